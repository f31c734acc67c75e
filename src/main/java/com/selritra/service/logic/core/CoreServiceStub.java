/*
 * Receives ICoreService calls on the Binder side. Each transaction code is matched to one
 * interface method, the caller's interface token is checked, the subclass's implementation runs,
 * and its result is written to the reply parcel; subclasses such as CoreServiceImpl supply only
 * the three methods.
 */
package com.selritra.service.logic.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 内核服务的存根基类
 * 
 */
public abstract class CoreServiceStub extends Binder implements ICoreService {

	public CoreServiceStub() {
		// Registering the descriptor lets queryLocalInterface in the same process return this
		// object itself instead of a proxy.
		this.attachInterface(this, "com.selritra.service.logic.core.ICoreService");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.selritra.service.logic.core.ICoreService");
			return true;
		}
		case TRANSACTION_getVersion: {
			// enforceInterface throws SecurityException when the parcel does not begin with this
			// descriptor, so the calling side must write the same token first.
			data.enforceInterface("com.selritra.service.logic.core.ICoreService");
			int _result = getVersion();
			// The no-exception header is written before the result because the client reads the
			// exception status before the value.
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_isReady: {
			data.enforceInterface("com.selritra.service.logic.core.ICoreService");
			boolean _result = isReady();
			reply.writeNoException();
			// The boolean travels as an int, 1 for true and 0 for false, and the client must
			// decode it the same way.
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_getStatus: {
			data.enforceInterface("com.selritra.service.logic.core.ICoreService");
			String _result = getStatus();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		default: {
			return super.onTransact(code, data, reply, flags);
		}
		}
	}

	/**
	 * Codes count up from FIRST_CALL_TRANSACTION; a client proxy must send these same values.
	 */
	static final int TRANSACTION_getVersion = FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_isReady = FIRST_CALL_TRANSACTION + 1;

	static final int TRANSACTION_getStatus = FIRST_CALL_TRANSACTION + 2;

}
