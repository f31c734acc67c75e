/*
 * Unpacks incoming ChatService binder transactions and calls the matching abstract method, which
 * ChatServiceBinder implements. Each call arrives as a Parcel tagged with a transaction code.
 * onTransact checks the interface token, reads the arguments in a fixed order, invokes the method
 * and writes a no-exception reply header. asInterface serves clients, returning the local object
 * in-process or a ChatServiceProxy around a remote binder.
 */
package com.selritra.mgassistant.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ChatServiceStub extends Binder implements ChatService {
	/**
	 * Token checked on every call and returned for INTERFACE_TRANSACTION. A client that sends any
	 * other string is refused.
	 */
	static final String DESCRIPTOR = "com.selritra.mgassistant.push.IChatService";

	/**
	 * Registers this object as the local implementation for DESCRIPTOR, which lets
	 * queryLocalInterface find it in-process.
	 */
	public ChatServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static ChatService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// In the same process this returns the stub itself, so calls skip parceling. Across
		// processes it returns null and a proxy is built.
		android.os.IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof ChatService))) {
			return ((ChatService) iin);
		}
		return new ChatServiceProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query with this stub's token.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}

		case TRANSACTION_setInterval: {
			// enforceInterface throws SecurityException on a token mismatch, before any argument
			// is read.
			data.enforceInterface(DESCRIPTOR);
			long _arg0;
			_arg0 = data.readLong();
			this.setInterval(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_pushUserInfo: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.pushUserInfo(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_connect: {
			data.enforceInterface(DESCRIPTOR);
			this.connect();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unbind: {
			data.enforceInterface(DESCRIPTOR);
			this.unbind();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_requestSync: {
			data.enforceInterface(DESCRIPTOR);
			this.requestSync();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setAccount: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.setAccount(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_sendRequest: {
			// Arguments come off the Parcel as string, int, then binder, matching the order the
			// sender wrote them. A null binder yields a null SioCallback.
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			int _arg1;
			_arg1 = data.readInt();
			com.selritra.mgassistant.push.SioCallback _arg2;
			_arg2 = com.selritra.mgassistant.push.SioCallbackStub
					.asInterface(data.readStrongBinder());
			this.sendRequest(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_clearSession: {
			data.enforceInterface(DESCRIPTOR);
			this.clearSession();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_notifyPrivateMessage: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.notifyPrivateMessage(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_notifyGroupMessage: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.notifyGroupMessage(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_notifyPostReply: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.notifyPostReply(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_notifySysMessage: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.notifySysMessage(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_notifyTask: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.notifyTask(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface(DESCRIPTOR);
			com.selritra.mgassistant.push.APICallback _arg0;
			// The binder is converted with APICallbackStub.asInterface, so an in-process caller
			// gets its own object back and a remote caller gets a new proxy.
			_arg0 = com.selritra.mgassistant.push.APICallbackStub
					.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface(DESCRIPTOR);
			com.selritra.mgassistant.push.APICallback _arg0;
			// A remote caller's binder is wrapped in a fresh proxy on each call, so this is a
			// different Java instance from the one registerCallback received.
			_arg0 = com.selritra.mgassistant.push.APICallbackStub
					.asInterface(data.readStrongBinder());
			this.unregisterCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order. A client built
	 * with another numbering would trigger the wrong method, so new calls belong at the end.
	 */
	static final int TRANSACTION_setInterval = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_pushUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_unbind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_requestSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_setAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_sendRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_clearSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_notifyPrivateMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_notifyGroupMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_notifyPostReply = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_notifySysMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
	static final int TRANSACTION_notifyTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
	static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
	static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
}
