/*
 * Stand-in for Huawei HMS Agent, which signs the player in and pays through Huawei's services on a
 * device: not Huawei's code. It keeps what the device would: the player whom the device's user
 * signed in (Game.player), the float window, the saved player info. Pay answers unpaid unless code
 * among the tests sets Pay.paid; paid, it signs its result with the private key below, whose public
 * half is payPublicKey in the SDK's settings file.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

public final class HMSAgent {
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANne57PfHWi2Xu8x5a+OGKEj3NOBOkcYoQhMNFrjJmkmOc7oOlhBVm1ww1njBWYy2D6qm7XGyQCgpqUeQwsMm3sDif0rqFbbg5Ti81y7YIUS8mTchOsEslRVdxEMeys5i8AazFBQAg0jpHU1/cabABlx+oGD4q1vGIjuRlTdvyHnAgMBAAECgYAza/Tr80ERsdl+Qxye7r7JaZl5IgsLNLjtKG9C9FHgh3ElcJI0ulcXxYGV+YsQr/dx8vqFUMGoMEKkvhu8w+D+HDRCMTCgDkpBtZuP00759yMzxJGg38Jgn7hOerfeXuV8Fi4mFTbWCmMinPaQHZksUzbTYvkBhmsvpXqAjyXrwQJBAPMokxkbcyXazxZGMU9T0WmT5BR+Un6Yf5VWJgF69aPIFE2+IK1+kPybfc8VOXkhhH8lipnHYrMiBC/fVlqmABkCQQDlYHKnlrucETz2wmV/zCJyiQW3lbLqRpOj2GQ1EN++FVBh+JmiKtqZ8NpFlvk8dgSwlBxJ07hfd9drBPuSanH/AkEAyA9tH64vCklCM0BjV7JNzQDqGlZox1HvPs5XjMY/DpcS5Xf16OkGn1/LnjMHS3thST95Dtc2hM4LBdxKb2C/GQJBAOM/r7gLpSmVBoIuzGJVuxcgW7KrtEtYyvL78yOD6TeoZC/8HTHGJTd4oLdrQNg+0Jyk0HXwNW0YDSsxD5Datr8CQQDhryzDQZcATny/31Ms7nNOpbXO5dXC7R2DRQHSGqKtr1+U/OoGVwaqtn92ts7N2yjFanFfJwybSRj1xg20iRtv";

    /** The application given to init; null before it and after destroy. */
    public static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static void destroy() {
        application = null;
        Game.loginHandler = null;
        Game.floatWindowShown = false;
    }

    private static String sign(String text) {
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            signer.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Game {
        /** The Huawei player whom the device's user signed in; null when nobody is. */
        public static GameUserData player;
        /** What the game saved last. */
        public static GamePlayerInfo savedPlayerInfo;
        public static boolean floatWindowShown;
        private static LoginHandler loginHandler;

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
            if (player == null) {
                handler.onResult(-1, null);
                return;
            }
            player.setTs(String.valueOf(System.currentTimeMillis()));
            player.setGameAuthSign(sign(player.getPlayerId() + player.getTs()));
            handler.onResult(0, player);
        }

        /** The device's user signs in to another account; the last login hears of it. */
        public static void changeAccount(GameUserData newPlayer) {
            player = newPlayer;
            loginHandler.onChange();
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedPlayerInfo = info;
            handler.onResult(0);
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }
    }

    public static final class Pay {
        /** Whether the user pays; only code among the tests sets it. */
        static boolean paid;

        public static void pay(PayReq request, PayHandler handler) {
            if (!paid) {
                handler.onResult(30000, null);
                return;
            }
            PayResultInfo result = new PayResultInfo();
            result.orderID = UUID.randomUUID().toString();
            result.amount = request.amount;
            result.requestId = request.requestId;
            result.time = String.valueOf(System.currentTimeMillis());
            result.sign = sign(PaySignUtil.getSignData(result));
            handler.onResult(0, result);
        }
    }
}
