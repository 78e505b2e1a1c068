/*
 * Mutable record of one download: source URL, file name, local file, bytes downloaded so far out
 * of the total, and a paused flag. URL, name and file are fixed at construction, while byte counts
 * and pause state change through setters. The no-arg constructor leaves every field null, zero or
 * false.
 */
package com.rensano.common.download;

import java.io.File;

/**
 * Entry
 *
 */
public class DownloadEntry {
    private String url;
    private String fileName;
    private File file;
    private long downloadedBytes;
    private long totalBytes;
    private boolean paused;

    public DownloadEntry() {
    }

    public DownloadEntry(String url, String fileName, File file) {
        this.url = url;
        this.fileName = fileName;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
