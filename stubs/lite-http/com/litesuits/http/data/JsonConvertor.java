package com.litesuits.http.data;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

/** The JSON convertor the client is configured with; requests here carry form bodies only. */
public class JsonConvertor {
}
