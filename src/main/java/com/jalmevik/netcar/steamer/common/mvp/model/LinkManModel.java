package com.jalmevik.netcar.steamer.common.mvp.model;

import com.rensano.common.base.mvp.request.RequestService;

/**
 * 描述：联系人
 */

public interface LinkManModel extends RequestService {
}
