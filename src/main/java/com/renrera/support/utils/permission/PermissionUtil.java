/*
 * Declares an empty class with no fields or methods.
 */
package com.renrera.support.utils.permission;

public class PermissionUtil {
}
