package org.lorralix.view.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ViewParam back in the order writeToParcel wrote it: title, type, mode, description,
 * level, data and extra.
 */
final class ViewParamCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ViewParam ret = new ViewParam();
		ret.title = source.readString();
		ret.type = source.readString();
		ret.mode = source.readInt();
		ret.description = source.readString();
		ret.level = source.readInt();
		ret.data = source.readValue(ViewParam.class.getClassLoader());
		ret.extra = source.readValue(ViewParam.class.getClassLoader());
		return ret;
	}

	@Override
	public Object[] newArray(int size) {
		return new ViewParam[size];
	}
}
