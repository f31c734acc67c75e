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
	 * Reads title, type and dataType in write order. data is read back only when dataType is 0,
	 * and then as a string.
	 */
	public ViewParam parseParam(Parcel parcel) {
		ViewParam ret = new ViewParam();
		ret.title = parcel.readString();
		ret.type = parcel.readString();
		
		int dataType = ret.dataType = parcel.readInt();
		switch (dataType) {		
		case 0:
			ret.data = parcel.readString();
			break;
		}
		
		return ret;
	}
    
	public ViewParam[] createParamArray(int size) {
    	return null;
    }
}
