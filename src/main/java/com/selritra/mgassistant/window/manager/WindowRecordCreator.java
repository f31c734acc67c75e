/*
 * Rebuilds a MFWindowManager.ViewRecord from a Parcel, for use as a Parcelable.Creator.
 */
package com.selritra.mgassistant.window.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.selritra.ui.view.manager.ViewParam;

final class WindowRecordCreator implements Parcelable.Creator {
	
	/**
	 * Reads the class name, then the ViewParam, then the Bundle, so the writer must use the same
	 * order. If the class cannot be found, the record comes back with param and extras unset.
	 */
	public MFWindowManager.ViewRecord readRecord(Parcel parcel) {
		MFWindowManager.ViewRecord record = new MFWindowManager.ViewRecord();
		try {
			record.viewClass = Class.forName(parcel.readString());
			record.param = (ViewParam) parcel.readParcelable(ViewParam.class.getClassLoader());
			record.extras = parcel.readBundle();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return record;
	}
	
	public MFWindowManager.ViewRecord[] newRecordArray(int size) {
		return null;
	}
	
	@Override
	public Object createFromParcel(Parcel in) {
		return readRecord(in);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newRecordArray(size);
	}
	
}
