/*
 * Sends an API result back across Binder: onApiResult writes the interface token, the code and the
 * payload into a Parcel and runs a blocking transaction on the remote callback.
 */
package com.selritra.mgassistant.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class APICallbackProxy implements APICallback {

	private IBinder remote;

	APICallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	public void onApiResult(int what, String payload) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(APICallbackStub.DESCRIPTOR);
			data.writeInt(what);
			data.writeString(payload);

			this.remote
					.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			// Any exception written by the remote side is thrown again here.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public IBinder asBinder() {
		return remote;
	}
}
