/*
 * Declares an empty class with no fields or methods.
 */
package com.welnoria.caifair.support.component.h5sdk;

public class JavascriptInterfaceCallback {
}
