// Stand-in for the union SDK's logger (module common_utils): writes to android.util.Log.
package com.dlhm.common_utils;

import android.util.Log;

public class HmLogUtils {
    public static final String TAG = "UnionSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
