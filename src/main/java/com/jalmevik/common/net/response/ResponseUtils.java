/*
 * Holds the is_success codes and envelope key names that HandlerResponseResults reads, along with
 * the check that decides whether a decoded response counts as success.
 */
package com.jalmevik.common.net.response;

public class ResponseUtils {

    public static final int IS_FAIL_CODE = 0;

    public static final int IS_SUCCESS_CODE = 1;

    public static final int IS_SUCCESS_CODE_WITH_EMPTY = 2;

    public static final String JSON_IS_SUCCESS = "is_success";

    public static final String JSON_ERROR = "error";

    public static final String JSON_RESPONSE = "response";

    public static final String JSON_IS_EMPTY = "";

    public static final String EMPTY = "empty";

    /**
     * Description：是否成功
     *
     * @param is_success Json数据是否成功
     * @return 是否成功
     */
    public static boolean isSuccess(int is_success) {
        // Both 1 and 2 count as success, for example is_success 2 returns true, while 0 or any
        // other value returns false.
        return is_success == IS_SUCCESS_CODE || is_success == IS_SUCCESS_CODE_WITH_EMPTY;
    }
}
