package com.common.sdktest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.lib.sdk.SdkServer;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.data.model.UserInfo;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the SDK server stand-in, waiting on the main looper, and the log.
 */
public final class SdkHarness {

    public static SdkServer server() {
        try {
            return SdkServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after about ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            step();
        }
    }

    /**
     * How many log lines under the tag contain the text.
     */
    public static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    /**
     * Has the platform report a user with an empty id, which the server answers with no data, and
     * waits for that reply.
     */
    public static void loginReplyWithoutData() {
        UserInfo noId = new UserInfo();
        noId.setUserID("");
        noId.setUserName("nobody");
        AcehandNotifier.getInstance().getLoginNotifier().onSuccess(noId);
        waitFor(() -> logged("请求返回:", "missing id_token") == 1);
    }

    /**
     * Gives work already started on other threads time to come back, then runs the main looper.
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
