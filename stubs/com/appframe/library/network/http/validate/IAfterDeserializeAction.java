// Stand-in for the private appframe library's hook run on a bean after Gson has read it.
package com.appframe.library.network.http.validate;

public interface IAfterDeserializeAction {
    void doAfterDeserialize();
}
