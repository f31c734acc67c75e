/*
 * Receives onSioResult transactions and hands them to a subclass. asInterface returns the local
 * object in-process or a SioCallbackProxy across processes.
 */
package com.selritra.mgassistant.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SioCallbackStub extends Binder implements SioCallback {

	public SioCallbackStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Must equal the token SioCallbackProxy writes, or enforceInterface rejects the call.
	 */
	static final String DESCRIPTOR = "com.selritra.mgassistant.push.ISioCallback";

	public static SioCallback asInterface(IBinder b) {
		if (b == null) {
			return null;
		} else {
			IInterface iin = b.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof SioCallback) {
				return (SioCallback) iin;
			}
			return new SioCallbackProxy(b);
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
		// Code 1 is IBinder.FIRST_CALL_TRANSACTION, the code SioCallbackProxy sends, and int then
		// string is the order it writes the arguments.
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			onSioResult(data.readInt(), data.readString());
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
