/*
 * A payment's outcome for each game order id; success also gives the platform's id.
 */
package com.lanrenia.sdk.api;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String notice, String spOrderID);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
