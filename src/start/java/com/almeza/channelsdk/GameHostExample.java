/*
 * A Robolectric test that plays one whole game session against the server SdkServer starts. A
 * listener collects every event the agent sends back, and the test waits until the count reaches
 * one after login and two after logout.
 */
package com.almeza.channelsdk;

import android.app.Activity;

import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.common.lib.sdk.SdkServer;
import com.common.sdktest.SdkHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part, as its engine would do it, under Robolectric with the SDK server stand-in: it
 * hands its activity to ActivityManager, creates the channel agent, listens to it, dispatches its
 * activity's callbacks and calls the agent. Every event the game receives is printed.
 * Run: mvn -B -q test -Dtest=GameHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output, including the SDK's Log calls, to standard output.
        ShadowLog.stream = System.out;
        SdkServer.start();
        Activity gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity and context go to ActivityManager before the agent is used, since helpers
        // such as FileUtil fetch the activity from there.
        ActivityManager.setActivity(gameActivity);
        ActivityManager.setContext(gameActivity.getApplicationContext());

        final List<String> events = new ArrayList<>();
        MainAgent agent = new MainAgent();
        // The listener is static on ChannelAgent, so this one call serves any agent that triggers
        // events.
        ChannelAgent.setListener(new ChannelAgent.Listener() {
            @Override
            public void onLogin(String loginJson) {
                events.add("login " + loginJson);
                System.out.println("GAME GOT: login " + loginJson);
            }

            @Override
            public void onLogout() {
                events.add("logout");
                System.out.println("GAME GOT: logout");
            }

            @Override
            public void onCommonEvent(String key, String value) {
                events.add(key + "=" + value);
                System.out.println("GAME GOT: " + key + "=" + value);
            }
        });
        // onCreate registers the agent with ActivityManager, so the onStart and onResume
        // dispatches that follow can reach it.
        agent.onCreate(null);
        ActivityManager.onStart();
        ActivityManager.onResume();
        agent.initialize();
        System.out.println("channel " + agent.getChannelID() + ", init urls " + agent.getInitUrl());

        agent.login("");
        // Login answers asynchronously; waiting for the first event keeps the role reports after
        // it.
        SdkHarness.waitFor(() -> events.size() == 1);
        // Every value, numbers included, is a JSON string, e.g. RoleLevel "3".
        String role = "{\"RoleID\":\"r1\",\"RoleName\":\"Hero\",\"RoleLevel\":\"3\",\"ZoneID\":\"5\",\"ZoneName\":\"Zone 5\","
                + "\"VIP\":\"1\",\"GuildName\":\"Guild\",\"Diamond\":\"120\",\"RechargeType\":\"1\",\"UserID\":\"u1\"}";
        agent.reportEnterZone("{\"ZoneID\":\"5\"}");
        agent.reportCreateRole(role);
        agent.reportLoginRole(role);
        agent.reportLevelUp(role);
        agent.pay(role, "", "com.example.gem6", 6);
        agent.commonUToS("share", "common|1", "https://www.game-share.example/share.html");
        // Lets the pending reports, purchase and share finish before the role logs out.
        SdkHarness.settle();
        agent.reportLogoutRole(role);
        agent.logout("");
        // Logout has to produce the second event; teardown then follows the activity's pause, stop
        // and destroy order.
        SdkHarness.waitFor(() -> events.size() == 2);

        ActivityManager.onPause();
        ActivityManager.onStop();
        ActivityManager.onDestroy();
        SdkHarness.settle();
    }
}
