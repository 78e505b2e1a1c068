package com.litesuits.http.request.body;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.data.NameValuePair;

import java.util.List;

/** A form body, sent url-encoded. */
public class FormBody {

    private final List<NameValuePair> paramList;

    public FormBody(List<NameValuePair> paramList) {
        this.paramList = paramList;
    }

    public List<NameValuePair> getParamList() {
        return paramList;
    }
}
