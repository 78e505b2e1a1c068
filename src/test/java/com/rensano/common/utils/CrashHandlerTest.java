/*
 * Checks that the application's setup made CrashHandler the default handler. It then runs onCreate
 * again with a recording handler in place, throws on a new thread, and expects the exception to
 * reach that recorder and a log containing it under files/crash. The original default is restored
 * in finally whatever happens.
 */
package com.rensano.common.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The application installs CrashHandler, which logs a crash and hands it on. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsLoggedAndHandedToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // Robolectric has already run the application's onCreate, so CrashHandler is expected to
        // be the default here.
        assertSame(CrashHandler.getInstance(), installed);
        final Throwable[] handedOn = new Throwable[1];
        // the platform's handler, in place when the process starts the application
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn[0] = ex;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        try {
            // onCreate runs after the recording handler is set, so whatever it installs finds that
            // recorder as the current default.
            app.onCreate();
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    throw new IllegalStateException("boom");
                }
            });
            thread.start();
            // join() ensures the handler has finished before anything is checked.
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        assertSame(IllegalStateException.class, handedOn[0].getClass());
        // Only the first file is read; if the crash directory does not exist, listFiles gives null
        // and logs[0] throws.
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
    }
}
