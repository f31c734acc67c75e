/*
 * Single-method callback with no arguments and no return value.
 */
package com.selritra.mgassistant.welfare;

public interface CompletionCallback {
    public void onComplete();
}
