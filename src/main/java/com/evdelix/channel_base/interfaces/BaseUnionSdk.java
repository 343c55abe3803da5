/*
 * Bridges a channel's lifecycle and account events to the shared AssembleEnter module and to the
 * logging, statistics and pay helpers. init performs the one-time onCreate setup if the host has
 * not already done so, then initialises AssembleEnter and UnionSdkInfo and starts the virtual-code
 * request. The other lifecycle callbacks forward to AssembleEnter. isSecondLoginSuccess is the
 * login state these methods share: onLoginRsp sets it, a reported logout clears it, and onStop and
 * exit pass it to the anti-addiction check.
 */
package com.evdelix.channel_base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.evdelix.channel_base.addiction.http.AddictionManager;
import com.evdelix.channel_base.common.UnionSdkInfo;
import com.evdelix.channel_base.common.VirtualDeviceCodeManager;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.play.ChannelPayManager;
import com.evdelix.channel_base.play.ChannelRepertory;
import com.evdelix.channel_base.utils.ChannelSpecialUtils;
import com.evdelix.channel_base.utils.PermissionUtils;
import com.evdelix.union.dl_common.domain_config.DomainConfigUtil;
import com.dlhm.base_api.base.AbsSdkGlobalAction;
import com.dlhm.base_api.bean.SdkUserInfo;
import com.dlhm.common_device.DeviceInfo;
import com.dlhm.common_utils.HmLogUtils;
import com.dlhm.dlhm_base.AssembleEnter;
import com.dlhm.dlhm_base.BaseSdkInfo;
import com.dlhm.dlhm_logcatcol.LogCollector;
import com.dlhm.dlhm_statistic.StatisticProvider;
import com.dlhm.netmonitor.NetMonitor;

import org.json.JSONObject;

/**
 * 渠道官方 sdk 和本 sdk 连接起来的纽带
 */
public abstract class BaseUnionSdk implements IUnionSdk {
    /**
     * Set only through setLogoutCallBack. logout reports through this field, not through its own
     * callBack argument, and it reports nothing while this field is null.
     */
    protected UnionCallBack mLogoutCallback;
    /**
     * 用户信息
     */
    protected SdkUserInfo mUnionUserInfo;
    /**
     * 记录登陆成功
     */
    protected boolean isSecondLoginSuccess;
    protected boolean isFirstCheckHardCoreRealname = true;
    /**
     * Per-instance guard that makes the setup in onCreate run at most once, however often init or
     * onCreate is called.
     */
    private boolean isCreate = false;

    public BaseUnionSdk() {
    }

    /**
     * 初始化 SDK
     */
    @Override
    public void init(Activity activity) {
        if (!isCreate) {
            onCreate(activity);
        }
        // Unlike the onCreate setup, these steps run on every init call.
        AssembleEnter.share().init(activity);
        UnionSdkInfo.getInstance().initSdk(activity);
        requestVirtualCode(activity);
        HmLogUtils.d("baseunion init");
    }

    @Override
    public void onCreate(Activity activity) {
        if (isCreate) return;
        isCreate = true;
        ChannelConstants.mInstance().init(activity);
        // ChannelConstants must be ready before getSdkVersion below is used, and domain
        // configuration must be ready before registerAssemble first touches UrlConstants.
        DomainConfigUtil.getInstance().init(activity);
        AssembleEnter.share().onCreate(activity);
        registerAssemble(activity);

    }

    protected void registerAssemble(final Activity activity) {
        // The registered action captures this activity, and its getters read their sources on each
        // call, so a virtual code that arrives after init is still returned later. Its no-argument
        // logout routes to this class's logout with a null callback.
        BaseSdkInfo.getInstance().registerAssemble(new AbsSdkGlobalAction() {
            @Override
            public String getSdkVersion() {
                return ChannelConstants.mInstance().mSdkVersion;
            }

            @Override
            public String getAdId() {
                return ChannelSpecialUtils.getEvdelixChannelAdId(activity);
            }

            @Override
            public String getVirtualCode() {
                return VirtualDeviceCodeManager.getVirtualCode(activity);
            }

            @Override
            public String getParamExtra() {
                return "";
            }

            @Override
            public String getShareInfo() {
                return "";
            }

            @Override
            public void logout(String agentType) {

            }

            @Override
            public void logout() {
                BaseUnionSdk.this.logout(activity,null);
            }

            @Override
            public void jsInvokeNativeMethod(WebView view, String functionName, String stringExtra) {

            }
        });
        // A new NetMonitor is created each time registerAssemble runs. It gets the fixed log
        // address, while the collector and statistics modules get domain-derived addresses.
        NetMonitor netMonitor = new NetMonitor();
        netMonitor.registerAssemble(UrlConstants.E_LOG_URL, null);
        LogCollector.getInstance().registerAssemble(UrlConstants.OPEN_DEVICE_DEBUG_URL);
        StatisticProvider.getInstance().registerAssemble(UrlConstants.DATA_URL);
        ChannelRepertory.customizedRegisterAssemble();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AssembleEnter.share().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 获取二次登陆结果，如果登陆成功则返回true
     */
    @Override
    public boolean isSecondLoginSuccess() {
        return isSecondLoginSuccess;
    }

    /**
     * 处理登陆结果接收
     * @param activity
     * @param rspData
     */
    @Override
    public void onLoginRsp(Context activity, SdkUserInfo rspData) {
        ChannelPayManager.getInstance().setmUserInfo(rspData);
        AssembleEnter.share().onLoginRep(rspData);
        HmLogUtils.d("onLoginRsp " + rspData.toString());
        mUnionUserInfo = rspData;
        isSecondLoginSuccess = true;
    }

    @Override
    public void onStart(Activity activity) {
        AssembleEnter.share().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AssembleEnter.share().onResume(activity);
    }


    @Override
    public void onPause(Activity activity) {
        AssembleEnter.share().onPause(activity);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results with this request code reach the PermissionUtils callback. Other codes, or
        // a null callback, are dropped.
        if (requestCode == 262626) {//如果请求码等于手动添加的请求码才进入
            if (PermissionUtils.mPermissionCallback != null) {
                PermissionUtils.mPermissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void logout(Context activity, UnionCallBack callBack) {
        // AssembleEnter is told of every logout. With a callback set, a logged-in user gets
        // onSuccess(null) and the flag is cleared, so a second logout in a row gets onFailure(-1,
        // "请先登录").
        AssembleEnter.share().onLogout();
        if (mLogoutCallback != null) {
            if (isSecondLoginSuccess) {
                mLogoutCallback.onSuccess(null);
                isSecondLoginSuccess = false;
            } else {
                mLogoutCallback.onFailure(-1, "请先登录");
            }
        }
    }

    @Override
    public void exit(Activity activity, UnionCallBack callBack) {
        // exit only sends the anti-addiction request with the current login flag; the given
        // callback is not invoked here.
        AddictionManager.getInstance().requestIndulge(isSecondLoginSuccess);
    }

    @Override
    public void setLogoutCallBack(UnionCallBack mLogoutCallback) {
        // A null callback is rejected with a RuntimeException, and any earlier callback stays in
        // place.
        if (mLogoutCallback == null) throw new RuntimeException("UnionSDK logout fail," +
                "UnionCallBack can not be null");
        this.mLogoutCallback = mLogoutCallback;
    }

    @Override
    public void onStop(Activity activity) {
        AssembleEnter.share().onStop(activity);
        // Runs on every stop, using the login flag as it is at that moment.
        AddictionManager.getInstance().requestIndulge(isSecondLoginSuccess);
    }

    @Override
    public void onDestroy(Activity activity) {
        AssembleEnter.share().onDestroy(activity);
        DeviceInfo.getInstance().onDestroy(activity);
    }

    /************************* data upload **********************/
    @Override
    public void uploadUserData(Activity activity,JSONObject jsonObject) {
        AssembleEnter.share().uploadUserData(jsonObject);
    }
    /************************* data upload end **********************/

    private void requestVirtualCode(Context context) {
        // Both results are discarded. The code is read later through
        // VirtualDeviceCodeManager.getVirtualCode by the registered action.
        VirtualDeviceCodeManager.requestVirtualCode(context, new UnionCallBack() {
            @Override
            public void onSuccess(Object params) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
