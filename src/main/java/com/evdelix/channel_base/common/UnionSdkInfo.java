/*
 * Keeps the app key read from the UNION_APP_KEY manifest meta-data in a lazily made singleton;
 * getAppKey gives null until initSdk runs, and an empty string when the key is absent.
 */
package com.evdelix.channel_base.common;

import android.app.Activity;

import com.evdelix.channel_base.utils.ChannelSpecialUtils;

/**
 * 联运 sdk 的应用信息，appKey 用于请求签名
 */
public class UnionSdkInfo {
    private static UnionSdkInfo mInstance;
    private String mAppKey;

    public static synchronized UnionSdkInfo getInstance() {
        if (mInstance == null) {
            mInstance = new UnionSdkInfo();
        }
        return mInstance;
    }

    public void initSdk(Activity activity) {
        mAppKey = ChannelSpecialUtils.getMetaData(activity, "UNION_APP_KEY");
    }

    public String getAppKey() {
        return mAppKey;
    }
}
