/*
 * Initialisation's outcome: success, or failure with a message and trace.
 */
package com.lanrenia.sdk.api;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
