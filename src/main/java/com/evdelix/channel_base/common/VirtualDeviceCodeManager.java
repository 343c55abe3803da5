/*
 * Fetches a virtual code through ChannelRepertory, keeps it in private preferences and passes it
 * on, so later reads come from storage.
 */
package com.evdelix.channel_base.common;

import android.content.Context;

import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.ChannelRepertory;

/**
 * 虚拟设备码：向服务端请求一次，保存在 SharedPreferences
 */
public class VirtualDeviceCodeManager {
    private static final String SP_NAME = "union_virtual_code";
    private static final String KEY_VIRTUAL_CODE = "virtual_code";

    public static void requestVirtualCode(final Context context, final UnionCallBack callBack) {
        ChannelRepertory.requestVirtualCode(new UnionCallBack<String>() {
            @Override
            public void onSuccess(String virtualCode) {
                // apply updates the in-memory preferences at once and writes to disk later, so
                // getVirtualCode already sees the code inside the callback below.
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                        .putString(KEY_VIRTUAL_CODE, virtualCode).apply();
                // callBack must not be null; it runs only after the code is stored.
                callBack.onSuccess(virtualCode);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure stores nothing, so any earlier code stays.
                callBack.onFailure(code, msg);
            }
        });
    }

    public static String getVirtualCode(Context context) {
        // Empty string until the first successful request.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_VIRTUAL_CODE, "");
    }
}
