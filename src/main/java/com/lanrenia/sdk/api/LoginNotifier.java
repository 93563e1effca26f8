/*
 * A login's outcome: the signed-in user, a cancel, or a failure.
 */
package com.lanrenia.sdk.api;

import com.lanrenia.sdk.data.model.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
