/*
 * Plain serializable holder with a getter and setter for each of the two fields every response
 * carries; it does no checking, so callers read is_success themselves.
 */
package com.rensano.common.base.entity.gson;

import java.io.Serializable;

/**
 * The envelope of every answer: is_success (1 or 2 success, else failure) and error; subclasses add
 * the response.
 */
public class BaseGsonResponseEntity implements Serializable {
    private int is_success;
    private String error;

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
