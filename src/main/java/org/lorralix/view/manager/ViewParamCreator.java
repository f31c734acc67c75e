package org.lorralix.view.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ViewParam back in the order writeToParcel wrote it: title, type, mode, then data when
 * it was a string.
 */
final class ViewParamCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ViewParam ret = new ViewParam();
		ret.title = source.readString();
		ret.type = source.readString();
		ret.mode = source.readInt();
		if (source.dataAvail() > 0) {
			ret.data = source.readString();
		}
		return ret;
	}

	@Override
	public Object[] newArray(int size) {
		return new ViewParam[size];
	}
}
