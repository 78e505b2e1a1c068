/*
 * Process-wide singleton that becomes the default uncaught-exception handler after init. When a
 * thread dies, it logs the throwable, writes a timestamped report with the thread name and stack
 * trace to the crash folder of the files dir, and then hands off to the handler that was installed
 * before init. init must run before any crash, because saveCrashInfo needs the stored context.
 */
package com.rensano.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the crash to a file under the app's files dir
 * (crash/crash-&lt;time&gt;.log), logs it, then hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Stops a second init from capturing this handler as its own predecessor, which would make
        // uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            // Passing the crash on lets the earlier handler do its normal crash handling.
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        // Timestamps have one-second resolution, so two crashes in the same second write to the
        // same file name.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println("time: " + time);
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            // A failure here is only logged, so the previous handler still runs.
            Log.e(TAG, "saving crash info failed", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
