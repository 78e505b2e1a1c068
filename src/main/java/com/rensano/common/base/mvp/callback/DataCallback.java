/*
 * Request lifecycle plus the parsed response; RequestServiceImpl passes the URL as tag.
 */
package com.rensano.common.base.mvp.callback;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;

public interface DataCallback extends RequestCallback {
    void onData(BaseGsonResponseEntity data, String tag);
}
