// Stand-in for the union SDK's log collector (module dlhm_logcatcol): keeps the device-debug address it is given.
package com.dlhm.dlhm_logcatcol;

import com.dlhm.common_utils.HmLogUtils;

public class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();
    private String debugUrl;

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public void registerAssemble(String url) {
        debugUrl = url;
        HmLogUtils.d("LogCollector registered " + debugUrl);
    }
}
