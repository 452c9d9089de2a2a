/*
 * Class id and text that Android can pass between components as a Parcel. The write order in
 * writeToParcel and the read order in the Parcel constructor must stay identical.
 */
package com.dorsalio.ddb.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassBean implements Parcelable {
    public int class_id;
    public String content;

    protected ClassBean() {
    }

    /**
     * Reads the int before the string, mirroring writeToParcel; reordering either side would load
     * each value into the wrong field.
     */
    protected ClassBean(Parcel in) {
        class_id = in.readInt();
        content = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel in) {
            return new ClassBean(in);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };

    /**
     * Returns zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(class_id);
        dest.writeString(content);
    }
}
