/*
 * Sends an anti-addiction check for the current user to the union server and only logs the answer
 * or the failure code, so the result changes nothing in the app. The user comes from
 * ChannelPayManager, so a login response must already be stored there, and the request is signed
 * with the app key from UnionSdkInfo.
 */
package com.evdelix.channel_base.addiction.http;

import com.evdelix.channel_base.common.UnionSdkInfo;
import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.play.ChannelPayManager;
import com.dlhm.base_api.bean.SdkUserInfo;
import com.dlhm.common_utils.HmLogUtils;
import com.dlhm.http_common.BHttpUtil;
import com.dlhm.http_common.callback.BHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 防沉迷检查：有登录用户时向服务端上报检查
 */
public class AddictionManager {
    /**
     * Lazily created; getInstance is synchronized so two first calls on different threads still
     * share one instance.
     */
    private static AddictionManager mInstance;

    public static synchronized AddictionManager getInstance() {
        if (mInstance == null) {
            mInstance = new AddictionManager();
        }
        return mInstance;
    }

    public void requestIndulge(boolean isLogin) {
        SdkUserInfo userInfo = ChannelPayManager.getInstance().getUserInfo();
        // Both a true flag and a stored user are needed; otherwise nothing is sent and only a
        // debug line is logged.
        if (!isLogin || userInfo == null) {
            HmLogUtils.d("requestIndulge: no login user");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userInfo.getUserId());
        params.put("access_token", userInfo.getAccessToken());
        // The key is set on BHttpUtil globally before each post, and it is null if
        // UnionSdkInfo.initSdk has not run.
        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());
        BHttpUtil.postLumen(UrlConstants.UNION_CHECK_INDULGE, params, true, true, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                HmLogUtils.d("requestIndulge response = " + result);
            }

            @Override
            public void onFailure(int code, IOException e) {
                HmLogUtils.d("requestIndulge onFailure " + code);
            }
        });
    }
}
