package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

/**
 * 注册结果：没有字段被读取
 */
public class ResponseRegisterResults implements Serializable {

}
