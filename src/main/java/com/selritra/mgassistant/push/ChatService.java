/*
 * Declares the binder API a client uses to drive the push service. It can set the account and user
 * info, connect, unbind, sync and clear the session, and send socket requests with a reply
 * callback for each call. It can also register result listeners and pass notification payloads as
 * JSON strings.
 */
package com.selritra.mgassistant.push;

import android.os.IInterface;
import android.os.RemoteException;

public interface ChatService extends IInterface {

	public void setInterval(long intervalTime) throws RemoteException;

	public void pushUserInfo(String payload) throws RemoteException;

	public void registerCallback(APICallback callback) throws RemoteException;

	/**
	 * The callback receives the outcome of this one request and is separate from the listeners
	 * added through registerCallback.
	 */
	public void sendRequest(String url, int request, SioCallback callback)
			throws RemoteException;

	public void unregisterCallback(APICallback callback)
			throws RemoteException;

	public void setAccount(String url) throws RemoteException;

	public void unbind() throws RemoteException;

	public void connect() throws RemoteException;

	public void requestSync() throws RemoteException;

	public void notifyPrivateMessage(String json) throws RemoteException;

	public void clearSession() throws RemoteException;

	public void notifyGroupMessage(String payload) throws RemoteException;

	public void notifyPostReply(String payload) throws RemoteException;

	public void notifySysMessage(String payload) throws RemoteException;

	public void notifyTask(String payload) throws RemoteException;
}
