/*
 * Sends a StringRequest over HttpURLConnection on the calling thread, with the config's timeouts
 * and user agent, any form body url-encoded as UTF-8, and reads the reply as UTF-8. Status 300 and
 * up becomes a server failure, IllegalArgumentException a client failure, IOException a network
 * failure. The listener gets onStart, then onSuccess or onFailure, then onEnd, posted to the main
 * looper if isRunOnUiThread() and run inline otherwise; a null listener gets none.
 */
package com.litesuits.http.impl;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.HttpConfig;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.ClientException;
import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.exception.HttpNetException;
import com.litesuits.http.exception.HttpServerException;
import com.litesuits.http.exception.NetException;
import com.litesuits.http.exception.ServerException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.body.FormBody;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Performs a request over HttpURLConnection and reports to the request's listener. */
public class UrlConnectionExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void execute(HttpConfig config, final StringRequest request) {
        final HttpListener listener = request.getHttpListener();
        final Response<String> response = new Response<String>();
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onStart(request);
            }
        });
        HttpException error = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.socketTimeout);
            connection.setRequestMethod(request.getMethod().name().toUpperCase());
            if (config.userAgent != null) {
                connection.setRequestProperty("User-Agent", config.userAgent);
            }
            if (request.getHttpBody() != null) {
                byte[] body = encode(request.getHttpBody());
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            response.setHttpStatus(new HttpStatus(code, connection.getResponseMessage()));
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String result = in == null ? "" : read(in);
            connection.disconnect();
            if (code >= 300) {
                error = new HttpServerException(code >= 500 ? ServerException.ServerInnerError : ServerException.ServerRejectClient);
            } else {
                response.setResult(result);
            }
        } catch (IllegalArgumentException e) {
            error = new HttpClientException(ClientException.UrlIsInvalid, e);
        } catch (IOException e) {
            error = new HttpNetException(NetException.NetworkUnreachable, e);
        }
        final HttpException failure = error;
        post(listener, new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onSuccess(response.getResult(), response);
                } else {
                    listener.onFailure(failure, response);
                }
                listener.onEnd(response);
            }
        });
    }

    private void post(HttpListener listener, Runnable runnable) {
        if (listener == null) {
            return;
        }
        if (listener.isRunOnUiThread()) {
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }

    private static byte[] encode(FormBody body) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : body.getParamList()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
            sb.append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
