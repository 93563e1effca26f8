package com.common.lib.net;

public class CallBackUtil {

    /**
     * A request's answer, on the main thread: the body of an HTTP 2xx reply, or the HTTP code
     * (-1 for an I/O failure) with the reason.
     */
    public abstract static class CallBackStringWarp {
        public abstract void onResponseData(String response);

        public abstract void onFailureData(int code, String msg);
    }
}
