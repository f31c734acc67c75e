package com.selritra.ui.view.manager;

import android.os.Parcel;
import android.os.Parcelable;

final class ViewParamCreator implements Parcelable.Creator {
	@Override  
    public Object createFromParcel(Parcel source) { 
        return parseParam(source);  
    }  
  
    @Override  
    public Object[] newArray(int size) {
        return createParamArray(size);  
    }

	/**
	 * Reads title, type, dataType, subtype, mode, data and extra in write order; data and extra
	 * come back as the string or Parcelable that was written, or null.
	 */
	public ViewParam parseParam(Parcel parcel) {
		ViewParam ret = new ViewParam();
		ret.title = parcel.readString();
		ret.type = parcel.readString();
		
		ret.dataType = parcel.readInt();
		ret.subtype = parcel.readString();
		ret.mode = parcel.readInt();
		ret.data = parcel.readValue(ViewParam.class.getClassLoader());
		ret.extra = parcel.readValue(ViewParam.class.getClassLoader());
		
		return ret;
	}
    
	public ViewParam[] createParamArray(int size) {
    	return new ViewParam[size];
    }
}
