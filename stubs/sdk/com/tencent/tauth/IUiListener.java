// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth): only the members the app calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
