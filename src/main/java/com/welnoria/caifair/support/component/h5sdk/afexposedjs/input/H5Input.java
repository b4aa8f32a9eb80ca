/*
 * Holds one call from the page: a service and action name, the arguments as a JSON string, and the
 * callback id to echo back.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.input;

import java.io.Serializable;

public class H5Input implements Serializable {

    public String service;

    public String action;

    public String jsonArguments;

    public String callbackId;

    /**
     * All four fields start as empty strings, so a new instance has no null members.
     */
    public H5Input() {
        this.service = "";
        this.action = "";
        this.jsonArguments = "";
        this.callbackId = "";
    }

}
