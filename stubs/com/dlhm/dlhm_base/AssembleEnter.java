// Stand-in for the union SDK's module entry (module dlhm_base): logs each event, keeps the logged-in
// user, and hands user data on to StatisticProvider.
package com.dlhm.dlhm_base;

import android.app.Activity;
import android.content.Intent;

import com.dlhm.base_api.bean.SdkUserInfo;
import com.dlhm.common_utils.HmLogUtils;
import com.dlhm.dlhm_statistic.StatisticProvider;

import org.json.JSONObject;

public class AssembleEnter {
    private static final AssembleEnter INSTANCE = new AssembleEnter();
    private SdkUserInfo userInfo;

    public static AssembleEnter share() {
        return INSTANCE;
    }

    private void log(String event, Activity activity) {
        HmLogUtils.d("AssembleEnter " + event + " " + activity.getLocalClassName());
    }

    public void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public void init(Activity activity) {
        log("init", activity);
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HmLogUtils.d("AssembleEnter onActivityResult " + requestCode + " " + resultCode);
    }

    public void onLoginRep(SdkUserInfo info) {
        userInfo = info;
        HmLogUtils.d("AssembleEnter onLoginRep " + info);
    }

    public void onLogout() {
        HmLogUtils.d("AssembleEnter onLogout " + userInfo);
        userInfo = null;
    }

    public void uploadUserData(JSONObject data) {
        HmLogUtils.d("AssembleEnter uploadUserData " + data);
        StatisticProvider.getInstance().upload(data);
    }
}
