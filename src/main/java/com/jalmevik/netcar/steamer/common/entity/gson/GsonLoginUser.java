/*
 * Gson response wrapper whose payload is a LoginUserEntity, added to the BaseGsonResponseEntity
 * fields and read from the JSON key "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;

public class GsonLoginUser extends BaseGsonResponseEntity {

    private LoginUserEntity response;

    public LoginUserEntity getResponse() {
        return response;
    }

    public void setResponse(LoginUserEntity response) {
        this.response = response;
    }
}
