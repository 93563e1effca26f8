/*
 * Drives MainAgent the way a game does. setUp gives ActivityManager the activity and context and
 * installs a ChannelAgent listener that turns each login, logout and common event into a string in
 * events. It then runs onCreate and waits for the init toast, so no test starts before init has
 * finished. Tests call the agent's game API or ActivityManager's lifecycle hooks and check the
 * requests SdkServer recorded per path, the events list, toasts and tagged log lines counted by
 * SdkHarness.logged. Results that arrive asynchronously are awaited with waitFor, and settle runs
 * before a check that something did not happen.
 */
package com.almeza.channelsdk;

import static com.common.sdktest.SdkHarness.logged;
import static com.common.sdktest.SdkHarness.loginReplyWithoutData;
import static com.common.sdktest.SdkHarness.settle;
import static com.common.sdktest.SdkHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.common.lib.DataStore;
import com.common.lib.sdk.SdkServer;
import com.common.sdktest.SdkHarness;
import com.lanrenia.sdk.api.AcehandSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MainAgent as the game drives it: through ActivityManager, with the game's listener set.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAgentTest {
    /**
     * Role JSON with every key the agent reads, all values as strings; tests make variants by
     * replacing the zone, dropping VIP or appending pay keys.
     */
    private static final String ROLE = "{\"RoleID\":\"r1\",\"RoleName\":\"Hero\",\"RoleLevel\":\"3\",\"ZoneID\":\"5\",\"ZoneName\":\"Zone 5\","
            + "\"VIP\":\"1\",\"GuildName\":\"Guild\",\"Diamond\":\"120\"}";
    /**
     * received(path) lists, in order, the parameters of each request that arrived on that path;
     * counts taken before an action let a test find the new requests.
     */
    private final SdkServer server = SdkHarness.server();
    /**
     * Listener callbacks append the login JSON, "logout" or "key=value" here.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private MainAgent agent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.setActivity(activity);
        ActivityManager.setContext(activity.getApplicationContext());
        ChannelAgent.setListener(new ChannelAgent.Listener() {
            @Override
            public void onLogin(String loginJson) {
                events.add(loginJson);
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onCommonEvent(String key, String value) {
                events.add(key + "=" + value);
            }
        });
        agent = new MainAgent();
        // The lifecycle tests and tearDown rely on onCreate having registered the agent with
        // ActivityManager.
        agent.onCreate(null);
        waitFor(() -> ShadowToast.showedToast("初始化成功"));
    }

    @After
    public void tearDown() {
        // Otherwise the agent stays in ActivityManager's static listener list and receives
        // lifecycle calls from later tests.
        ActivityManager.unregisterListener(agent);
    }

    private void login() {
        // Waits for any new event, so it returns on the first callback after the login call,
        // whatever that callback is.
        int before = events.size();
        agent.login("");
        waitFor(() -> events.size() > before);
    }

    private String role(String zone) {
        // Changes only ZoneID; for example role("41") yields "ZoneID":"41", which the tests then
        // expect as cpsid in game login and exit requests.
        return ROLE.replace("\"ZoneID\":\"5\"", "\"ZoneID\":\"" + zone + "\"");
    }

    private List<String> cpsids(String path) {
        List<String> result = new ArrayList<>();
        // The cpsid parameter of each request recorded for the path, in arrival order.
        for (Map<String, String> request : server.received(path)) result.add(request.get("cpsid"));
        return result;
    }

    @Test
    public void onCreateJoinsActivityManagerAndAPlatformAccountSwitchReachesTheGameAsLogout() {
        ActivityManager.onResume();
        // A single resume reaches Adjust once, which shows onCreate joined ActivityManager.
        assertEquals(1, logged("Adjust", "onResume"));
        // A switch started on the platform side reaches the game only as the listener's onLogout.
        AcehandSDK.getInstance().switchAccount(activity);
        waitFor(() -> events.contains("logout"));
    }

    @Test
    public void initializeTurnsTheLogsOnFromTheManifestAndEnterZoneOnlyLogs() {
        // With logging off, entering a zone writes nothing; after initialize turns logging on from
        // the manifest, the same call logs once.
        MainAgent.is_debug = false;
        agent.reportEnterZone("zone 5");
        assertEquals(0, logged("Ysw", "reportEnterZone"));
        agent.initialize();
        agent.reportEnterZone("zone 5");
        assertEquals(1, logged("Ysw", "reportEnterZone : zone 5"));
        // Entering a zone only logs and sends no role data.
        assertEquals(0, logged("test", "mGameRoleData"));
    }

    @Test
    public void loginGivesTheGameTheTokenAndUid() throws Exception {
        login();
        JSONObject login = new JSONObject(events.get(0));
        // The token and uid given to the game are the ones DataStore holds for the platform user.
        assertEquals(DataStore.getInstance().getUserInfo().getToken(), login.getString("token"));
        assertEquals(DataStore.getInstance().getUserInfo().getId(), login.getString("uid"));

        // A login reply without data must not produce a second onLogin.
        loginReplyWithoutData();
        assertEquals("a reply without data gives the game no login", 1, events.size());
    }

    @Test
    public void logoutClosesTheZoneAndLogsInAgainDroppingALoginAskedMeanwhile() {
        login();
        // Zone 41 becomes the open zone, which logout must close with a game exit request.
        agent.reportLoginRole(role("41"));
        int logins = server.received("/sdk/login").size();
        agent.logout("");
        // This login is asked while the logout is still running.
        agent.login("");
        waitFor(() -> events.size() == 2 && cpsids("/sdk/game/exit").contains("41"));
        settle();
        assertEquals(2, events.size());
        // Exactly two events and one more /sdk/login request show the login ran again once and the
        // login asked meanwhile added nothing.
        assertEquals(logins + 1, server.received("/sdk/login").size());
    }

    @Test
    public void payOrdersForTheRoleWithTheExtensionAndNeedsEveryKey() {
        login();
        // Appends RechargeType and UserID, which pay needs beyond the plain role keys.
        String payRole = ROLE.replace("}", ",\"RechargeType\":\"1\",\"UserID\":\"u9\"}");
        int orders = server.received("/sdk/order").size();
        agent.pay(payRole, "", "gem6", 6);
        agent.pay(payRole, "", "gem7", 7);
        // Each order's attach line ends with ZoneID|channel|RechargeType|UserID|amount|RoleID, for
        // example ":5|sdktest|1|u9|6.0|r1", with the price written as a double.
        waitFor(() -> logged("attach", ":5|sdktest|1|u9|6.0|r1") == 1 && logged("attach", ":5|sdktest|1|u9|7.0|r1") == 1
                && ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        // The first order after the count was taken carries the product, ZoneID as server_id and
        // RoleID as role_id.
        Map<String, String> order = server.received("/sdk/order").get(orders);
        assertTrue(order.get("product_id").startsWith("gem"));
        assertEquals("5", order.get("server_id"));
        assertEquals("r1", order.get("role_id"));
        agent.pay(payRole, "", "", 6);
        // An empty product id ends in a toast that names product_id.
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("missing product_id"));
        agent.pay(ROLE, "", "gem6", 6);
        settle();
        // Four pay calls but only three new orders, so one of the last two is stopped before any
        // request.
        assertEquals(orders + 3, server.received("/sdk/order").size());
    }

    @Test
    public void roleReportsSendTheirFlagsAndAJsonMissingAKeyReportsNothing() {
        login();
        agent.reportCreateRole(role("42"));
        // Create-role reports role data with flag 1 and login-role with flag 0; logout and
        // level-up use flag 2 further down.
        assertEquals(1, logged("test", "mGameRoleData:1"));
        agent.reportLoginRole(role("42"));
        assertEquals(1, logged("test", "mGameRoleData:0"));
        agent.reportLoginRole(role("43"));
        // Moving from zone 42 to 43 closes 42 with a game exit and opens 43; this move produces
        // the second role-online Adjust event.
        waitFor(() -> cpsids("/sdk/game/login").contains("43") && logged("Adjust", "token=ron002") == 2);
        assertTrue(cpsids("/sdk/game/exit").contains("42"));
        assertTrue(cpsids("/sdk/game/login").contains("42"));
        agent.reportLogoutRole(role("43"));
        agent.reportLevelUp(role("43"));
        waitFor(() -> logged("Adjust", "token=rof003") == 1);
        assertEquals(1, logged("test", "mGameRoleData:2"));
        // Without VIP neither call reports anything, so the flag-2 and rof003 counts stay at one.
        agent.reportLevelUp(ROLE.replace("\"VIP\":\"1\",", ""));
        agent.reportLogoutRole(ROLE.replace("\"VIP\":\"1\",", ""));
        settle();
        assertEquals(1, logged("test", "mGameRoleData:2"));
        assertEquals(1, logged("Adjust", "token=rof003"));
    }

    @Test
    public void commonUToSSharesOnlyForItsKeyWithAValue() {
        // Only key common|1 with a non-empty value shares; this key and the empty value below show
        // nothing, leaving only the init toast from setUp.
        agent.commonUToS("e1", "common|2", "https://share.example/a");
        agent.commonUToS("e1", "common|1", "");
        assertEquals("only the init toast", 1, ShadowToast.shownToastCount());
        agent.commonUToS("e1", "common|1", "https://share.example/a");
        assertEquals("调用分享接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesTheSdkThroughActivityManager() {
        ActivityManager.onPause();
        ActivityManager.onStop();
        ActivityManager.onStart();
        ActivityManager.onResume();
        ActivityManager.onNewIntent(new Intent());
        // Each hook reaches the SDK once, counted by its log tag.
        assertEquals(1, logged("StatisticsReporter", "pause"));
        assertEquals(1, logged("Adjust", "onResume"));
        ActivityManager.onConfigurationChanged(new Configuration());
        assertEquals(1, logged("Acehand", "configurationChanged"));
        ActivityManager.onActivityResult(1, 0, null);
        assertEquals(1, logged("onActivityResult--->", "onActivityResult"));
        ActivityManager.onBackPressed();
        // Back finishes the activity only later, after the platform's exit flow, so it is awaited.
        waitFor(activity::isFinishing);
    }

    @Test
    public void destroyAndExitCloseTheZoneAndDestroyTheSdkOnce() {
        login();
        agent.reportLoginRole(role("44"));
        // Destroy closes zone 44 and destroys the SDK once.
        ActivityManager.onDestroy();
        waitFor(() -> cpsids("/sdk/game/exit").contains("44"));
        assertEquals(1, logged("Acehand", "destroy"));

        agent.reportLoginRole(role("45"));
        // checkPermission is emptied so installing this manager and other checks pass; checkExit
        // throws, turning onExit's System.exit(0) into a catchable SecurityException instead of
        // stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, agent::onExit).getMessage());
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        // The activity was finished before the exit call and zone 45 still gets its exit request,
        // while the destroy count stays at one.
        assertTrue(activity.isFinishing());
        waitFor(() -> cpsids("/sdk/game/exit").contains("45"));
        assertEquals(1, logged("Acehand", "destroy"));
    }

    @Test
    public void channelIdAndInitUrlsComeFromTheManifest() {
        assertEquals("sdktest", agent.getChannelID());
        assertEquals("https://init.sdk-host.example/a,https://init.sdk-host.example/b", agent.getInitUrl());
        // Channel id and init URLs come from the manifest; an absent agent id reads as empty.
        assertEquals("", agent.getAgentID());
    }
}
