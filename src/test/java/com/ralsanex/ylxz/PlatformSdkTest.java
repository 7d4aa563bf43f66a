/*
 * Tests LejuyjPlatformSdk through the instance PlatformHelper kept when the activity was created,
 * calling it as the native game does. Accounts are fed in with SFOnlineHelper.setAccount; calls
 * into the SDK are read from the "SFOnlineHelper" log and calls back into the game from the
 * "PlatformHelper" log. setUp builds the activity first so the SDK exists, then clears the account
 * and log.
 */
package com.ralsanex.ylxz;

import static com.ralsanex.ylxz.MainActivityTest.log;
import static org.junit.Assert.*;

import android.content.Context;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.cocos2dx.lib.PlatformHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Calls the SDK that PlatformHelper kept, as the native game does. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
    /**
     * The product code "{12AB-34CD}" becomes appId "12AB34CD" in UC_RESULT, with braces and dash
     * removed.
     */
    private static final SFOnlineUser UC = new SFOnlineUser("F52F35C5A04A1876", "u1", "{12AB-34CD}", "t1");
    private static final SFOnlineUser YYB = new SFOnlineUser("D74620B09C2CD765", "u1", "P", "t1");
    private static final String UC_RESULT =
            "loginResult 1 [] [] [] [appId, 12AB34CD, channelId, F52F35C5A04A1876, userId, u1, token, t1]";
    private static final List<String> RELOGIN = Collections.singletonList("reLogin");

    private XiaZhiGuMainActivity activity;
    private LejuyjPlatformSdk sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(XiaZhiGuMainActivity.class).setup().get();
        sdk = (LejuyjPlatformSdk) PlatformHelper.getSdk();
        SFOnlineHelper.setAccount(null);
        ShadowLog.clear();
    }

    /**
     * Signs in and then clears the log, so a test sees only what follows the login.
     */
    private void login(SFOnlineUser user) {
        SFOnlineHelper.setAccount(user);
        sdk._QdopenLogin();
        ShadowLog.clear();
    }

    private void report(int level) {
        // zid 5 and roleId 9 show up as zoneId and roleId, subextra "Zone5" as zoneName, and
        // "1500_1600" as roleCTime 1500 and roleLevelMTime 1600.
        sdk._QdsetUserInfo(1, 5, 9, "nick", "extra", "Zone5", "Hero", level, "1500_1600");
    }

    @Test
    public void loginSendsResultOrReLoginsOnceWhenItFails() {
        SFOnlineHelper.setAccount(UC);
        sdk._QdopenLogin();
        assertEquals(Collections.singletonList(UC_RESULT), log("PlatformHelper"));

        // Two failed logins in a row add only one reLogin.
        SFOnlineHelper.setAccount(null);
        sdk._QdopenLogin();
        sdk._QdopenLogin();
        assertEquals(Arrays.asList(UC_RESULT, "reLogin"), log("PlatformHelper"));
    }

    @Test
    public void loginByTypeWaitsForInitStoresTypeAndLogsOutOnChange() {
        // Expected trace: 1 and 1 each log in with "Login"; the change to 2 logs out, then logs in
        // with "Loginwx"; the change to 3 logs out only. While is_init is false, nothing reaches
        // the SDK.
        int[] types = {1, 1, 2, 3};
        XiaZhiGuMainActivity.is_init = false;
        sdk._QdopenLogin(1);
        assertEquals(0, log("SFOnlineHelper").size());

        XiaZhiGuMainActivity.is_init = true;
        for (int type : types) {
            sdk._QdopenLogin(type);
            assertEquals(type, activity.getSharedPreferences("yyb_login_type", Context.MODE_PRIVATE).getInt("yyb_type", 0));
        }
        assertEquals(Arrays.asList("login Login", "login Login", "logout", "login Loginwx", "logout"),
                log("SFOnlineHelper"));
    }

    @Test
    public void logoutLogsOutOfSdkOnceWithoutReLogin() {
        login(UC);
        // The second logout sends nothing, and neither logout asks the game to log in again.
        sdk._Qdlogout("");
        sdk._Qdlogout("");
        assertEquals(Collections.singletonList("logout"), log("SFOnlineHelper"));
        assertEquals(0, log("PlatformHelper").size());
    }

    @Test
    public void sdkLogoutAfterLoginReLoginsOnce() {
        login(UC);
        // Two SDK-side logouts after a login give a single reLogin.
        sdk.loginListener.onLogout(null);
        sdk.loginListener.onLogout(null);
        assertEquals(RELOGIN, log("PlatformHelper"));
    }

    @Test
    public void accountSwitchAfterEnteringServerKeepsUserAndReLoginsOnce() {
        login(UC);
        // Once the role has entered a server, a login for the same user is silent, a different
        // user (u2) triggers reLogin, and the next _QdopenLogin answers with u2 without a new SDK
        // login.
        report(2);
        SFOnlineHelper.login(activity, "Login");
        assertEquals(0, log("PlatformHelper").size());

        SFOnlineHelper.setAccount(new SFOnlineUser("F52F35C5A04A1876", "u2", "{12AB-34CD}", "t2"));
        SFOnlineHelper.login(activity, "Login");
        assertEquals(RELOGIN, log("PlatformHelper"));

        ShadowLog.clear();
        sdk._QdopenLogin();
        assertEquals(Collections.singletonList(UC_RESULT.replace("u1", "u2").replace("t1", "t2")), log("PlatformHelper"));
        assertFalse(log("SFOnlineHelper").contains("login Login"));
    }

    private void pay(String callback) {
        // amount 60 with moneyName "Gold" gives "60Gold", and price 6 is sent as 600 cents.
        sdk._QdopenPay(1, 60, 6, 2, 3, 4, "puid", "pname", "server", "Gold", 10f, "Hero", "o1", callback, "", "");
    }

    @Test
    public void payIsInCentsWithCallbackRulesAndAnsweredUnpaid() {
        login(UC);
        // On the UC channel a callback containing "manager" is kept and any other is sent empty;
        // the YYB login below keeps "other".
        pay("http://manager/cb");
        pay("http://other/cb");
        assertEquals(Arrays.asList(
                "pay price:600 productName:60Gold count:1 orderId:o1 callBackUrl:http://manager/cb",
                "pay price:600 productName:60Gold count:1 orderId:o1 callBackUrl:"),
                log("SFOnlineHelper"));
        assertTrue(log(LejuyjPlatformSdk.class.getName()).contains("支付失败......unpaid"));

        login(YYB);
        pay("http://other/cb");
        assertEquals(Collections.singletonList(
                "pay price:600 productName:60Gold count:1 orderId:o1 callBackUrl:http://other/cb"),
                log("SFOnlineHelper"));
    }

    @Test
    public void productNameAndChannelRules() {
        assertEquals("60Gold", sdk.getProductName(8, 60, "Gold"));
        assertEquals("豪华套餐", sdk.getProductName(9, 60, "Gold"));
        assertEquals("至尊套餐", sdk.getProductName(10, 60, "Gold"));
        assertEquals("", sdk.getProductName(11, 60, "Gold"));

        // The lowercase YYB id still maps to "TencentYYB", while only the UC id answers true to
        // isUCChannel.
        String[][] channels = {{"d74620b09c2cd765", "TencentYYB"}, {"BD479AE9DB1E09E7", "JDY"}, {"F52F35C5A04A1876", ""}};
        for (String[] channel : channels) {
            sdk.channelIdString = channel[0];
            assertEquals(channel[1], sdk.getChannelString());
            assertEquals(channel[0].equals("F52F35C5A04A1876"), sdk.isUCChannel());
        }
    }

    @Test
    public void roleReportEntersServerOnceThenLevelsUpAndLevelOneCreatesRole() {
        // Trace: level 1 sends setRoleData, enterServer and createrole; level 2 sends levelup;
        // after the logout, level 2 enters the server again, 7 lines in all.
        login(UC);
        report(1);
        report(2);
        sdk._Qdlogout("");
        report(2);
        List<String> sent = log("SFOnlineHelper");
        assertEquals("setRoleData 9 Hero 1 5 Zone5", sent.get(0));
        assertEquals("setData enterServer {\"roleId\":\"9\",\"roleName\":\"Hero\",\"roleLevel\":\"1\",\"zoneId\":\"5\",\"zoneName\":\"Zone5\","
                + "\"balance\":\"0\",\"vip\":\"1\",\"partyName\":\"无帮派\",\"roleCTime\":\"1500\",\"roleLevelMTime\":\"1600\"}",
                sent.get(1));
        assertTrue(sent.get(2).startsWith("setData createrole {"));
        assertTrue(sent.get(3).startsWith("setData levelup {\"roleId\":\"9\",\"roleName\":\"Hero\",\"roleLevel\":\"2\""));
        assertEquals("logout", sent.get(4));
        assertEquals("setRoleData 9 Hero 2 5 Zone5", sent.get(5));
        assertTrue(sent.get(6).startsWith("setData enterServer {"));
        assertEquals(7, sent.size());

        login(YYB);
        report(3);
        // On YYB the first line sent is role JSON whose zoneId is "1", not zid 5.
        assertTrue(log("SFOnlineHelper").get(0).contains("\"zoneId\":\"1\""));
    }
}
