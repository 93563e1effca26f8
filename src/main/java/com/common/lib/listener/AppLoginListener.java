/*
 * A login's result: JSON text on success, or a code and message.
 */
package com.common.lib.listener;

public interface AppLoginListener {
    void onLoginSuccess(String json);

    void onLoginFailed(int code, String msg);
}
