/*
 * Keeps one shared instance that holds the current pay and user info, and turns a UnionPayInfo
 * into key-sorted parameter maps that ChannelRepertory sends for ordering, payment switching and
 * sign requests. switchPayment and pay store the pay info that getPayParams and getSwitchParams
 * read, so those builders must not run before one of them has been called. getPaySignParams
 * instead works only from its arguments. Callbacks from ChannelRepertory are relayed to the
 * caller, and switchPayment and getPaySign hide the progress dialog first.
 */
package com.evdelix.channel_base.play;

import android.app.Activity;
import android.content.Context;

import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.channel.IChannelApi;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.dlhm.base_api.bean.SdkUserInfo;
import com.dlhm.common_utils.HmLogUtils;
import com.dlhm.dlhm_base.utils.GsonCreator;
import com.dlhm.dlhm_base.utils.UiUtil;

import java.util.Map;
import java.util.TreeMap;

public class ChannelPayManager {
    private static ChannelPayManager mInstance;
    private UnionPayInfo mPayInfo;
    public UnionCallBack<String> payCallback;

    public static ChannelPayManager getInstance() {

        // Created lazily. The second null check inside the class lock stops two threads that both
        // saw null from creating two instances.
        if (mInstance == null) {
            synchronized (ChannelPayManager.class) {
                if (mInstance == null) {
                    mInstance = new ChannelPayManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Called from BaseUnionSdk.onLoginRsp; switchPayment also overwrites this user.
     */
    public void setmUserInfo(SdkUserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    private SdkUserInfo mUserInfo;
    private IChannelApi mChannelApi;

    public void switchPayment(Activity context, SdkUserInfo userInfo, UnionPayInfo unionPayInfo,
                              final UnionCallBack<String> callBack) {
        mPayInfo = unionPayInfo;
        this.mUserInfo = userInfo;
        // Sets the currency on the caller's UnionPayInfo object itself, which is now also the
        // stored pay info. A null unionPayInfo throws here, before any request is made.
        mPayInfo.setCurrencyCode("CNY");
        ChannelRepertory.checkPayment(getSwitchParams(), new UnionCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtil.hideProgressDialog();
                // Only a null result is passed on as success. For a non-null result the dialog is
                // hidden and the callback is not called.
                if (result == null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.hideProgressDialog();
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * 请求魅族下单
     */
    public void getPaySign(final UnionPayInfo payInfo, String cpOrderNumber, final UnionCallBack<String> callBack) {
        // Builds its parameters from the given payInfo and does not touch the stored pay info.
        Map<String, Object> params = getPaySignParams(cpOrderNumber, payInfo);
        ChannelRepertory.requestPaySign(UrlConstants.MEIZU_PAY_SIGN, params, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtil.hideProgressDialog();
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.hideProgressDialog();
                callBack.onFailure(code, msg);
            }
        });
    }

    public void pay(Context context, UnionPayInfo unionPayInfo, final UnionCallBack callBack) {
        mPayInfo = unionPayInfo;
        // No progress dialog is hidden on this path, and results are passed through unchanged.
        ChannelRepertory.requestOrder(getPayParams(), new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    private Map<String, Object> getSwitchParams() {
        Map<String, Object> map = getPayParams();
        // Same fields as the order request, plus method set to the configured channel name.
        map.put("method", ChannelConstants.mInstance().mChannelName);
        return map;
    }

    public Map<String, Object> getPayParams() {
        // A TreeMap keeps keys in ascending order, so the logged JSON and any iteration run
        // access_token, agent_type, async_callback_url and so on.
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("access_token", mPayInfo.getAccessToken());
        orderParams.put("out_trade_no", mPayInfo.getOutTradeNo());
        orderParams.put("async_callback_url", mPayInfo.getCallBackUrl());
        // Numeric fields are sent as strings, and currency_code is fixed to CNY rather than read
        // from mPayInfo.
        orderParams.put("product_amount", String.valueOf(mPayInfo.getProductAccount()));
        orderParams.put("product_desc", mPayInfo.getProductDesc());
        orderParams.put("product_id", mPayInfo.getProductId());
        orderParams.put("product_name", mPayInfo.getProductName());
        orderParams.put("rate", String.valueOf(mPayInfo.getRate()));
        orderParams.put("role_id", mPayInfo.getRoleId());

        orderParams.put("role_name", mPayInfo.getRoleName());
        orderParams.put("total_charge", String.valueOf(mPayInfo.getTotalFee()));
        orderParams.put("currency_code", "CNY");
        orderParams.put("server_id", mPayInfo.getServerId());
        // pay_type and agent_type come from ChannelConstants, not from the pay info.
        orderParams.put("pay_type", ChannelConstants.mInstance().mPayType);
        orderParams.put("agent_type", ChannelConstants.mInstance().mAgentType);
        orderParams.put("platform_id", mPayInfo.getPlatform_id());//平台id
        HmLogUtils.d("orderParams = " + GsonCreator.create().toJson(orderParams));
        return orderParams;
    }

    /**
     * 获取魅族订单要上传的数据
     */
    public Map<String, Object> getPaySignParams(String cpOrderNumber, UnionPayInfo payInfo) {
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("cp_order_id", cpOrderNumber);
        orderParams.put("product_id", payInfo.getProductId());
        orderParams.put("product_subject", payInfo.getProductName());
        orderParams.put("product_body", payInfo.getProductDesc());
        orderParams.put("product_unit", "");
        // buy_amount is the Integer 1, so the per-unit price and the total are the same value: the
        // total fee divided by 100.
        orderParams.put("buy_amount", 1);
        orderParams.put("product_per_price", payInfo.getTotalFee() / 100 + "");
        orderParams.put("total_price", payInfo.getTotalFee() / 100 + "");
        // Unlike getPayParams, pay_type here is the fixed string "0", and product_unit and
        // user_info are empty.
        orderParams.put("pay_type", "0");
        orderParams.put("user_info", "");
        HmLogUtils.d("orderParams = " + GsonCreator.create().toJson(orderParams));
        return orderParams;
    }

    private ChannelPayManager() {

    }

    public UnionPayInfo getPayInfo() {
        return mPayInfo;
    }

    public SdkUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void init(IChannelApi channelApi) {
        mChannelApi = channelApi;
    }
}
