// Stand-in for the union SDK's global action (module base_api): the channel SDK answers other modules' global queries through it.
package com.dlhm.base_api.base;

import android.webkit.WebView;

public abstract class AbsSdkGlobalAction {
    public abstract String getSdkVersion();

    public abstract String getAdId();

    public abstract String getVirtualCode();

    public abstract String getParamExtra();

    public abstract String getShareInfo();

    public abstract void logout(String agentType);

    public abstract void logout();

    public abstract void jsInvokeNativeMethod(WebView view, String functionName, String stringExtra);
}
