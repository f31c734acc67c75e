/*
 * Unpacks incoming onApiResult binder calls and passes them to a subclass. asInterface returns the
 * local object when the caller shares the process, and otherwise wraps the binder in an
 * APICallbackProxy.
 */
package com.selritra.mgassistant.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class APICallbackStub extends Binder implements APICallback {

	public APICallbackStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Callers write this interface token first, and enforceInterface rejects any call that carries
	 * a different string.
	 */
	static final String DESCRIPTOR = "com.selritra.mgassistant.push.APICallback";

	public static APICallback asInterface(IBinder b) {
		if (b == null) {
			return null;
		} else {
			IInterface iin = b.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof APICallback) {
				return (APICallback) iin;
			}
			return new APICallbackProxy(b);
		}
	}

	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		// Code 1 equals IBinder.FIRST_CALL_TRANSACTION. Arguments are read as int and then string,
		// which is the order the sender must write them.
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			onApiResult(data.readInt(), data.readString());
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
