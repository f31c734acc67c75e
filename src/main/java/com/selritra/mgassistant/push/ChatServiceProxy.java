/*
 * Turns each ChatService call into a Binder transaction. Each method obtains a data Parcel, writes
 * ChatServiceStub.DESCRIPTOR as the interface token, then writes its arguments in a fixed order
 * and passes the Parcel to call. The receiving side unpacks the arguments by position, so the
 * write order in each method must match the order the stub reads for that transaction code. Every
 * call is synchronous, and every method ignores the reply's contents apart from a possible
 * exception.
 */
package com.selritra.mgassistant.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IChatService: writes each call into a Parcel and sends it to the push service
 * under the transaction code that ChatServiceStub reads.
 */
class ChatServiceProxy implements ChatService {

	private IBinder remote;

	ChatServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Takes ownership of data: it is recycled here, so callers must not use it after the call.
	 * Flags 0 is not FLAG_ONEWAY, so transact blocks until the remote side replies.
	 */
	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			// Turns an exception written into the reply by the remote side into one thrown here,
			// before either parcel is released.
			reply.readException();
		} finally {
			// Both parcels are released in finally, including when transact throws
			// RemoteException.
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * The long is the only argument and follows the token directly.
	 */
	public void setInterval(long intervalTime) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeLong(intervalTime);
		call(ChatServiceStub.TRANSACTION_setInterval, data);
	}

	public void pushUserInfo(String payload) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(payload);
		call(ChatServiceStub.TRANSACTION_pushUserInfo, data);
	}

	/**
	 * Token-only calls such as connect, unbind, requestSync and clearSession carry no arguments;
	 * the transaction code alone selects the action.
	 */
	public void connect() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		call(ChatServiceStub.TRANSACTION_connect, data);
	}

	public void unbind() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		call(ChatServiceStub.TRANSACTION_unbind, data);
	}

	public void requestSync() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		call(ChatServiceStub.TRANSACTION_requestSync, data);
	}

	public void setAccount(String url) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(url);
		call(ChatServiceStub.TRANSACTION_setAccount, data);
	}

	public void sendRequest(String url, int request, SioCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(url);
		data.writeInt(request);
		// Only the callback's binder is written, after the URL and request code; a null callback
		// is sent as a null binder.
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		call(ChatServiceStub.TRANSACTION_sendRequest, data);
	}

	public void clearSession() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		call(ChatServiceStub.TRANSACTION_clearSession, data);
	}

	public void notifyPrivateMessage(String json) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(json);
		call(ChatServiceStub.TRANSACTION_notifyPrivateMessage, data);
	}

	public void notifyGroupMessage(String payload) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(payload);
		call(ChatServiceStub.TRANSACTION_notifyGroupMessage, data);
	}

	public void notifyPostReply(String payload) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(payload);
		call(ChatServiceStub.TRANSACTION_notifyPostReply, data);
	}

	public void notifySysMessage(String payload) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(payload);
		call(ChatServiceStub.TRANSACTION_notifySysMessage, data);
	}

	public void notifyTask(String payload) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeString(payload);
		call(ChatServiceStub.TRANSACTION_notifyTask, data);
	}

	public void registerCallback(APICallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		// A null callback goes out as a null binder. Passing the same callback object to
		// unregisterCallback writes the same binder.
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		call(ChatServiceStub.TRANSACTION_registerCallback, data);
	}

	public void unregisterCallback(APICallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ChatServiceStub.DESCRIPTOR);
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		call(ChatServiceStub.TRANSACTION_unregisterCallback, data);
	}
}
