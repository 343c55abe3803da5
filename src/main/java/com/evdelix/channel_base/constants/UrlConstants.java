/*
 * Collects the addresses the channel layer calls. Five base prefixes come from DomainConfigUtil,
 * four endpoints are fixed absolute addresses, and every other constant is a base prefix plus a
 * path. Each derived constant is built by concatenating a base declared above it, so the bases
 * must stay declared first, because static fields are initialised in textual order.
 */
package com.evdelix.channel_base.constants;

import com.evdelix.union.dl_common.domain_config.DomainConfigUtil;

/**
 * Read once at class load, so later DomainConfigUtil changes are not seen. BaseUnionSdk.onCreate
 * initialises DomainConfigUtil before registerAssemble first reads this class. HOST is the
 * authorize domain followed by "/v1/".
 */
public class UrlConstants {
    public static final String HOST = DomainConfigUtil.getInstance().getAuthorize() + "/v1/";
    public static final String PAY_HOST = DomainConfigUtil.getInstance().getPay() + "/v1/";
    /**
     * M_HOST, DATA and GAME_HOST append only a slash, so endpoints under them carry their own
     * version segment, as DATA_URL does with v2 and OPEN_DEVICE_DEBUG_URL with v1.
     */
    public static final String M_HOST = DomainConfigUtil.getInstance().getM() + "/";
    public static final String DATA = DomainConfigUtil.getInstance().getData() + "/";
    private static final String GAME_HOST = DomainConfigUtil.getInstance().getGame() + "/";

    /**
     * These four do not depend on DomainConfigUtil, so domain configuration never changes them.
     */
    public static final String E_LOG_URL = "https://elog.vendor.example/logs";
    public static final String QUERY_ORDER_PAY_STATUS_URL = "https://payments.vendor.example/v1/PayNew/queryOrderPayStatus";
    public static final String UPLOAD_USER_DATA = "https://data.vendor.example/v1/receive/record";
    public static final String WEB_SOCKET_URL = "wss://server.vendor.example:18309/mini";

    /**
     * With an authorize domain D, HOST is D + "/v1/" and this becomes D/v1/oauth/privateRules. An
     * endpoint moves to the pay domain only by using PAY_HOST instead, as SWITCH_PAY_URL,
     * SHANQU_PAY_SIGN, UNION_ORDER_URL and JINLI_URL do.
     */
    public static final String PRIVATE_RULES = HOST + "oauth/privateRules";
    public static final String HUAWEI_PAY_SIGN = HOST + "PayNew/huaweiSign";
    // 切量模式的地址
    public static final String SWITCH_PAY_URL = PAY_HOST + "PayNew/strategyOfApplication";
    /**
     * 请求魅族支付签名
     */
    public static final String MEIZU_PAY_SIGN = HOST + "PayNew/meizuOrder";
    public static final String UC_PAY_SIGN = HOST + "PayNew/jiuyouOrderSign";
    public static final String SHANQU_PAY_SIGN = PAY_HOST + "PayNew/shanquOrderSign";
    public static final String UNION_ORDER_URL = PAY_HOST + "PayNew/order";
    public static final String UNION_LOGIN_URL = HOST + "OauthNew/otherOpenAuthorize";
    public static final String UNION_OV_EXCHANGE_URL = HOST + "OauthNew/getAdvertChannel";
    public static final String UNION_CHECK_INDULGE = HOST + "userCenter/userAntiCheck";
    public static final String ACTIVATE_URL = HOST + "activeAccept";
    public static final String VIPPAYRECORD = HOST + "VipPay/recordJunhaiParams";
    public static final String GET_VIRTUAL_CODE_INFO = HOST + "OauthNew/virtualCode";

    public static final String KUPAI_ORDER_PARAMS = HOST + "PayNew/kupaiOrderParams";
    //jinliOrder
    public static final String JINLI_URL = PAY_HOST + "PayNew/jinliOrder";
    // 华为防骗吐司地址
    public static final String HUAWEI_ANTI_TOAST = HOST + "OauthNew/antiToast";
    // 上报玩家年龄
    public static final String REPORT_USER_AGE = HOST + "userCenter/otherAntiAddiction";

    // vivo支付下单
    public static final String VIVO_PAY_SIGN = HOST + "PayNew/vivoOrderSign";
    // vivo联系客服地址
    public static final String VIVO_FLOAT_URL = M_HOST + "ucenter/contactUs";
    //数据上报
    public static final String DATA_URL = DATA + "v2/appDevice/getClickData";
    //设备调试
    public static final String OPEN_DEVICE_DEBUG_URL = GAME_HOST + "v1/game/sdk/checkDeviceDebug";

    //小米泛监护
    public static final String XIAOMI_ADULT = HOST + "OauthNew/xiaomiAdult";
}
