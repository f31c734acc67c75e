/*
 * Runnable that, when run, calls the close listener held by the given interface.
 */
package com.selritra.service.api;

class CloseWebRunnable implements Runnable {
    final APIJSInterface api;

    CloseWebRunnable(APIJSInterface api) {
        this.api = api;
    }

    @Override
    public void run() {
        api.closeWebListener.onClose();
    }

}
