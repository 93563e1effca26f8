package com.common.lib.listener;

/**
 * Told when the platform's float window switched the account.
 */
public interface FloatAccountChangeListner {
    void onsuccess();

    void onfailed();
}
