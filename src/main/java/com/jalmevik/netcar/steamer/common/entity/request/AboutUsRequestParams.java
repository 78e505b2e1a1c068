/*
 * Carries no fields of its own; every request value comes from BaseRequestEntitiy.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class AboutUsRequestParams extends BaseRequestEntitiy {
}
