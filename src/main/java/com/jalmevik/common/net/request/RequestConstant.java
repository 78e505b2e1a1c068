/*
 * Form field names and fixed values that HandlerRequest sends with every request: param,
 * encrypt_type=RSA and terminalType=1.
 */
package com.jalmevik.common.net.request;

public class RequestConstant {

    public final static String HTTP_PARAM = "param";
    public final static String HTTP_ENCRPT_TYPE = "encrypt_type";
    public final static String HTTP_ENCRPT_TYPE_V = "RSA";
    public final static String HTTP_TERMINAL_TYPE = "terminalType";
    public final static String HTTP_TERMINAL_TYPE_V = "1";
}
