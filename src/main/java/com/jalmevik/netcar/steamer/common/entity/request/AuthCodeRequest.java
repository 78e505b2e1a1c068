package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 获取验证码
 */
public class AuthCodeRequest extends BaseRequestEntitiy {
}
