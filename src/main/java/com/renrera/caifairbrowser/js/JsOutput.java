/*
 * Reply for the page's nativeCallback. toString gives its JSON and leaves out a null
 * jsonArguments, since Gson skips nulls by default.
 */
package com.renrera.caifairbrowser.js;

import com.google.gson.Gson;

import java.util.HashMap;

public class JsOutput {
    public String callbackId = "";
    public String status = "0";
    public HashMap<String, String> jsonArguments;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
