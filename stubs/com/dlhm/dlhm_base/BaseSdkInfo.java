// Stand-in for the union SDK's base info (module dlhm_base): keeps the registered global action.
package com.dlhm.dlhm_base;

import com.dlhm.base_api.base.AbsSdkGlobalAction;
import com.dlhm.common_utils.HmLogUtils;

public class BaseSdkInfo {
    private static final BaseSdkInfo INSTANCE = new BaseSdkInfo();
    private AbsSdkGlobalAction globalAction;

    public static BaseSdkInfo getInstance() {
        return INSTANCE;
    }

    public void registerAssemble(AbsSdkGlobalAction action) {
        globalAction = action;
        HmLogUtils.d("BaseSdkInfo global action registered, sdk version " + action.getSdkVersion());
    }

    public AbsSdkGlobalAction getGlobalAction() {
        return globalAction;
    }
}
