/*
 * An exit's outcome: done, cancelled, or failed with a message and trace.
 */
package com.lanrenia.sdk.api;

public interface ExitNotifier {
    void onSuccess();

    void onCancel();

    void onFailed(String message, String trace);
}
