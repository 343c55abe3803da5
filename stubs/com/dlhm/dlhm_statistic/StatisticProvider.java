// Stand-in for the union SDK's statistics module (module dlhm_statistic): posts user data to its
// registered address with the global action's sdk version, ad id and virtual code.
package com.dlhm.dlhm_statistic;

import com.dlhm.base_api.base.AbsSdkGlobalAction;
import com.dlhm.common_utils.HmLogUtils;
import com.dlhm.dlhm_base.BaseSdkInfo;
import com.dlhm.http_common.BHttpUtil;
import com.dlhm.http_common.callback.BHttpCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StatisticProvider {
    private static final StatisticProvider INSTANCE = new StatisticProvider();
    private String dataUrl;

    public static StatisticProvider getInstance() {
        return INSTANCE;
    }

    public void registerAssemble(String url) {
        dataUrl = url;
        HmLogUtils.d("StatisticProvider registered " + dataUrl);
    }

    public void upload(JSONObject data) {
        AbsSdkGlobalAction action = BaseSdkInfo.getInstance().getGlobalAction();
        Map<String, Object> params = new HashMap<>();
        params.put("data", data.toString());
        params.put("sdk_version", action.getSdkVersion());
        params.put("ad_id", action.getAdId());
        params.put("virtual_code", action.getVirtualCode());
        BHttpUtil.post(dataUrl, params, true, false, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                HmLogUtils.d("StatisticProvider upload response = " + result);
            }

            @Override
            public void onFailure(int code, IOException e) {
                HmLogUtils.w("StatisticProvider upload failed " + code + " " + e);
            }
        });
    }
}
