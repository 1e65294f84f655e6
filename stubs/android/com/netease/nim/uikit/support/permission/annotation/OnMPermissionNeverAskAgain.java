// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain.
// It is a stand-in: marks the method MPermission calls for a request code.
package com.netease.nim.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限被拒绝且不再询问时调用，value 为请求码
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionNeverAskAgain {
    int value();
}
