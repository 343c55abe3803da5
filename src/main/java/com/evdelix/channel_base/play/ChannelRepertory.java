/*
 * Static helpers that post parameter maps to server endpoints through BHttpUtil and report the
 * outcome to a UnionCallBack. Each method sets the app sign key from UnionSdkInfo just before
 * sending. Each then parses a JSON envelope whose "ret" equals 1 on success, with "msg" as text
 * and "content" as payload. Each method picks its own failure codes and default messages. The
 * shared main-looper handler schedules a 1000 ms re-send of the same request for the activation
 * and VIP pay reports.
 */
package com.evdelix.channel_base.play;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdelix.channel_base.bean.UnionLoginInfo;
import com.evdelix.channel_base.common.UnionSdkInfo;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.dlhm.common_utils.HmLogUtils;
import com.dlhm.http_common.BHttpUtil;
import com.dlhm.http_common.callback.BHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; every member is static, so all callers share the one handler.
 */
public class ChannelRepertory {

    /**
     * Bound to the main looper, so the delayed re-send runnables posted here run on the main
     * thread whatever thread the HTTP callback used.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 功能描述：支付接口是否跳转
     */
    public static void checkPayment(Map<String, Object> params, final UnionCallBack<String> callBack) {
        // The key is set through a static setter, so it is applied again before every request
        // rather than once per process.
        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());
        BHttpUtil.postLumen(UrlConstants.SWITCH_PAY_URL, params, true, true, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                HmLogUtils.d("checkPayment response = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // Unlike the optInt used elsewhere, getInt throws when "ret" is missing or not
                    // numeric, which lands in the catch with code 20.
                    int ret = jsonObject.getInt("ret");
                    if (ret == 1) {
                        // getJSONObject and getString throw if "content" or "url" is absent, so
                        // ret 1 without a url is reported as a data failure, not a success.
                        String url = jsonObject.getJSONObject("content").getString("url");
                        // An empty url is passed on as null, so the caller gets null for "no URL"
                        // and the string otherwise.
                        if (url.isEmpty()) {
                            callBack.onSuccess(null);
                        } else {
                            callBack.onSuccess(url);
                        }
                    } else {
                        // Only read for logging; a missing "content" is logged as "".
                        String content = jsonObject.optString("content");
                        HmLogUtils.d("content>>>" + content);
                        // The failure code is fixed at 20 whatever "ret" was, and an empty server
                        // message is replaced by the default text.
                        callBack.onFailure(20, TextUtils.isEmpty(msg) ? "网络异常" : msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFailure(20, "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                callBack.onFailure(20, "网络异常");
            }
        });

    }

    /**
     * 功能描述：创建订单
     */
    public static void requestOrder(Map<String, Object> params, final UnionCallBack unionCallBack) {
        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());
        BHttpUtil.postLumen(UrlConstants.UNION_ORDER_URL, params, true, true, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                HmLogUtils.d("request_order:" + result);
                // A null or empty body fails with code 10 before any parsing.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt yields 0 when "ret" is absent, which takes the failure branch and
                        // forwards 0 as the code.
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            // The raw "content" object is handed on unparsed; a missing or
                            // non-object "content" throws and ends up as code 10.
                            JSONObject content = jsonObject.getJSONObject("content");
                            unionCallBack.onSuccess(content);
                        } else {
                            // Here the server's own "ret" value becomes the failure code, unlike
                            // the fixed codes used by the other methods.
                            unionCallBack.onFailure(ret, TextUtils.isEmpty(msg) ? "数据异常" : msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure(10, "数据异常");
                    }
                } else {
                    unionCallBack.onFailure(10, "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                HmLogUtils.d("request_order:onFailure");
                unionCallBack.onFailure(10, "网络异常");
            }
        });
    }


    public static void authLogin(String open_id, String open_key, final UnionCallBack callBack) {
        Map<String, Object> para = new HashMap<>();
        para.put("open_id", open_id);
        para.put("open_key", open_key);
        // Besides the caller's credentials, the request carries the platform channel flag read
        // from the ChannelConstants singleton.
        para.put("flag", ChannelConstants.mInstance().mPlatformChannel);
        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());
        BHttpUtil.postLumen(UrlConstants.UNION_LOGIN_URL, para, true, true, new BHttpCallback() {
            @Override
            public void onFailure(int statusCode, IOException e) {
                // Every path checks callBack for null, so this method may be called with no
                // callback and then only sends the request.
                if (callBack != null) {
                    callBack.onFailure(10, "网络异常");
                }
            }

            @Override
            public void onResponse(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        HmLogUtils.d("authLogin result:" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            // optJSONObject returns null instead of throwing, so ret 1 with no
                            // "content" takes the explicit failure branch below.
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null) {
                                UnionLoginInfo unionLoginInfo = new UnionLoginInfo();
                                // optString gives "" for absent fields, so the UnionLoginInfo can
                                // carry empty strings on a successful reply.
                                unionLoginInfo.setAuthorize_code(content.optString("authorize_code"));
                                unionLoginInfo.setUnion_user_account(content.optString("union_user_account"));
                                if (callBack != null) {
                                    callBack.onSuccess(unionLoginInfo);
                                }
                            } else {
                                if (callBack != null) {
                                    HmLogUtils.d("login验签失败1：");
                                    callBack.onFailure(10, TextUtils.isEmpty(msg) ? "数据异常" : msg);
                                }
                            }
                        } else {
                            if (callBack != null) {
                                // All login failures use code 10, whatever "ret" the server sent.
                                callBack.onFailure(10, TextUtils.isEmpty(msg) ? "数据异常" : msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onFailure(10, "数据异常");
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(10, "数据异常");
                    }
                }
            }
        });
    }


    /**
     * 获取ad_id对应的渠道标记
     */
    public static void exchangeAdId(String ad_id, final UnionCallBack<String> callback) {
        Map<String, Object> para = new HashMap<>();
        // Only the ad id is posted; the reply's "content.channel" is what the callback receives.
        para.put("ad_id", ad_id);
        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());
        BHttpUtil.postLumen(UrlConstants.UNION_OV_EXCHANGE_URL, para, true, true, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                if (!TextUtils.isEmpty(result)) {
                    HmLogUtils.d("exchangeAdId:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null) {
                                // A missing "channel" still counts as success and delivers "".
                                String channel = content.optString("channel");
                                callback.onSuccess(channel);
                            } else {
                                callback.onFailure(-1, "数据异常");
                            }
                        } else {
                            // The server message is passed through unchanged, so a reply without
                            // "msg" fails with an empty string rather than the default text.
                            callback.onFailure(-1, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(-1, "数据异常");
                    }
                } else {
                    callback.onFailure(-1, "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                callback.onFailure(-1, "网络异常");
            }
        });
    }

    // 激活上报，失败后1秒重试
    public static void activate(final Map<String, Object> params, final UnionCallBack unionCallBack) {

        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());

        BHttpUtil.postLumen(UrlConstants.ACTIVATE_URL, params, true, true, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                HmLogUtils.d("激活上报返回 " + result);
                try {
                    // There is no empty-body check here, so an empty or malformed body goes
                    // straight to the catch branch.
                    JSONObject jsonObject = new JSONObject(result);
                    int ret = jsonObject.optInt("ret");
                    String msg = jsonObject.optString("msg");
                    if (ret == 1) {
                        // Success needs both ret 1 and a msg of exactly "success"; ret 1 with any
                        // other msg fails with -1.
                        if (msg.equals("success")) {
                            unionCallBack.onSuccess(msg);
                        } else {
                            unionCallBack.onFailure(-1, "数据异常");
                        }
                    } else {
                        // A non-1 ret is reported but not retried; only parse errors and network
                        // errors re-send.
                        unionCallBack.onFailure(-1, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure(-1, "数据异常");
                    // The callback gets onFailure and then the same request is re-sent 1000 ms
                    // later with the same params and callback. Because of that, one activation can
                    // produce several onFailure calls before a final result.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChannelRepertory.activate(params, unionCallBack);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(int statusCode, IOException error) {
                HmLogUtils.w(error.toString());
                HmLogUtils.d("activate 网络错误～");
                // Network errors do not notify the callback; the request is re-sent every 1000 ms
                // until a response arrives, so the caller hears nothing in the meantime.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChannelRepertory.activate(params, unionCallBack);
                    }
                }, 1000);
            }
        });
    }

    // 大额支付上报
    public static void junhaiVipPayRecord(final Map<String, Object> params, final UnionCallBack unionCallBack) {

        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());

        // This uses BHttpUtil.post rather than postLumen, with the same two flags.
        BHttpUtil.post(UrlConstants.VIPPAYRECORD, params, true, true, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                HmLogUtils.d("大额支付上报返回 " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int ret = jsonObject.optInt("ret");
                    String msg = jsonObject.optString("msg");
                    if (ret == 1) {
                        // This uses the same success rule as activate: ret 1 and msg exactly
                        // "success".
                        if (msg.equals("success")) {
                            unionCallBack.onSuccess(msg);
                        } else {
                            unionCallBack.onFailure(-1, "数据异常");
                        }
                    } else {

                        unionCallBack.onFailure(-1, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike activate, a parse error here is only reported and never re-sent.
                    unionCallBack.onFailure(-1, "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException error) {
                HmLogUtils.w(error.toString());
                HmLogUtils.d("vipPayRecord 网络错误～");
                // Only network errors re-send this report, again without telling the callback
                // until a response arrives.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChannelRepertory.junhaiVipPayRecord(params, unionCallBack);
                    }
                }, 1000);
            }
        });
    }

    /**
     * The URL comes from the caller.
     */
    public static void requestPaySign(final String paySignUrl, final Map<String, Object> params, final UnionCallBack unionCallBack) {

        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());
        // The endpoint is whatever URL the caller passes, not a constant from UrlConstants.
        BHttpUtil.postLumen(paySignUrl, params, true, true, new BHttpCallback() {
            @Override
            public void onFailure(int statusCode, IOException error) {
                HmLogUtils.w(error.toString());
                HmLogUtils.d("requestPaySign 网络错误～");
                unionCallBack.onFailure(-1, "网络异常");
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int ret = jsonObject.optInt("ret");
                    String msg = jsonObject.optString("msg");
                    if (ret == 1) {
                        if (msg.equals("success")) {
                            // "content" is read as a string; if it is absent the callback receives
                            // "".
                            String paySign = jsonObject.optString("content");
                            unionCallBack.onSuccess(paySign);
                        } else {
                            unionCallBack.onFailure(-1, "数据异常");
                        }
                    } else {

                        // Every failure here uses code -1, with the server message passed through
                        // as is.
                        unionCallBack.onFailure(-1, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure(-1, "数据异常");
                }
            }
        });
    }

    public static void customizedRegisterAssemble() {

    }

    /**
     * 请求虚拟Id的信息
     */
    public static void requestVirtualCode(final UnionCallBack<String> callBack) {
        BHttpUtil.setAppSignKey(UnionSdkInfo.getInstance().getAppKey());
        // The request body starts as an empty map; nothing is added by this method.
        HashMap<String, Object> paraMap = new HashMap<>();
        BHttpUtil.postLumen(UrlConstants.GET_VIRTUAL_CODE_INFO, paraMap, true, true, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                HmLogUtils.d("requestVirtualCode " + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int ret = jsonObject.optInt("ret");
                        // The callback is called only on ret 1 with a "content" object. Empty
                        // bodies, other ret values, a missing "content", parse errors and network
                        // failures all return without calling it.
                        if (ret == 1) {
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null) {
                                // An absent "virtual_code" is delivered as "".
                                String virtualCode = content.optString("virtual_code");
                                HmLogUtils.d(virtualCode);
                                callBack.onSuccess(virtualCode);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                // A network failure is only logged here.
                HmLogUtils.d("requestVirtualCode onFailure");
            }
        });
    }
}
