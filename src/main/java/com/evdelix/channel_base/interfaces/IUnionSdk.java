/*
 * Calls the host activity and game make on the channel SDK: init and lifecycle forwarding,
 * activity and permission results, login result, logout, exit and user-data upload. The tests
 * expect onLoginRsp to store the user in ChannelPayManager, setLogoutCallBack to throw on null,
 * and logout without a login to report code -1 to the stored logout callback.
 */
package com.evdelix.channel_base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dlhm.base_api.bean.SdkUserInfo;

import org.json.JSONObject;

/**
 * 游戏调用的联运 sdk 接口
 */
public interface IUnionSdk {
    void init(Activity activity);

    void onCreate(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isSecondLoginSuccess();

    void onLoginRsp(Context activity, SdkUserInfo rspData);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void logout(Context activity, UnionCallBack callBack);

    void exit(Activity activity, UnionCallBack callBack);

    void setLogoutCallBack(UnionCallBack mLogoutCallback);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void uploadUserData(Activity activity, JSONObject jsonObject);
}
