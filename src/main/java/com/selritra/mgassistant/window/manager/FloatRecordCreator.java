package com.selritra.mgassistant.window.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.selritra.ui.view.manager.ViewParam;

/**
 * Rebuilds MFFloatManager.ViewRecord in the order writeToParcel wrote it.
 */
final class FloatRecordCreator implements Parcelable.Creator {
	
	public MFFloatManager.ViewRecord readRecord(Parcel parcel) {
		MFFloatManager.ViewRecord record = new MFFloatManager.ViewRecord();
		try {
			record.viewClass = Class.forName(parcel.readString());
			record.viewParam = (ViewParam) parcel.readParcelable(ViewParam.class.getClassLoader());
			record.state = parcel.readBundle();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return record;
	}
	
	public MFFloatManager.ViewRecord[] newRecordArray(int size) {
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
