/*
 * Immutable snapshot of download progress (bytes read, total bytes, done flag) that can be written
 * to an Android Parcel and rebuilt from one.
 */
package com.dorsalio.ddb.service.downloadfile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载进度实体类
 */
public class ProgressModel implements Parcelable {
    // 已读取字节
    private long bytesRead;
    // 总字节
    private long totalBytes;
    // 是否下载完成
    private boolean done = false;

    public ProgressModel(long bytesRead,long totalBytes,boolean done){
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
        this.done = done;
    }


    /**
     * Reads fields in the same order writeToParcel writes them. Changing one order without the
     * other corrupts every field after the change.
     */
    protected ProgressModel(Parcel in) {
        bytesRead = in.readLong();
        totalBytes = in.readLong();
        // The flag travels as one byte, and any nonzero value reads back as true.
        done = in.readByte() != 0;
    }


    public long getBytesRead() {
        return bytesRead;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel, as the Parcelable
     * contract requires.
     */
    public static final Creator<ProgressModel> CREATOR = new Creator<ProgressModel>() {
        @Override
        public ProgressModel createFromParcel(Parcel in) {
            return new ProgressModel(in);
        }

        @Override
        public ProgressModel[] newArray(int size) {
            return new ProgressModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bytesRead);
        dest.writeLong(totalBytes);
        // Writes 1 for true and 0 for false, which the constructor's nonzero test reads back.
        dest.writeByte((byte) (done ? 1 : 0));
    }
}
