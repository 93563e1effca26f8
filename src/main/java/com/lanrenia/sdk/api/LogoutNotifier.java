/*
 * A logout's outcome: success, or failure with a code and message.
 */
package com.lanrenia.sdk.api;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
