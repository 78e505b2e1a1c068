/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalmevik.common.net.request;

public class HandlerRequestParams {

}
