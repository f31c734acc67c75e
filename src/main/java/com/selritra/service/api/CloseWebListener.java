/*
 * Single-method callback that CloseWebRunnable invokes to close the web view.
 */
package com.selritra.service.api;

public interface CloseWebListener {

    public void onClose();
}
