/*
 * Base envelope for replies: status, message and timestamp, all strings that default to empty.
 */
package com.welnoria.caifair.support.api.output;

import java.io.Serializable;

public class Result implements Serializable {
    public String status = "";
    public String message = "";
    public String timestamp = "";
}
