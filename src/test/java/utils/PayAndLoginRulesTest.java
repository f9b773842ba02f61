/*
 * Robolectric tests that fix the rules of login-reply parsing, pay-param parsing and amount
 * formatting. They check a login reply's register time and pay count, its missing-key and refusal
 * paths, a pay string with a missing key or a special product name, and two-decimal amounts across
 * locales. Login tests pass the shared callBack, which appends to answers, so asserting on answers
 * shows which callback fired and with what.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.JsonParseUtil;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PayAndLoginRulesTest {
    /**
     * Each callback result in arrival order: the user on success, the error code on failure. The
     * list starts empty in every test because JUnit makes a new instance for each test method.
     */
    private final List<Object> answers = new ArrayList<>();
    private final CSMasterCallBack<CSMasterGotUserInfo> callBack = new CSMasterCallBack<CSMasterGotUserInfo>() {
        @Override
        public void onSuccess(CSMasterGotUserInfo userInfo) {
            answers.add(userInfo);
        }

        @Override
        public void onFailed(CSMasterErrorInfo errorInfo) {
            answers.add(errorInfo.getErrorCode());
        }
    };

    @Test
    public void theLoginReplyGivesRegisterTimeInSecondsAndPayTimes0WhenAbsent() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The expected seconds hold only in UTC: 2020-01-02 03:04:05 is 1577836800 (2020-01-01) +
        // 86400 + 3*3600 + 4*60 + 5 = 1577934245. The old zone is restored in finally so later
        // tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            CSMasterGotUserInfo user = JsonParseUtil.parseLoginResponse("{\"status\":\"0\",\"token\":\"t\",\"username\":\"u\",\"money\":0,"
                    + "\"timestamp\":\"1\",\"register_time\":\"2020-01-02 03:04:05\"}", callBack);
            assertEquals("1577934245", user.getRegister_time());
            assertEquals(0, user.getPay_times());
            assertEquals(List.of(user), answers);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aLoginReplyMissingAKeyThrowsAndARefusalFailsWith100103() throws Exception {
        // The reply lacks keys that the parser needs, so it throws; the assertion below shows that
        // the callback heard nothing from this call.
        assertThrows(JSONException.class, () -> JsonParseUtil.parseLoginResponse("{\"status\":\"0\",\"username\":\"u\"}", callBack));
        // Status "1" is a refusal: onFailed receives -100103, which ends up as the only entry in
        // answers.
        JsonParseUtil.parseLoginResponse("{\"status\":\"1\"}", callBack);
        assertEquals(List.of(-100103), answers);
    }

    @Test
    public void aPayReplyMissingAKeyLeavesTheParamsUnsetAndASpecialNameWarns() {
        CSPayParams params = PayParamUtil.getPayParams(RuntimeEnvironment.getApplication(), "{\"sign\":\"s\",\"productDesc\":\"d\",\"productName\":\"a#b\"}");
        // Though sign and productName were sent, both stay null, so the missing keys leave the
        // sent values unset too.
        assertNull(params.getSign());
        assertNull(params.getProductName());
        // The '#' in "a#b" triggers the warning toast, which Robolectric's ShadowToast records as
        // the latest.
        assertEquals("商品名有特殊符号存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountsHaveTwoDecimalsRoundedHalfUpWithADotInEveryLocale() throws Exception {
        // "-0" gives 0.00 with no minus sign, and 2.345 rounds half up to 2.35.
        assertEquals("0.00", NumberUtil.getTwoDecimalsNormal("-0"));
        assertEquals("6.00", NumberUtil.getTwoDecimalsNormal("6"));
        assertEquals("2.35", NumberUtil.getTwoDecimalsNormal("2.345"));
        Locale locale = Locale.getDefault();
        Field df = NumberUtil.class.getDeclaredField("df");
        df.setAccessible(true);
        // The static df is nulled before the switch to the German locale, whose usual decimal
        // separator is a comma, and again in finally, so NumberUtil's state does not carry across
        // locales; "6.50" shows a dot still comes out.
        df.set(null, null);
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("6.50", NumberUtil.getTwoDecimalsNormal("6.5"));
        } finally {
            Locale.setDefault(locale);
            df.set(null, null);
        }
    }
}
