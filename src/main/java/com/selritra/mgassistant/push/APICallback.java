/*
 * Declares a binder callback that delivers an integer code and a string payload.
 */
package com.selritra.mgassistant.push;

import android.os.IInterface;
import android.os.RemoteException;

public interface APICallback extends IInterface {

	public void onApiResult(int what, String payload) throws RemoteException;

}
