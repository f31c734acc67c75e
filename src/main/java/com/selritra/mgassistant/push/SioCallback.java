/*
 * Declares the binder callback that returns one request's result code and string payload.
 */
package com.selritra.mgassistant.push;

import android.os.IInterface;
import android.os.RemoteException;

public interface SioCallback extends IInterface {

	public void onSioResult(int what, String payload) throws RemoteException;

}
