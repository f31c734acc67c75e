/*
 * Rebuilds MFWindowManager.ViewRecord objects from a Parcel for ViewRecord.CREATOR, reading the
 * fields in the order writeToParcel wrote them.
 */
package com.selritra.mgassistant.window.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.selritra.ui.view.manager.ViewParam;

final class ViewRecordCreator implements Parcelable.Creator
{

    ViewRecordCreator()
    {
    }

    public MFWindowManager.ViewRecord createRecord(Parcel source)
    {
        MFWindowManager.ViewRecord record = new MFWindowManager.ViewRecord();
        try
        {
            // If the class name cannot be resolved, the exception is printed and the record comes
            // back with a null viewClass, an unread param and extras left as the empty default
            // Bundle.
            record.viewClass = Class.forName(source.readString());
            record.param = (ViewParam)source.readParcelable(ViewParam.class.getClassLoader());
            record.extras = source.readBundle();
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return record;
    }

    public MFWindowManager.ViewRecord[] newRecordArray(int size)
    {
        return null;
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return createRecord(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newRecordArray(size);
    }
}
