/*
 * Declares a public class with no members.
 */
package com.jalmevik.common.constant;

public class IntentCons {
}
