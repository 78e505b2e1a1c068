package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 免责声明
 */
public class DisclaimerRequestParams extends BaseRequestEntitiy {
}
