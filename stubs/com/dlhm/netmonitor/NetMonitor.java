// Stand-in for the union SDK's network monitor (module netmonitor): keeps the log address it is given and sends nothing.
package com.dlhm.netmonitor;

import com.dlhm.common_utils.HmLogUtils;

public class NetMonitor {
    private String logUrl;

    public void registerAssemble(String url, Object extra) {
        logUrl = url;
        HmLogUtils.d("NetMonitor registered " + logUrl);
    }
}
