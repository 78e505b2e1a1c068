/*
 * Started service that downloads an apk on a new background thread for each start command and
 * reports through package-scoped broadcasts. onStartCommand reads the downUrl and appName extras
 * and hands them to download. download picks the directory, opens the connection with 15-second
 * timeouts, copies the body into the file and sends progress as it goes. sendProgress and
 * sendError build the same action intent restricted by setPackage, so only this app's receivers
 * get it. START_NOT_STICKY means a killed process does not restart the download.
 */
package com.rensano.common.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the "downUrl" extra to &lt;appName&gt;.apk in the app's external files dir (the
 * internal one when there is no external storage) and broadcasts
 * android.intent.action.DOWNLOAD_RECEIVER to this app: type "doing" with "progress" (0-100, 100 =
 * done) or type "err" with "err".
 */
public class DownLoadService extends Service {

    public static final String ACTION = "android.intent.action.DOWNLOAD_RECEIVER";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work starts only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing.
        if (intent != null) {
            final String downUrl = intent.getStringExtra("downUrl");
            final String appName = intent.getStringExtra("appName");
            // Each start runs on its own thread, so the network work stays off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(downUrl, appName);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void download(String downUrl, String appName) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, and internal
            // storage is used instead.
            File dir = getExternalFilesDir(null);
            if (dir == null) {
                dir = getFilesDir();
            }
            File file = new File(dir, appName + ".apk");
            conn = (HttpURLConnection) new URL(downUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any answer other than 200 becomes an err broadcast carrying the code, and no file is
            // opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                sendError("HTTP " + conn.getResponseCode());
                return;
            }
            // This is -1 when the length is unknown, which suppresses progress until the final
            // 100.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int last = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // For example, 4096 of 10000 bytes gives 40. Only changed values below 100 are
                    // broadcast, so at most 100 progress intents come before the final one.
                    int progress = (int) (done * 100 / total);
                    // 100 is sent once the file is closed
                    if (progress != last && progress < 100) {
                        last = progress;
                        sendProgress(progress);
                    }
                }
            }
            // Closed and set to null before 100 is announced, so the receiver sees a finished file
            // and the finally block does not close it again.
            out.close();
            out = null;
            sendProgress(100);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text null rather than a null extra.
            sendError(String.valueOf(e.getMessage()));
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("type", "doing");
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    private void sendError(String err) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("type", "err");
        intent.putExtra("err", err);
        sendBroadcast(intent);
    }
}
