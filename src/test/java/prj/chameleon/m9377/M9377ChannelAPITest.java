/*
 * Robolectric tests that drive M9377ChannelAPI the way a dispatcher would. They check each
 * callback code, the orders that the local GameServer records and the state that HMSAgent's test
 * fields expose. record appends every callback to codes and results. waitFor idles the main looper
 * so that the replies CSMasterBaseSDK.post hands to the main thread are delivered. setUp gives
 * each test a new CSMasterSDK singleton, server, activity and player, and tearDown clears the paid
 * flag and stops the server.
 */
package prj.chameleon.m9377;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.entity.CSMasterConfigInfo;
import com.cs.master.utils.BroadCastUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.TestPay;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.lib.csmaster.sdk.CSMasterApplication;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;
import utils.GlobalParam;

@RunWith(RobolectricTestRunner.class)
public class M9377ChannelAPITest {
    /**
     * codes and results grow in step: index i of each belongs to the same callback.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();
    /**
     * Counts calls of the logout listener passed to login.
     */
    private int logouts;
    private Activity activity;
    private M9377ChannelAPI api;
    private GameServer server;

    /**
     * Used as the result callback throughout, so codes holds init's answer first and then each
     * later answer in arrival order.
     */
    private void record(int code, JSONObject data) {
        codes.add(code);
        results.add(data);
    }

    /** Idles the main looper until n results came, for three seconds at most. */
    private boolean waitFor(int n) throws InterruptedException {
        // Up to 150 rounds of 20 ms, about three seconds. idle() runs queued main-thread tasks,
        // and the sleep leaves the request threads time to finish.
        for (int i = 0; i < 150 && codes.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // False means the count was never reached; the re-pay test asserts this when nothing
        // should answer.
        return codes.size() >= n;
    }

    @Before
    public void setUp() throws Exception {
        // Clears CSMasterSDK's static masterSDK field through reflection, so no SDK object from an
        // earlier test carries over.
        Field instance = CSMasterSDK.class.getDeclaredField("masterSDK");
        instance.setAccessible(true);
        instance.set(null, null);
        server = GameServer.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HMSAgent.Game.player = new GameUserData("Ann", "p1", 7, 1);
        // Cleared so that a role report from an earlier test cannot satisfy the assertions.
        HMSAgent.Game.savedPlayerInfo = null;
        api = new M9377ChannelAPI();
    }

    @After
    public void tearDown() {
        TestPay.setPaid(false);
        server.stop();
    }

    /**
     * setChannel, initCfg and init run in that order; init's answer becomes the first recorded
     * code.
     */
    private void init(JSONObject channelConfig) {
        api.setChannel("9377", channelConfig);
        api.initCfg();
        api.init(activity, false, this::record);
    }

    private void login() throws Exception {
        // RATE 100 is what the order test later expects to see as ratio "100".
        init(new JSONObject().put("RATE", 100));
        // A successful answer goes to onLoginRsp before it is recorded; waitFor(2) covers init's
        // answer and login's answer.
        api.login(activity, (code, data) -> {
            if (code == 0) {
                api.onLoginRsp(data);
            }
            record(code, data);
        }, () -> logouts++);
        waitFor(2);
    }

    /**
     * A full role payload; action selects the kind of report, and the role test expects action 4
     * not to reach HMS.
     */
    private JSONObject role(int action) throws Exception {
        return new JSONObject().put("action", action).put("roleID", "r1").put("roleName", "Hero").put("roleLevel", 30)
                .put("vipLevel", 2).put("serverID", "s1").put("serverName", "Zone 1").put("partyName", "Guild")
                .put("role_create_time", 1700000000L);
    }

    /**
     * The game order id is always "game-7", and 5 and "gems" reach the server as product_name
     * "5gems"; fen is the amount argument, e.g. 650 gives an amount of "6".
     */
    private void buy(int fen) {
        api.buy(activity, "game-7", "r1", "Hero", "s1", "gems", "p1", "gems", 5, fen, "http://127.0.0.1/notify", this::record);
    }

    private TextView floatView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView adds into android.R.id.content, so the last child is the newest view, and
        // an empty content view gives null.
        return content.getChildCount() == 0 ? null : (TextView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initRegistersTheRepayReceiverAndAnswers0() throws Exception {
        init(new JSONObject());
        // init answers 0 synchronously, before any looper idling.
        assertEquals(List.of(0), codes);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(wrapper -> wrapper.intentFilter.hasAction(BroadCastUtils.ACTION_REPAY)));
    }

    @Test
    public void loginVerifiesThePlayerShowsTheFloatViewAndAnswersTheLoginJson() throws Exception {
        login();
        assertEquals(List.of(0, 0), codes);
        JSONObject login = results.get(1);
        // The uid is the player id "p1" with "huawein_" in front.
        assertEquals("huawein_p1", login.getString("uid"));
        // The session is URL-safe Base64 whose decoded text is 36 hex or dash characters, then
        // "#", then digits.
        assertTrue(new String(Base64.decode(login.getString("session"), Base64.URL_SAFE)).matches("[-0-9a-f]{36}#\\d+"));
        assertEquals("huawein_p1", floatView().getText().toString());
    }

    @Test
    public void loginFailuresAnswer4() throws Exception {
        // With no player the first login fails, after init's 0.
        HMSAgent.Game.player = null;
        login();
        // An empty player id makes the second failure.
        HMSAgent.Game.player = new GameUserData("Ann", "", 7, 1);
        api.login(activity, this::record, () -> logouts++);
        waitFor(3);
        // With the server stopped, the third login fails at the request even though the player is
        // valid.
        server.stop();
        HMSAgent.Game.player = new GameUserData("Ann", "p1", 7, 1);
        api.login(activity, this::record, () -> logouts++);
        waitFor(4);
        assertEquals(List.of(0, 4, 4, 4), codes);
    }

    @Test
    public void aForcedUpdateStartsNoLogin() throws Exception {
        // With this minimum version the update check forces an update, so only init's 0 arrives
        // and waitFor(2) runs its full three seconds.
        server.minVersion = 2;
        login();
        assertEquals(List.of(0), codes);
        assertNull(HMSAgent.Game.player.getTs());
    }

    @Test
    public void tappingTheFloatViewLogsOutAndLogsTheNewUserIn() throws Exception {
        login();
        // The player who is signed in when the float view is tapped.
        HMSAgent.Game.player = new GameUserData("Bob", "p2", 1, 1);
        floatView().performClick();
        waitFor(3);
        // The tap logs the old user out once, and the new login then answers 0 with Bob's uid.
        assertEquals(1, logouts);
        assertEquals(0, (int) codes.get(2));
        assertEquals("huawein_p2", results.get(2).getString("uid"));
    }

    @Test
    public void aHuaweiAccountChangeLogsOutAndHidesTheFloatWindow() throws Exception {
        login();
        api.onResume(activity, this::record);
        // The account change comes from HMS itself, not from a tap.
        HMSAgent.Game.changeAccount(new GameUserData("Bob", "p2", 1, 1));
        assertEquals(1, logouts);
        assertFalse(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void aRoleReportReachesHuaweiButAction4AndAPartialPayloadDoNot() throws Exception {
        login();
        // Action 4 must not reach HMS.
        api.uploadUserData(activity, role(4));
        // org.json's put with a null value removes roleName, so this partial payload must not
        // reach HMS either.
        api.uploadUserData(activity, role(1).put("roleName", null));
        assertNull(HMSAgent.Game.savedPlayerInfo);
        api.uploadUserData(activity, role(2));
        // Area, rank and role come from serverName, roleLevel as text, and roleName.
        assertEquals("Zone 1", HMSAgent.Game.savedPlayerInfo.area);
        assertEquals("30", HMSAgent.Game.savedPlayerInfo.rank);
        assertEquals("Hero", HMSAgent.Game.savedPlayerInfo.role);
    }

    @Test
    public void aPaidOrderWithAGoodSignAnswers0() throws Exception {
        login();
        api.uploadUserData(activity, role(1));
        // Lets the HMS pay call report a paid order.
        TestPay.setPaid(true);
        buy(650);
        waitFor(3);
        assertEquals(0, (int) codes.get(2));
        // 650 as the amount argument reaches the server as "6".
        assertEquals("6", server.lastOrder.get("amount"));
        // Comes from the RATE 100 that login() configures.
        assertEquals("100", server.lastOrder.get("ratio"));
        assertEquals("5gems", server.lastOrder.get("product_name"));
        assertEquals("game-7", server.lastOrder.get("extra_data"));
    }

    @Test
    public void theRateDefaultsTo10() throws Exception {
        init(new JSONObject());
        // Sets the user through onLoginRsp alone, without an HMS login, so the only result awaited
        // is init's.
        api.onLoginRsp(new JSONObject().put("uid", "huawein_p1"));
        api.uploadUserData(activity, role(1));
        buy(600);
        waitFor(2);
        // With no RATE in the config the ratio is "10".
        assertEquals("10", server.lastOrder.get("ratio"));
    }

    @Test
    public void payFailuresAnswer11AndARepeatInsideTheWindowIsDropped() throws Exception {
        login();
        api.uploadUserData(activity, role(1));
        buy(600);
        // The second buy falls inside the 3000 ms window and is dropped, so waitFor(4) runs out
        // with only three codes.
        buy(600);
        waitFor(4);
        assertEquals(List.of(0, 0, 11), codes);
        TestPay.setPaid(true);
        Field config = CSMasterBaseSDK.class.getDeclaredField("configInfo");
        config.setAccessible(true);
        ((CSMasterConfigInfo) config.get(CSMasterSDK.getInstance())).getSdkConfigMap().put("payPublicKey", GlobalParam.PAY_RSA_PUBLIC);
        // 3100 ms exceeds the 3000 ms PAY_INTERVAL, so the next buy is not dropped.
        Thread.sleep(3100);
        buy(600);
        waitFor(4);
        Thread.sleep(3100);
        buy(50);
        waitFor(5);
        // Each later buy still answers 11, despite the paid flag and the key.
        assertEquals(List.of(0, 0, 11, 11, 11), codes);
    }

    @Test
    public void theRepayBroadcastPaysTheLastOrderAgain() throws Exception {
        login();
        // A re-pay before any order answers nothing and posts no order.
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_REPAY));
        assertFalse(waitFor(3));
        assertNull(server.lastOrder);
        api.uploadUserData(activity, role(1));
        buy(600);
        waitFor(3);
        // Cleared so that the assertion below proves the broadcast posted a new order.
        server.lastOrder = null;
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_REPAY));
        waitFor(4);
        // The broadcast repeats the failed order's answer, 11, and resends its extra_data.
        assertEquals(List.of(0, 0, 11, 11), codes);
        assertEquals("game-7", server.lastOrder.get("extra_data"));
    }

    @Test
    public void logoutAnswers22ThenNobodyIsLoggedInAnd23() throws Exception {
        login();
        api.logout(activity, this::record);
        // The first logout also removes the float view.
        assertNull(floatView());
        api.logout(activity, this::record);
        // The first logout answers 22 and the second, with nobody logged in, answers 23.
        assertEquals(List.of(0, 0, 22, 23), codes);
    }

    @Test
    public void exitAnswers26() throws Exception {
        init(new JSONObject());
        api.exit(activity, this::record);
        // Exit answers 26 directly after init's 0.
        assertEquals(List.of(0, 26), codes);
    }

    @Test
    public void theLifecycleShowsHidesAndDestroys() throws Exception {
        init(new JSONObject());
        api.onResume(activity, this::record);
        // onResume shows the HMS float window and onPause hides it.
        assertTrue(HMSAgent.Game.floatWindowShown);
        api.onPause(activity);
        assertFalse(HMSAgent.Game.floatWindowShown);
        api.onDestroy(activity);
        // The second onDestroy must not throw; the null check in destoryBroadcast makes it do
        // nothing.
        api.onDestroy(activity);
        assertNull(HMSAgent.application);
        // The re-pay receiver is unregistered and HMSAgent's application is cleared.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void theApplicationDestroysHMSAgentOnTerminate() throws Exception {
        init(new JSONObject());
        CSMasterApplication application = (CSMasterApplication) RuntimeEnvironment.getApplication();
        // Terminating the application alone also clears HMSAgent's application.
        application.onTerminate();
        assertNull(HMSAgent.application);
    }
}
