/*
 * Read-only description of a download's notification (app name, target file, title, description
 * and visibility), created only through Builder because both constructors are private.
 */
package com.rensano.common.download;

import java.io.File;

/**
 * 下载通知
 *
 */
public class DownloadNotification {
    private String name; //下载应用名称
    private File targetFile;
    private CharSequence title;
    private CharSequence description;
    private boolean visible;

    private DownloadNotification() {
    }

    private DownloadNotification(String name, File targetFile, CharSequence title, CharSequence description, boolean visible) {
        this.name = name;
        this.targetFile = targetFile;
        this.title = title;
        this.description = description;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Mutable builder whose setters return it for chaining; build copies the current values, so
     * one builder can produce several notifications.
     */
    public static class Builder {
        private String name;
        private File targetFile;
        private CharSequence title;
        private CharSequence description;
        private boolean visible;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTargetFile(File targetFile) {
            this.targetFile = targetFile;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Builder has no setters for description or visible, so every built notification has a
         * null description and visible set to false.
         */
        public DownloadNotification build() {
            return new DownloadNotification(name, targetFile,
                    title, description, visible);
        }
    }
}
