/*
 * Runs one whole session of M9377ChannelAPI against a local GameServer: init, resume, an HMS
 * login, a role report, a purchase, logout, exit, pause and destroy. Every callback goes through
 * print, which counts it in results. waitFor idles the main looper until enough callbacks have
 * arrived, so the asynchronous login and order replies appear before the steps that depend on
 * them. It asserts nothing; the printed lines are its result.
 */
package prj.chameleon.m9377;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;
import prj.chameleon.channelapi.IDispatcherCb;

/**
 * The start: plays the dispatcher's part for M9377ChannelAPI, on Robolectric, against the game
 * server stand-in, and prints each result. Run with: mvn -B test -Dtest=ChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    /**
     * Grows by one per callback; waitFor compares it with a running total.
     */
    private int results;

    private IDispatcherCb print(final String call) {
        return (code, data) -> {
            results++;
            System.out.println(call + " -> " + code + " " + data);
        };
    }

    /** Idles the main looper until the result count reaches n, for ten seconds at most. */
    private void waitFor(int n) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. idle() runs the replies queued on the main
        // looper, and the sleep gives the request threads time.
        for (int i = 0; i < 500 && results < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        // Sends Android log output, such as LogUtil.e's failed-request lines, to standard output.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume before the SDK sees it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Started before the API, so the login and order requests have a server to reach; the
        // finally block stops it even when a step throws.
        GameServer server = GameServer.start(activity);
        try {
            final M9377ChannelAPI api = new M9377ChannelAPI();
            // RATE 10 is the channel config for this session.
            api.setChannel("9377", new JSONObject().put("RATE", 10));
            api.initCfg();
            api.init(activity, true, print("init"));
            api.onResume(activity, print("resume"));
            // The device's user signs in to Huawei.
            HMSAgent.Game.player = new GameUserData("Player One", "880001", 12, 1);
            final IDispatcherCb printLogin = print("login");
            // A successful login answer goes to onLoginRsp before it is printed, as the dispatcher
            // would pass it on.
            api.login(activity, (code, data) -> {
                if (code == 0) {
                    api.onLoginRsp(data);
                }
                printLogin.onFinished(code, data);
            }, () -> System.out.println("onAccountLogout"));
            // Waits for the first two printed results before reporting the role and buying.
            waitFor(2);
            api.uploadUserData(activity, new JSONObject().put("action", 1).put("roleID", "r100").put("roleName", "Hero")
                    .put("roleLevel", 12).put("vipLevel", 3).put("serverID", "s1").put("serverName", "Server One")
                    .put("partyName", "Guild").put("role_create_time", 1700000000L));
            // Buys 60 of "gems" with 600 as the amount argument and "game-order-1" as the game's
            // order id.
            api.buy(activity, "game-order-1", "r100", "Hero", "s1", "gems", "p60", "60 gems", 60, 600, "http://127.0.0.1/notify", print("buy"));
            // Waits for the buy's answer, the third result, so lastOrder is set before it is
            // printed.
            waitFor(3);
            System.out.println("the server made the order " + server.lastOrder);
            api.logout(activity, print("logout"));
            api.exit(activity, print("exit"));
            api.onPause(activity);
            api.onDestroy(activity);
        } finally {
            server.stop();
        }
    }
}
