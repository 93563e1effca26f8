/*
 * Sends every report kind once through the AnalyticsTracker singleton, using one fixed role and
 * order, then counts log lines per tracker tag. Each report must reach the statistics service,
 * Adjust and Facebook the expected number of times. The Adjust tokens are read from the
 * adjust_event.json asset, not hardcoded, and each must appear in exactly one trackEvent. The
 * default locale is set to Germany while the reports are sent and restored in finally.
 */
package com.lanrenia.sdk.analytics;

import static com.common.sdktest.SdkHarness.logged;
import static com.common.sdktest.SdkHarness.waitFor;
import static org.junit.Assert.assertEquals;

import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Each report goes to the statistics service, Adjust (token from adjust_event.json) and Facebook
 * as AnalyticsTracker says.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void everyReportReachesItsTrackersWithTheTokenFromTheAsset() throws Exception {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // Binding comes first so the reports have a context and the guid.
        tracker.bindContext(RuntimeEnvironment.getApplication(), "guid");
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("5");
        role.setGameRoleID("r1");
        role.setGameRoleLevel(3);
        role.setSid("s5");
        OrderInfo order = new OrderInfo();
        order.setOrderIDFromSP("SP1");
        order.setAmount(0.99);
        order.setCurrencyCode("USD");
        order.setProductID("gem");

        Locale deviceLocale = Locale.getDefault();
        // German formatting writes decimals with a comma, so the exact "0.99" checks below show
        // amounts are written the same in any locale.
        Locale.setDefault(Locale.GERMANY);
        tracker.reportAccountLogin("u", "n");
        tracker.reportMailLogin("u", "n");
        tracker.reportVisitorLogin("u", "n");
        tracker.reportGoogleLogin("u", "n");
        tracker.reportFacebookLogin("u", "n");
        tracker.reportAccountRegister("u", "n");
        tracker.reportMailRegister("u", "n");
        tracker.reportAccountActive("u", "n");
        tracker.reportMailActive("u", "n");
        tracker.reportPaySuccess("u", "n", order, role);
        tracker.reportPaySuccessTest("u", "n", order, role);
        tracker.reportGameRole("u", "n", "5", "Zone", "r1", "Hero", 12, 1);
        tracker.reportRoleOn("u", "n", role);
        tracker.reportRoleOff("u", "n", role);
        tracker.reportLogout("u", "n");
        tracker.reportExitApp(RuntimeEnvironment.getApplication(), "u", "n");

        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("adjust_event.json");
        // Each entry has a name and a token; the wait expects one trackEvent per entry.
        final JSONArray events = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        try {
            // Delivery is asynchronous, so the wait needs the last report for each tracker and the
            // full Adjust count before any exact count is checked.
            waitFor(() -> logged("Facebook", "event exitApp") == 1 && logged("StatisticsReporter", "logout u,n") == 2
                    && logged("Adjust", "trackEvent") == events.length() && logged("Facebook", "purchase 0.99 USD") == 1);
        } finally {
            Locale.setDefault(deviceLocale);
        }
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            // The trailing space keeps one token from matching the start of a longer one.
            assertEquals(event.getString("name"), 1, logged("Adjust", "token=" + event.getString("token") + " "));
        }
        for (String name : new String[]{"accountLogin", "mailLogin", "visitorLogin", "googleLogin", "facebookLogin", "accountRegister",
                "mailRegister", "accountActive", "mailActive", "logout", "exitApp"}) {
            assertEquals(name, 1, logged("Facebook", "event " + name));
        }
        assertEquals(9 + 2 + 2, logged("StatisticsReporter", " u,n"));
        assertEquals(1, logged("StatisticsReporter", "paySuccess u,n,SP1,gem,0.99,USD,r1,s5"));
        assertEquals(1, logged("StatisticsReporter", "gameRole u,n,5,r1,Hero,12"));
        assertEquals(2, logged("Facebook", "event completed_registration"));
        // The level is reportGameRole's 12, not the role object's 3.
        assertEquals(1, logged("Facebook", "event achieved_level Bundle[{level=12}]"));
        assertEquals(1, logged("Adjust", "gid=sdktest_acehand}"));
        // Only the two pay reports take the order, so two Adjust lines carry its revenue.
        assertEquals(2, logged("Adjust", "orderId=SP1 revenue=0.99 USD"));
        assertEquals(3, logged("Adjust", "cp_role_level=3}"));
    }
}
