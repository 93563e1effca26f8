/*
 * Each post call starts its own thread for one form-encoded POST and posts the outcome to the main
 * looper, so the calling thread never blocks on the network.
 */
package com.common.lib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlHttpUtil {

    /**
     * Sends the params as a form POST on a worker thread and hands the reply to the callback on
     * the main thread.
     */
    public static void post(final String url, final Map<String, String> params, final CallBackUtil.CallBackStringWarp callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    // Pairs are URL-encoded in UTF-8 and joined by '&' in the map's iteration
                    // order, e.g. {uid: "a b", cpsid: "5"} gives uid=a+b&cpsid=5; an empty map
                    // sends an empty body.
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // A timeout at either stage after 10 seconds is an IOException and ends as
                    // code -1.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    code = connection.getResponseCode();
                    // Codes from 400 up are read from the error stream, which can be null and then
                    // leaves the body empty; a 3xx reply is read from the input stream yet is
                    // still reported as a failure below.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    body = bytes.toString("UTF-8");
                    connection.disconnect();
                } catch (IOException e) {
                    // Covers every IOException, including a malformed URL: an empty base URL gives
                    // "/sdk/login", which has no protocol, so the callback gets -1 with the
                    // exception text.
                    code = -1;
                    body = e.toString();
                }
                final int resultCode = code;
                final String result = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 to 299 succeed; e.g. 204 gives onResponseData an empty body,
                        // and 404 gives onFailureData(404, error body).
                        if (resultCode >= 200 && resultCode < 300) {
                            callBack.onResponseData(result);
                        } else {
                            callBack.onFailureData(resultCode, result);
                        }
                    }
                });
            }
        }).start();
    }
}
