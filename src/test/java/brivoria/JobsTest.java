/*
 * Drives MainActivity under Robolectric against a local HTTP backend and checks each SDK job:
 * settings read at start, virtual code, global action, login and logout, anti-addiction check,
 * lifecycle forwarding, permission filtering, user data, pay, switch payment, pay sign, channel
 * login, ad id exchange, activation and server rejections. HTTP answers reach callbacks only while
 * the main looper is idled, so every asynchronous check goes through await, and the shared backend
 * keeps the last form for each path so tests can assert on it.
 */
package brivoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.dlhm.base_api.base.AbsSdkGlobalAction;
import com.dlhm.base_api.bean.SdkUserInfo;
import com.dlhm.common_utils.HmLogUtils;
import com.dlhm.dlhm_base.BaseSdkInfo;
import com.evdelix.channel_base.bean.UnionLoginInfo;
import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.common.VirtualDeviceCodeManager;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.interfaces.BaseUnionSdk;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.ChannelPayManager;
import com.evdelix.channel_base.play.ChannelRepertory;
import com.evdelix.channel_base.utils.PermissionUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.UnionBackendServer;

/**
 * The jobs of the channel SDK, run as MainActivity joins them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Shared by every test and by Start; created on first use and never stopped here.
     */
    private static UnionBackendServer backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BaseUnionSdk sdk;

    /**
     * Starts the stand-in once and points union.domain at it before UrlConstants is first loaded.
     */
    static synchronized UnionBackendServer backend() throws Exception {
        if (backend == null) {
            backend = UnionBackendServer.start();
            // address() has no trailing slash, so every UrlConstants address starts with it plus a
            // slash.
            System.setProperty("union.domain", backend.address());
        }
        return backend;
    }

    /**
     * Idles the main looper, where the HTTP answers arrive, until done or about six seconds pass.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 300 rounds with a 20 ms sleep give about 6 s; the looper is idled before each check, so
        // an answer that is already queued counts without any sleep.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // fail throws an AssertionError, which ends the test.
        fail("no answer in time");
    }

    /**
     * Records one callback: done is set on either outcome and ok only on success; value stays null
     * on failure and code stays 0 on success.
     */
    static class Result<T> implements UnionCallBack<T> {
        boolean done;
        boolean ok;
        T value;
        int code;
        String msg;

        @Override
        public void onSuccess(T result) {
            // Chained assignment sets both flags to true.
            done = ok = true;
            value = result;
        }

        @Override
        public void onFailure(int code, String msg) {
            done = true;
            this.code = code;
            this.msg = msg;
        }

        /**
         * Returns this so calls read as result.await().value.
         */
        Result<T> await() throws InterruptedException {
            JobsTest.await(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend();
        // setup runs create, start and resume, so init, the settings reads and the virtual code
        // request have all started before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        sdk = activity.unionSdk;
    }

    /**
     * Joins every message logged under the SDK's tag with newlines, so contains checks search the
     * whole log.
     */
    private static String logs() {
        return ShadowLog.getLogsForTag(HmLogUtils.TAG).stream().map(item -> item.msg)
                .collect(Collectors.joining("\n"));
    }

    /**
     * Fills every field except currencyCode; tests pass an empty outTradeNo to make the server
     * reject the order.
     */
    private static UnionPayInfo payInfo(String outTradeNo) {
        UnionPayInfo info = new UnionPayInfo();
        info.setAccessToken("token_1");
        info.setOutTradeNo(outTradeNo);
        info.setCallBackUrl("http://127.0.0.1/notify");
        info.setProductAccount(60);
        info.setProductDesc("60 gems");
        info.setProductId("gem60");
        info.setProductName("Gems");
        info.setRate(10);
        info.setRoleId("role_1");
        info.setRoleName("Hero");
        // 600 fen: sent as total_charge 600 and as total_price 6.
        info.setTotalFee(600);
        info.setServerId("s1");
        info.setPlatform_id("p1");
        return info;
    }

    /**
     * The code is requested during setUp and may not have arrived yet, so this polls the
     * preferences until the value is non-empty.
     */
    private String awaitVirtualCode() throws InterruptedException {
        await(() -> !VirtualDeviceCodeManager.getVirtualCode(activity).isEmpty());
        return VirtualDeviceCodeManager.getVirtualCode(activity);
    }

    @Test
    public void startReadsSettingsRegistersModulesAndFetchesVirtualCode() throws Exception {
        // These come from the test app's manifest meta-data through ChannelConstants.init.
        assertEquals("xiaomi_agent", ChannelConstants.mInstance().mAgentType);
        assertEquals("xiaomi_pay", ChannelConstants.mInstance().mPayType);
        assertEquals("xiaomi_platform", ChannelConstants.mInstance().mPlatformChannel);
        assertTrue(UrlConstants.DATA_URL.startsWith(backend.address() + "/"));
        assertTrue(logs().contains("StatisticProvider registered " + UrlConstants.DATA_URL));
        assertTrue(logs().contains("LogCollector registered " + UrlConstants.OPEN_DEVICE_DEBUG_URL));
        // The stored code has the 16 characters the server sends.
        assertEquals(16, awaitVirtualCode().length());
    }

    @Test
    public void globalActionAnswersFromSettingsAndLogsOut() throws Exception {
        AbsSdkGlobalAction action = BaseSdkInfo.getInstance().getGlobalAction();
        // 1.0 is the SDK version and ad_brivoria_test the configured ad id; the user-data upload
        // carries the same values.
        assertEquals("1.0", action.getSdkVersion());
        assertEquals("ad_brivoria_test", action.getAdId());
        assertEquals(awaitVirtualCode(), action.getVirtualCode());
        Result<Object> logout = new Result<>();
        sdk.setLogoutCallBack(logout);
        // Log in first: a logout without a login fails instead of succeeding.
        sdk.onLoginRsp(activity, new SdkUserInfo("u_global", "t"));
        // The global action's logout reaches the callback given to setLogoutCallBack.
        action.logout();
        assertTrue(logout.ok);
    }

    @Test
    public void loginResultReachesPayManager() {
        SdkUserInfo user = new SdkUserInfo("u_login", "t");
        sdk.onLoginRsp(activity, user);
        // assertSame: the pay manager keeps the very object, not a copy.
        assertSame(user, ChannelPayManager.getInstance().getUserInfo());
        assertTrue(sdk.isSecondLoginSuccess());
    }

    @Test
    public void logoutNeedsCallbackAndLogin() {
        // A null logout callback is rejected at once with a RuntimeException.
        assertThrows(RuntimeException.class, () -> sdk.setLogoutCallBack(null));
        Result<Object> logout = new Result<>();
        sdk.setLogoutCallBack(logout);
        sdk.onLoginRsp(activity, new SdkUserInfo("u_logout", "t"));
        // The callback argument is null; the outcome goes to the callback set by
        // setLogoutCallBack.
        sdk.logout(activity, null);
        assertTrue(logout.ok);
        assertFalse(sdk.isSecondLoginSuccess());
        // Reset ok so the second, failing logout can be seen; it gives code -1 with the
        // log-in-first message.
        logout.ok = false;
        sdk.logout(activity, null);
        assertFalse(logout.ok);
        assertEquals(-1, logout.code);
        assertEquals("请先登录", logout.msg);
    }

    @Test
    public void stopAfterLoginPostsIndulgeCheck() throws Exception {
        sdk.onLoginRsp(activity, new SdkUserInfo("u_indulge", "t_indulge"));
        // pause before stop follows the real lifecycle order; the check is posted once stop runs
        // with a user logged in.
        controller.pause().stop();
        await(() -> {
            Map<String, String> form = backend.received(UrlConstants.UNION_CHECK_INDULGE);
            // Match on user_id, because received keeps the last form per path across tests and an
            // older check may still be there.
            return form != null && form.get("user_id").equals("u_indulge");
        });
        assertEquals("t_indulge", backend.received(UrlConstants.UNION_CHECK_INDULGE).get("access_token"));
    }

    @Test
    public void lifecycleAndResultsReachAssembleEnter() {
        // Called directly with null data; RESULT_OK is -1, hence the expected log entry "7 -1".
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // Each forwarded step must be logged with the activity's class name.
        for (String event : new String[]{"onCreate", "init", "onStart", "onResume", "onPause", "onStop", "onDestroy"}) {
            assertTrue(event, logs().contains("AssembleEnter " + event + " brivoria.MainActivity"));
        }
        assertTrue(logs().contains("AssembleEnter onActivityResult 7 -1"));
    }

    @Test
    public void onlyOwnPermissionRequestReachesCallback() {
        List<Integer> codes = new ArrayList<>();
        // Records only the request codes that get through.
        PermissionUtils.mPermissionCallback = (code, permissions, results) -> codes.add(code);
        // Code 1 is dropped; only 262626 is handed to PermissionUtils.mPermissionCallback.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onRequestPermissionsResult(262626, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(List.of(262626), codes);
    }

    @Test
    public void userDataReachesDataAddress() throws Exception {
        // Wait for the virtual code first, since the upload form carries it.
        String virtualCode = awaitVirtualCode();
        sdk.uploadUserData(activity, new JSONObject().put("role_id", "r_upload"));
        await(() -> {
            Map<String, String> form = backend.received(UrlConstants.DATA_URL);
            // data carries the uploaded JSON as text, so the role id appears inside it.
            return form != null && form.get("data").contains("r_upload");
        });
        Map<String, String> form = backend.received(UrlConstants.DATA_URL);
        assertEquals("1.0", form.get("sdk_version"));
        assertEquals("ad_brivoria_test", form.get("ad_id"));
        assertEquals(virtualCode, form.get("virtual_code"));
    }

    @Test
    public void payReturnsUnpaidOrder() throws Exception {
        Result<Object> result = new Result<>();
        ChannelPayManager.getInstance().pay(activity, payInfo("T_pay"), result);
        // On success the content object arrives as a JSONObject value.
        JSONObject order = (JSONObject) result.await().value;
        assertEquals("T_pay", order.getString("out_trade_no"));
        assertEquals("600", order.getString("total_charge"));
        // 0 means the new order is unpaid.
        assertEquals(0, order.getInt("pay_status"));
        // pay_type comes from the UNION_PAY_TYPE meta-data.
        assertEquals("xiaomi_pay", backend.received(UrlConstants.UNION_ORDER_URL).get("pay_type"));
    }

    @Test
    public void switchPaymentWithoutRedirectSucceedsWithNull() throws Exception {
        Result<String> result = new Result<>();
        ChannelPayManager.getInstance().switchPayment(activity, new SdkUserInfo("u_switch", "t"), payInfo("T_switch"), result);
        assertTrue(result.await().ok);
        // An empty redirect url from the server yields success with a null value.
        assertNull(result.value);
        assertEquals("xiaomi", backend.received(UrlConstants.SWITCH_PAY_URL).get("method"));
    }

    @Test
    public void paySignComesFromServer() throws Exception {
        Result<String> result = new Result<>();
        ChannelPayManager.getInstance().getPaySign(payInfo("T_sign"), "cp_sign", result);
        // The sign is 64 lowercase hex characters, taken straight from the answer.
        assertTrue(result.await().value.matches("[0-9a-f]{64}"));
        // 600 fen becomes total_price 6.
        assertEquals("6", backend.received(UrlConstants.MEIZU_PAY_SIGN).get("total_price"));

        AtomicInteger asked = new AtomicInteger();
        // A second loopback server on a free port answers 200 with HTML, which cannot be read as
        // the expected JSON.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errorPage.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] html = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        errorPage.start();
        String url = "http://127.0.0.1:" + errorPage.getAddress().getPort() + "/v1/PayNew/meizuOrder";
        Result<String> unparsed = new Result<>();
        ChannelRepertory.requestPaySign(url, new HashMap<>(), unparsed);
        // An unreadable body fails with the data-error message.
        assertEquals("数据异常", unparsed.await().msg);
        // Idle about half a second more, then check the server was asked only once, so the failure
        // did not lead to a retry.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // With this server stopped, the same address refuses connections, and the network-error
        // message follows.
        errorPage.stop(0);
        assertEquals(1, asked.get());

        Result<String> unreachable = new Result<>();
        ChannelRepertory.requestPaySign(url, new HashMap<>(), unreachable);
        assertEquals("网络异常", unreachable.await().msg);
    }

    @Test
    public void channelLoginGivesLoginInfoOrServerMessage() throws Exception {
        Result<Object> result = new Result<>();
        // The account is the platform channel, an underscore and the open id:
        // xiaomi_platform_open_1.
        ChannelRepertory.authLogin("open_1", "key_1", result);
        UnionLoginInfo info = (UnionLoginInfo) result.await().value;
        assertEquals("xiaomi_platform_open_1", info.getUnion_user_account());
        assertEquals(16, info.getAuthorize_code().length());
        Result<Object> empty = new Result<>();
        ChannelRepertory.authLogin("", "key_1", empty);
        // An empty open id gives code 10 and the server's message.
        assertEquals(10, empty.await().code);
        assertEquals("缺少参数: open_id", empty.msg);
    }

    @Test
    public void adIdExchangesForChannelMark() throws Exception {
        Result<String> result = new Result<>();
        ChannelRepertory.exchangeAdId("ad_42", result);
        // The mark is ch_ followed by eight hex characters.
        assertTrue(result.await().value.matches("ch_[0-9a-f]{8}"));
    }

    @Test
    public void activationReportsSuccess() throws Exception {
        Result<Object> result = new Result<>();
        // Map.of is immutable, so the form is copied into a HashMap before it is handed over.
        ChannelRepertory.activate(new HashMap<>(Map.of("device", "d1")), result);
        assertEquals("success", result.await().value);
    }

    @Test
    public void largePaymentRecordReportsSuccess() throws Exception {
        Result<Object> result = new Result<>();
        ChannelRepertory.junhaiVipPayRecord(new HashMap<>(Map.of("order_id", "T_vip")), result);
        assertEquals("success", result.await().value);
    }

    @Test
    public void rejectedRequestsReportServerMessage() throws Exception {
        // Rejections keep the server's message, but each route reports its own code: 0 for the
        // order, 20 for the switch, and -1 for the sign and the ad id exchange.
        Result<Object> order = new Result<>();
        ChannelPayManager.getInstance().pay(activity, payInfo(""), order);
        assertEquals(0, order.await().code);
        assertEquals("缺少参数: out_trade_no", order.msg);

        Result<String> switched = new Result<>();
        ChannelPayManager.getInstance().switchPayment(activity, null, payInfo(""), switched);
        assertEquals(20, switched.await().code);
        assertEquals("缺少参数: out_trade_no", switched.msg);

        Result<String> sign = new Result<>();
        // A null cp sign leaves cp_order_id empty, and the server rejects that.
        ChannelPayManager.getInstance().getPaySign(payInfo("T"), null, sign);
        assertEquals(-1, sign.await().code);
        assertEquals("缺少参数: cp_order_id", sign.msg);

        Result<String> adId = new Result<>();
        ChannelRepertory.exchangeAdId("", adId);
        assertEquals(-1, adId.await().code);
        assertEquals("缺少参数: ad_id", adId.msg);
    }
}
