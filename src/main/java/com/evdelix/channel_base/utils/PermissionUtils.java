/*
 * One global, mutable callback slot: setting it replaces any earlier callback, and it stays null
 * until set.
 */
package com.evdelix.channel_base.utils;

/**
 * 动态权限申请的结果回调，由 BaseUnionSdk.onRequestPermissionsResult 转交
 */
public class PermissionUtils {
    public static PermissionCallback mPermissionCallback;

    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
