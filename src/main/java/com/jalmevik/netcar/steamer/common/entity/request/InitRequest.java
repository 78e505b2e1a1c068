/*
 * Carries one value, the time of the last read, as an unparsed string, so its date format is up to
 * the caller.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class InitRequest extends BaseRequestEntitiy {
    /*	lastReadTime	是	String	上次读取时间
     */

    private String lastReadTime;

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
