/*
 * Debug-logging helpers: d tags a message with the class's simple name, and json pretty-prints
 * JSON text with a two-space indent under the LogUtils tag.
 */
package com.rensano.common.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), String.valueOf(msg));
    }

    /** Logs a JSON text indented, or as it is when it is not JSON. */
    public static void json(String json) {
        String text = json;
        try {
            // Picks the parser by the first non-blank character; invalid JSON falls back to the
            // raw text.
            if (json != null && json.trim().startsWith("{")) {
                text = new JSONObject(json).toString(2);
            } else if (json != null && json.trim().startsWith("[")) {
                text = new JSONArray(json).toString(2);
            }
        } catch (JSONException e) {
            text = json;
        }
        // String.valueOf logs a null input as the text null.
        Log.d(TAG, String.valueOf(text));
    }
}
