/*
 * Reads application-level manifest meta-data as strings, giving an empty string for anything
 * absent.
 */
package com.evdelix.channel_base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道特有的配置，来自 AndroidManifest 的 meta-data
 */
public class ChannelSpecialUtils {

    /**
     * 渠道广告 id
     */
    public static String getEvdelixChannelAdId(Context context) {
        return getMetaData(context, "EVDELIX_CHANNEL_AD_ID");
    }

    /**
     * 读取 application 下的 meta-data，没有时返回空字符串
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares none.
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns non-string values into text, so an integer entry 123 comes back
            // as "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // To callers, a failed lookup looks the same as a missing key.
            return "";
        }
    }
}
