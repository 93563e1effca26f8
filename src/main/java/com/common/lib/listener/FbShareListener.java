/*
 * A Facebook share's outcome: its result, a cancel, or the error.
 */
package com.common.lib.listener;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public interface FbShareListener {
    void onSuccess(Sharer.Result result);

    void onCancel();

    void onError(FacebookException error);
}
