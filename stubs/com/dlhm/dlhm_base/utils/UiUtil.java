// Stand-in for the union SDK's UI helper (module dlhm_base): no progress dialog is shown here.
package com.dlhm.dlhm_base.utils;

import com.dlhm.common_utils.HmLogUtils;

public class UiUtil {
    public static void hideProgressDialog() {
        HmLogUtils.d("UiUtil hideProgressDialog");
    }
}
