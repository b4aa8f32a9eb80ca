// Stand-in for QQ Connect SDK's sign-in callback (QQ sign-in is not available here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
