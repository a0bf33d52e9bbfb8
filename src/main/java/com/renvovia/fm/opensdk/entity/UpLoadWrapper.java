/*
 * Wraps the single integer found under the JSON key "count" and parcels it as one int.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UpLoadWrapper implements Parcelable {
    @JSONField(name = "count")
    private int count;

    public UpLoadWrapper() {
    }

    /**
     * Reads back the one int writeToParcel wrote. A JSON reply without "count" leaves the value at
     * 0, which looks the same as a real zero.
     */
    protected UpLoadWrapper(Parcel in) {
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static final Creator<UpLoadWrapper> CREATOR = new Creator<UpLoadWrapper>() {
        @Override
        public UpLoadWrapper createFromParcel(Parcel in) {
            return new UpLoadWrapper(in);
        }

        @Override
        public UpLoadWrapper[] newArray(int size) {
            return new UpLoadWrapper[size];
        }
    };
}
