/*
 * Used as a builder: call with(activity), then requestCode and requestPermissionList, then
 * request. If every permission is already granted, it goes straight to the activity's method
 * annotated PermissionSucceed for that code. Otherwise the system dialog is shown, and the
 * activity must pass its result to the static requestPermissionResult, which checks again and runs
 * the succeed or fail method. Both paths find the target method by reflection over the activity's
 * own declared methods.
 */
package com.jalmevik.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions and runs the activity's (private) method annotated
 * {@link PermissionSucceed} or {@link PermissionFail} with the request's code.
 */
public class PermissionHelper {

    private Activity activity;
    private int requestCode;
    /**
     * Must be set through requestPermissionList before request; if it is left null, the loop in
     * getDeniedPermissions throws.
     */
    private String[] permissions;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper requestPermissionList(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Runs the succeed method at once when every permission is already granted; otherwise asks
     * for the missing ones and the result comes back through requestPermissionResult.
     */
    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invokeAnnotated(activity, PermissionSucceed.class, requestCode);
        } else {
            // Only the missing permissions are asked for, so only they come back to
            // requestPermissionResult.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]),
                    requestCode);
        }
    }

    /**
     * Re-checks the permissions and runs the succeed method if all are granted, else the fail one.
     * An interrupted request comes back with no permissions and counts as refused.
     */
    public static void requestPermissionResult(Activity activity, int requestCode, String[] permissions) {
        if (permissions.length > 0 && getDeniedPermissions(activity, permissions).isEmpty()) {
            invokeAnnotated(activity, PermissionSucceed.class, requestCode);
        } else {
            invokeAnnotated(activity, PermissionFail.class, requestCode);
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void invokeAnnotated(Activity activity, Class<? extends Annotation> type, int requestCode) {
        // getDeclaredMethods sees only methods declared in the activity's own class, not inherited
        // ones. Every method whose code matches is run, in no fixed order.
        for (Method method : activity.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation == null) {
                continue;
            }
            int code = annotation instanceof PermissionSucceed
                    ? ((PermissionSucceed) annotation).requestCode()
                    : ((PermissionFail) annotation).requestCode();
            if (code == requestCode) {
                try {
                    method.setAccessible(true);
                    // Invoked with no arguments, so an annotated method that takes parameters
                    // fails. Any failure, including an exception thrown inside the method, is
                    // rethrown wrapped in a RuntimeException.
                    method.invoke(activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
