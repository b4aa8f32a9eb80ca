/*
 * Request parsed from page JSON by JsBridge.exec; every field defaults to empty.
 */
package com.renrera.caifairbrowser.js;

public class JsInput {
    public String service = "";
    public String action = "";
    public String jsonArguments = "";
    public String callbackId = "";
}
