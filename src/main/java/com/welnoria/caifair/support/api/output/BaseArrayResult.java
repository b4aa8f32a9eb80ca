/*
 * Array-shaped response envelope: after deserialization a missing data list becomes an empty list,
 * so callers can iterate without null checks.
 */
package com.welnoria.caifair.support.api.output;

import com.appframe.library.network.http.validate.IAfterDeserializeAction;

import java.util.ArrayList;

public class BaseArrayResult<T> extends Result implements IAfterDeserializeAction {
    public String state = "";
    public ArrayList<T> data;

    @Override
    public void doAfterDeserialize() {
        if (data == null) {
            data = new ArrayList<T>();
        }
    }
}
