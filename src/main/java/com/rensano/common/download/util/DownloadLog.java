/*
 * Logging helpers that discard every message; the one-argument form supplies a fixed tag.
 */
package com.rensano.common.download.util;

public class DownloadLog {
  public static void logMessage(String msg) {
    logWithTag("MultiThreadDownload", msg);
  }

  public static void logWithTag(String tag, String msg) {
    // logging is disabled
  }
}
