/*
 * Runs the test app as its manifest wires it: GameApplication starts with the process,
 * MainActivity is built for each test, and buttons are clicked by their resource names through
 * ResourceUtil. Most tests first call open, which waits until the startup login has shown its
 * toast and sent a new game-login request, so later checks begin from a logged-in state. Results
 * are read from SdkServer's recorded requests, toasts, shared preferences, DataStore and tagged
 * log lines. Billing is switched to paid with AcehandSDK.setPaid and reset in finally.
 */
package com.common.sdktest;

import static com.common.sdktest.SdkHarness.logged;
import static com.common.sdktest.SdkHarness.loginReplyWithoutData;
import static com.common.sdktest.SdkHarness.settle;
import static com.common.sdktest.SdkHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;

import com.almeza.channelsdk.GameApplication;
import com.common.lib.DataStore;
import com.common.lib.sdk.SdkServer;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.landenia.sdk.BaseChildApi;
import com.lanrenia.sdk.api.AcehandSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK test app as its manifest joins it: GameApplication, MainActivity and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * received(path) lists each request's parameters per path; counts taken before an action let a
     * wait detect the new request.
     */
    private final SdkServer server = SdkHarness.server();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Opens the screen and waits for its startup login.
     */
    private void open() {
        // Counting first means the wait needs a game login sent by this screen, not one left over
        // from earlier.
        int gameLogins = server.received("/sdk/game/login").size();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> ShadowToast.showedToast("登陆成功") && server.received("/sdk/game/login").size() > gameLogins);
    }

    private void click(String id) {
        // The id is looked up by name at run time, so an id missing from the layout gives a null
        // view here.
        activity.findViewById(ResourceUtil.getId(activity, id)).performClick();
    }

    private Map<String, String> last(String path) {
        // The most recent request on the path; it throws if none has arrived.
        List<Map<String, String>> requests = server.received(path);
        return requests.get(requests.size() - 1);
    }

    @Test
    public void appStartInitialisesFacebookThenAdjustWithThePlatformToken() {
        // The application is created before the test body runs, so its startup log lines are
        // already present.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        int facebook = -1;
        int adjust = -1;
        // Keeps the last index of each line; Adjust must be created after Facebook is activated,
        // and with the app token from the platform config.
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).msg.startsWith("activateApp")) facebook = i;
            if (logs.get(i).msg.startsWith("onCreate AdjustConfig{appToken=sdktestadjust")) adjust = i;
        }
        // Also fails if either line is missing, because both indexes start at -1.
        assertTrue(facebook >= 0 && adjust > facebook);
    }

    @Test
    public void screenOpensInitialisesAndLogsInAtStartup() {
        open();
        for (String id : new String[]{"logout", "google_pay", "sdk_login", "role_online", "role_offline", "create_role", "upgrade_role", "fb_share"}) {
            // Every button the other tests click must exist in the layout.
            assertNotNull(id, activity.findViewById(ResourceUtil.getId(activity, id)));
        }
        assertTrue(ShadowToast.showedToast("初始化成功"));
        Map<String, String> login = last("/sdk/login");
        assertEquals("Acehand", login.get("channel"));
        assertNotNull(login.get("id_token"));
        assertNotNull(login.get("name"));
        assertNotNull(login.get("device_id"));
        // Empty email and nickname are left out of the login request rather than sent empty.
        assertFalse("empty email and nickname are left out", login.containsKey("email") || login.containsKey("nickname"));
        assertEquals("18", last("/sdk/game/login").get("cpsid"));
        assertEquals(1, logged("test", "mGameRoleData:0"));
        assertTrue(DataStore.getInstance().isLogin());
        String token = SharedPreferenceUtil.getPreference(activity, "token", "");
        assertEquals(DataStore.getInstance().getUserInfo().getToken(), token);
        // The saved login response contains the same token that the token preference holds.
        assertTrue(SharedPreferenceUtil.getPreference(activity, "key_login_res", "").contains(token));
        assertEquals(last("/sdk/game/login").get("uid"), DataStore.getInstance().getUserInfo().getId());

        String uid = DataStore.getInstance().getUserInfo().getId();
        click("sdk_login");
        // Logging in again stores a new token, so the wait ends when the preference changes, while
        // the user id stays the same.
        waitFor(() -> !token.equals(SharedPreferenceUtil.getPreference(activity, "token", "")));
        assertEquals("the same guest keeps its user id", uid, DataStore.getInstance().getUserInfo().getId());

        String kept = SharedPreferenceUtil.getPreference(activity, "token", "");
        loginReplyWithoutData();
        assertEquals("a reply without data keeps the saved login", kept, SharedPreferenceUtil.getPreference(activity, "token", ""));
    }

    @Test
    public void withoutThePlatformAppIdInitAndSignInFailAndPayIsRefused() {
        // Removing the platform app id from the live meta-data before the activity is built makes
        // init fail.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.common.sdktest")
                .applicationInfo.metaData.remove("com.lanrenia.sdk.AppId");
        int logins = server.received("/sdk/login").size();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> logged("登陆失败--->", "not initialized") == 1);
        assertTrue(ShadowToast.showedToast("初始化失败no com.lanrenia.sdk.AppId in the manifest"));
        // Sign-in fails as not initialized, so no new /sdk/login request is sent.
        assertEquals(logins, server.received("/sdk/login").size());

        click("google_pay");
        // Pay still posts an order, but with an empty token, which the server answers with unknown
        // token.
        waitFor(() -> logged("请求返回:", "unknown token") == 1);
        // Settling first lets any late platform payment show up before its count is checked as
        // zero.
        settle();
        assertEquals("", last("/sdk/order").get("token"));
        assertEquals(0, logged("Acehand", "payment"));
    }

    @Test
    public void logoutButtonToastsAndCommitsTheGameExit() {
        open();
        int exits = server.received("/sdk/game/exit").size();
        click("logout");
        waitFor(() -> server.received("/sdk/game/exit").size() > exits);
        assertTrue(ShadowToast.showedToast("注销成功"));
        // The exit request carries the literal cpsid text the button passes.
        assertEquals("传入cpsid", last("/sdk/game/exit").get("cpsid"));
    }

    @Test
    public void payOrdersFromTheServerAndBillingAnswersUnpaidUnlessSetPaid() {
        open();
        click("google_pay");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        Map<String, String> order = last("/sdk/order");
        assertEquals("game7", order.get("gid"));
        assertEquals("6", order.get("server_id"));
        assertEquals("com.yyl.jhjz.handgp1", order.get("product_id"));
        assertEquals("1", order.get("product_qty"));
        assertEquals("10101", order.get("role_id"));
        assertEquals(SharedPreferenceUtil.getPreference(activity, "token", ""), order.get("token"));
        // The CP order id is cut from the toast between "CP_OrderID:" and the next newline, and
        // the attach log must hold it followed by ":test".
        String cpOrder = ShadowToast.getTextOfLatestToast().split("CP_OrderID:")[1].split("\n")[0];
        assertTrue(cpOrder.startsWith("CP"));
        assertEquals(1, logged("attach", cpOrder + ":test"));

        // With paid set, billing answers success and the toast carries both order ids; finally
        // resets it so later tests see unpaid again.
        AcehandSDK.getInstance().setPaid(true);
        try {
            click("google_pay");
            waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
            assertTrue(ShadowToast.getTextOfLatestToast().matches("(?s).*CP_OrderID:CP\\d+.*SP_OrderID:SP\\w+"));
        } finally {
            AcehandSDK.getInstance().setPaid(false);
        }
    }

    @Test
    public void roleButtonsReportTheRoleToThePlatform() {
        open();
        click("role_online");
        click("role_offline");
        click("create_role");
        click("upgrade_role");
        // The four clicks give one ron002, one rof003 and three grl014 Adjust events.
        waitFor(() -> logged("Adjust", "token=ron002") == 1 && logged("Adjust", "token=rof003") == 1 && logged("Adjust", "token=grl014") == 3);
        assertEquals(1, logged("test", "mGameRoleData:1"));
        assertEquals(1, logged("test", "mGameRoleData:2"));
        // The upgrade reports role level 2.
        assertEquals(1, logged("Adjust", "cp_role_level=2"));
    }

    @Test
    public void shareButtonCallsTheShare() {
        open();
        click("fb_share");
        assertEquals("调用分享接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyExitsThroughThePlatform() {
        open();
        activity.onBackPressed();
        // Back does not finish the activity at once; finishing follows later through the platform
        // exit.
        assertFalse(activity.isFinishing());
        waitFor(activity::isFinishing);
    }

    @Test
    public void floatWindowAccountSwitchLogsOutAndLogsInAgain() {
        open();
        int logins = server.received("/sdk/login").size();
        int exits = server.received("/sdk/game/exit").size();
        // A switch from the float window logs out, giving a game exit, and logs in again, giving a
        // new /sdk/login.
        AcehandSDK.getInstance().switchAccount(activity);
        waitFor(() -> server.received("/sdk/login").size() > logins && server.received("/sdk/game/exit").size() > exits);
        assertEquals(1, logged("test", "mFloatAccountChangeListner3"));
    }

    @Test
    public void lifecycleGoesToThePlatformAndDestroyCommitsTheExit() {
        open();
        controller.pause();
        controller.resume();
        waitFor(() -> logged("StatisticsReporter", "pause") == 1 && logged("Adjust", "onPause") == 1);
        // At least two resumes are logged: one from open and one from this resume.
        assertTrue(logged("StatisticsReporter", "resume") >= 2);
        controller.configurationChange(new Configuration());
        assertEquals(1, logged("Acehand", "configurationChanged"));
        shadowOf(activity).callOnActivityResult(1, 0, null);
        assertEquals(1, logged("onActivityResult--->", "onActivityResult"));
        int exits = server.received("/sdk/game/exit").size();
        // Destroy sends the game exit and destroys the SDK once.
        controller.pause().stop().destroy();
        waitFor(() -> server.received("/sdk/game/exit").size() > exits);
        assertEquals(1, logged("Acehand", "destroy"));
        // Termination is triggered by hand, and the app answers it with a toast.
        RuntimeEnvironment.getApplication().onTerminate();
        assertEquals("调用Application终止接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomStringIsFiveDigitsThenToday() {
        // Today's date as yyyyMMdd in the default locale; the random string is five digits not
        // starting with 0 followed by that date, for example 12345 and then the date.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        assertTrue(BaseChildApi.getRandomString().matches("[1-9]\\d{4}" + today));
    }
}
