/*
 * Carries the inputs a page is opened with: a title, type and subtype strings, dataType and mode
 * ints, and data and extra objects. It is Parcelable, so it can travel in a Bundle and be rebuilt
 * by ViewParamCreator, and equality and hashing go by type alone.
 */
package com.selritra.ui.view.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.selritra.util.HtmlEntities;

public class ViewParam implements Parcelable {

	public static ViewParam DEFAULT = new ViewParam();

	public String title;

	public String type = "";

	public String subtype = "";
	
	public Object data;
	
	
	public int dataType = 0;
	
	public int mode;
	
	public Object extra;

	public ViewParam() {
	}
	
	public ViewParam(String t){
		this.title = t;
	}
	
    @Override  
    public int describeContents() {  
        return 0;  
    }

	/**
	 * Two distinct params are equal only when both types are non-empty and match; params with
	 * empty or null types equal only themselves.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			boolean equal = false;
			if (obj instanceof ViewParam) {
				ViewParam other = (ViewParam) obj;
				if (!HtmlEntities.isEmptyOrNull(this.type)
						&& !HtmlEntities.isEmptyOrNull(other.type)
						&& this.type.equals(other.type)) {
					equal = true;
					return equal;
				}
			}
			return equal;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Returns 0 for an empty or null type, which keeps it consistent with equals.
		return HtmlEntities.isEmptyOrNull(type) ? 0 : type.hashCode();
	}

	@Override
	public String toString() {
		return "ViewParam [title=" + title + ", type=" + type + ", data="
				+ data + "]";
	}

    @Override  
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(type);
		dest.writeInt(dataType);  
		dest.writeString(subtype);
		dest.writeInt(mode);
		// writeValue marks the form, so the creator reads back the same item; data and extra
		// other than a Parcelable or String are written as null.
		dest.writeValue(data instanceof Parcelable || data instanceof String ? data : null);
		dest.writeValue(extra instanceof Parcelable || extra instanceof String ? extra : null);
    }
    
	/**
	 * Android's Parcelable contract looks up this static CREATOR field to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ViewParamCreator(); 
}
