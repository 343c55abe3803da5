// Stand-in for the union SDK's device info (module common_device): logs its release.
package com.dlhm.common_device;

import android.content.Context;

import com.dlhm.common_utils.HmLogUtils;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void onDestroy(Context context) {
        HmLogUtils.d("DeviceInfo onDestroy");
    }
}
