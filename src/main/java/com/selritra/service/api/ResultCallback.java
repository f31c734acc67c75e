/*
 * Single-method callback that receives a result as a string.
 */
package com.selritra.service.api;

public interface ResultCallback {

    public void onResult(String resultString);
}
