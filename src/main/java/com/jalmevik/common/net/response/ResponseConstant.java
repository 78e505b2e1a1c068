/*
 * Holds the key names of the decrypted JSON envelope; HTTP_RESPONSER_RESULT matches the "result"
 * key parseResponse reads.
 */
package com.jalmevik.common.net.response;

public class ResponseConstant {

    public static final String HTTP_RESPONSER_RESULT = "result";

    public static final int JSON_IS_SYMBOL = 1;

    public static final String JSON_IS_SUCCESS = "is_success";

    public static final String JSON_ERROR = "error";

    public static final String JSON_RESPONSE = "response";
}
