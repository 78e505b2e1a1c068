/*
 * Runtime-retained method annotation holding an integer request code, so reflection can match a
 * handler method to that code.
 */
package com.jalmevik.common.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface PermissionSucceed {
    int requestCode();
}
