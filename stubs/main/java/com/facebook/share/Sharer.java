/*
 * Stand-in for the Facebook SDK (not served here): only the members this project calls.
 */
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
