/*
 * Carries the title, type, description, mode, level and payload objects passed when a page is
 * opened, and writes them to a Parcel in a fixed order. Equality and hash code depend only on
 * type.
 */
package org.lorralix.view.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.selritra.util.TextUtil;

public class ViewParam implements Parcelable {
	public static ViewParam DEFAULT = new ViewParam();
	public static final Parcelable.Creator CREATOR = new ViewParamCreator();
	
	/** 主 */
	public String title;
	/** 次 */
	public String type = "";
	/** 说明内容 */
	public String description = "";
	public int		mode = 0;		//模式
	public	Object 	extra;			//额外的内容
	
	public Object data;
	public int level;
	
	
	public ViewParam() {
		
	}
	
	public ViewParam(String title) {
		this.title = title;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		
		if ( (o instanceof ViewParam)) {
			ViewParam vp = (ViewParam) o;
			
			// Two distinct instances are equal only when both have the same non-empty type, so two
			// params whose types are both "" differ unless they are one object.
			if (!TextUtil.isEmpty(type) && !TextUtil.isEmpty(vp.type) && type.equals(vp.type))
				return true;
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		// Equal params share a type, so they always get the same hash.
		return type == null ? 0 : type.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "ViewParam [title=" + title + ", type=" + type + ", data="
				+ data + "]";
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// A reader must take these values back in this same order and with the same types.
		p.writeString(title);
		p.writeString(type);
		p.writeInt(mode);
		p.writeString(description);
		p.writeInt(level);
		
		// Data and extra are written with their form when they are Parcelable or String; other
		// objects are written as null.
		p.writeValue(data instanceof Parcelable || data instanceof String ? data : null);
		p.writeValue(extra instanceof Parcelable || extra instanceof String ? extra : null);
	}
}
