/*
 * Exercises the game-facing helpers under Robolectric against a fresh Activity, which setUp hands
 * to ActivityManager before every test so each helper that needs an activity finds one. The checks
 * run through observable effects: listener fan-out through a recorded call order, playback through
 * shadow MediaPlayer states, recording through requested permissions and files in the external
 * cache dir, manifest reads through live meta-data, and role parsing through getters.
 * FailingRecorder replaces MediaRecorder's start and stop for one test, so failures can be
 * switched on and off between calls.
 */
package com.almeza.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.almeza.channel.ConfigHelper;
import com.almeza.channel.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game-side helpers: ActivityManager, AudioPlayer, AudioRecorder, ConfigHelper, UserInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSideHelpersTest {
    /**
     * Rebuilt for each test; the permission and recording assertions read its shadow and its
     * external cache dir.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityManager holds the activity statically, so it is reset to this test's activity;
        // AudioRecorder's permission request is later observed on this same activity.
        ActivityManager.setActivity(activity);
    }

    @Test
    public void activityManagerFansOutInOrderAndAnyListenerHandlesAKey() {
        final List<String> calls = new ArrayList<>();
        // first reports keys as handled and second does not, so the two cases can be told apart by
        // onKeyDown's result.
        ActivityListener first = recorder("first", true, calls);
        ActivityListener second = recorder("second", false, calls);
        ActivityManager.registerListener(first);
        ActivityManager.registerListener(second);
        try {
            // Pause reaches both listeners in registration order, giving "first" then "second".
            ActivityManager.onPause();
            // The result is true because first handled the key, yet second is still called, so the
            // key reaches every listener instead of stopping at the first that handles it.
            assertTrue(ActivityManager.onKeyDown(KeyEvent.KEYCODE_BACK, null));
            assertEquals(List.of("first", "second", "first key", "second key"), calls);
            ActivityManager.unregisterListener(first);
            // Only second is left and it returns false, so the key is reported as unhandled.
            assertFalse(ActivityManager.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        } finally {
            // The listener list is static, so both are removed here to keep them out of later
            // tests; first may already be gone by this point.
            ActivityManager.unregisterListener(first);
            ActivityManager.unregisterListener(second);
        }
    }

    /**
     * Appends its name on pause and "name key" on a key, returning handlesKeys so one listener can
     * claim keys and another decline them.
     */
    private static ActivityListener recorder(final String name, final boolean handlesKeys, final List<String> calls) {
        return new ActivityListener() {
            @Override
            public void onPause() {
                calls.add(name);
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                calls.add(name + " key");
                return handlesKeys;
            }
        };
    }

    @Test
    public void audioPlayerKeepsOnePlayerAndReleasesItBeforeTellingTheListener() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each created player's shadow is appended in order, so players.get(0) and get(1) belong
        // to the first and second play calls.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String path : new String[]{"/voice/a.amr", "/voice/b.amr"}) {
            // Registers both paths as 100 ms media with no preparation delay, so playback
            // completes after 100 ms of looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        final List<ShadowMediaPlayer.State> atCompletion = new ArrayList<>();
        // The listener captures the second player's state when completion is reported; expecting
        // END shows the player is released before the listener runs.
        AudioPlayer.setListener(() -> atCompletion.add(players.get(1).getState()));
        AudioPlayer.play("/voice/a.amr");
        AudioPlayer.play("/voice/b.amr");
        // Starting a second clip ends the first player, so only one is ever live.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // 200 ms of main-looper time passes the 100 ms duration, so the completion fires exactly
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(ShadowMediaPlayer.State.END), atCompletion);

        // setDataSource on this path throws, and the test only requires that play and then stop
        // return without throwing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse("/voice/bad.amr")), new IOException("unsupported"));
        AudioPlayer.play("/voice/bad.amr");
        AudioPlayer.stop();
    }

    @Test
    public void audioRecorderAsksForPermissionThenRecordsToTheCache() throws Exception {
        // Without RECORD_AUDIO granted, start returns false and asks the activity for exactly that
        // permission.
        assertFalse(AudioRecorder.start());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A leftover record.amr in the external cache must be removed by the next successful
        // start.
        File old = new File(activity.getExternalCacheDir(), "record.amr");
        assertTrue(old.createNewFile());
        assertTrue(AudioRecorder.start());
        assertFalse("the previous recording is deleted", old.exists());
        assertFalse("one recorder at a time", AudioRecorder.start());
        // stop returns the absolute path of the recording; a second stop, with nothing recording,
        // returns the empty string.
        assertEquals(activity.getExternalCacheDir().getAbsolutePath() + File.separator + "record.amr", AudioRecorder.stop());
        assertEquals("", AudioRecorder.stop());
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void aRecorderThatFailsToStartOrStopIsReleasedSoTheNextStartRecords() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FailingRecorder.failing = true;
        // The test holds only if a failed start or stop leaves no recorder behind, since each
        // following start has to succeed.
        assertFalse(AudioRecorder.start());
        FailingRecorder.failing = false;
        assertTrue(AudioRecorder.start());
        FailingRecorder.failing = true;
        // A stop that throws yields the empty string instead of the path.
        assertEquals("", AudioRecorder.stop());
        FailingRecorder.failing = false;
        assertTrue(AudioRecorder.start());
        assertTrue(AudioRecorder.stop().endsWith("record.amr"));
    }

    /**
     * A device whose microphone, while failing is set, is busy at start and has captured nothing
     * at stop.
     */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * Static because Robolectric creates the shadow instances itself; the test flips it so the
         * next start or stop throws.
         */
        static boolean failing;

        @Implementation
        protected void start() {
            if (failing) throw new IllegalStateException("start failed.");
            super.start();
        }

        @Implementation
        protected void stop() {
            if (failing) throw new RuntimeException("stop failed.");
            super.stop();
        }
    }

    @Test
    public void configHelperReadsTheManifestAndStopsReserveUrlsAtTheFirstMissing() {
        assertEquals("sdktest_app", ConfigHelper.getAppID());
        assertEquals("sdktest_key", ConfigHelper.getAppKey());
        assertEquals("true", ConfigHelper.getConfig("channel_sdk_debug"));
        // A missing key reads as the empty string, not null.
        assertEquals("", ConfigHelper.getConfig("absent"));
        // This is the package's live meta-data, so the puts below are seen by the next
        // ConfigHelper call.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString("channel_init_url_reserve_3", "c");
        // reserve_3 is set but reserve_2 is absent, so the scan stops at reserve_2 and only the
        // two base URLs come back, comma-joined.
        assertEquals("https://init.sdk-host.example/a,https://init.sdk-host.example/b", ConfigHelper.getChannelInitUrl());
        metaData.putString("channel_init_url_reserve_2", "b2");
        // Once reserve_2 exists the scan goes on to reserve_3, so both are appended in order.
        assertEquals("https://init.sdk-host.example/a,https://init.sdk-host.example/b,b2,c", ConfigHelper.getChannelInitUrl());
    }

    @Test
    public void userInfoGivesZeroOrEmptyWhenMissingOrUnparsable() {
        // roleID is given as the string "7" and still reads as 7; vip "x" counts as present for
        // hasVIP but reads as 0.
        UserInfo role = new UserInfo("{\"zoneID\":5,\"zoneName\":\"Z\",\"roleID\":\"7\",\"roleName\":\"R\",\"roleLevel\":3,"
                + "\"currency\":10,\"diamond\":20,\"vip\":\"x\"}");
        assertEquals(5, role.getZoneID());
        assertEquals("Z", role.getZoneName());
        assertEquals(7, role.getRoleID());
        assertEquals("R", role.getRoleName());
        assertEquals(3, role.getRoleLevel());
        assertEquals(10, role.getCurrency());
        assertEquals(20, role.getDiamond());
        assertTrue(role.hasVIP());
        assertEquals(0, role.getVIP());
        assertFalse(role.hasGuildName());
        assertEquals("", role.getGuildName());

        // Text that is not JSON leaves every field absent, reading as 0 or "", without throwing.
        UserInfo bad = new UserInfo("not json");
        assertFalse(bad.hasZoneID());
        assertEquals(0, bad.getZoneID());
        assertEquals("", bad.getZoneName());
    }
}
