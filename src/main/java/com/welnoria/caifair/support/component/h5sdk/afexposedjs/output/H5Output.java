/*
 * Reply sent back to the page and turned into JSON by Gson; across the services, status "0" means
 * success and "1" means failure.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.output;

import com.google.gson.Gson;

import java.io.Serializable;

public class H5Output implements Serializable {

    public String callbackId;

    public String status;

    public Object jsonArguments;

    public H5Output() {
        callbackId = "";
        status = "0";
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so a reply with no jsonArguments becomes only
        // {"callbackId":...,"status":...}.
        return gson.toJson(this);
    }

}
