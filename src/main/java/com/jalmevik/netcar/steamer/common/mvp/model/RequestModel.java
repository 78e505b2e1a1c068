/*
 * Model contract for generic requests, adding nothing to RequestService.
 */
package com.jalmevik.netcar.steamer.common.mvp.model;

import com.rensano.common.base.mvp.request.RequestService;

public interface RequestModel extends RequestService {
}
