/*
 * Returns the given channel name unchanged, or "official" when it is null or empty.
 */
package com.jalmevik.common.config;

public class Channel {

    private static final String DEFAULT_CHANNEL = "official";

    /** The channel sent with requests; the manifest's, else the default one. */
    public static String getChannel(String channel) {
        return channel == null || channel.length() == 0 ? DEFAULT_CHANNEL : channel;
    }
}
