/*
 * Sends a request entity to a URL, parses the reply into responseClass and reports lifecycle
 * events and data to the callback.
 */
package com.rensano.common.base.mvp.request;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.rensano.common.base.mvp.callback.DataCallback;

public interface RequestService {
    void request(String url, BaseRequestEntitiy requestEntity, Class<? extends BaseGsonResponseEntity> responseClass, DataCallback callback);
}
