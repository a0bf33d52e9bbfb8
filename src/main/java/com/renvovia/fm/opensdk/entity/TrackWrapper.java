/*
 * Pairs a page descriptor with a list of TrackData, filled from the JSON keys "page" and "list",
 * and parcels the list by handing each element to TrackData's own parcel code.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TrackWrapper implements Parcelable {

    @JSONField(name = "page")
    private Page mPage;
    @JSONField(name = "list")
    private List<TrackData> mDataList;

    public TrackWrapper() {
    }

    /**
     * createTypedArrayList reads the count that writeTypedList wrote and then calls
     * TrackData.CREATOR once per element.
     */
    protected TrackWrapper(Parcel in) {
        mDataList = in.createTypedArrayList(TrackData.CREATOR);
    }

    public List<TrackData> getDataList() {
        return mDataList;
    }

    public void setDataList(List<TrackData> mDataList) {
        this.mDataList = mDataList;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page mPage) {
        this.mPage = mPage;
    }

    public static final Creator<TrackWrapper> CREATOR = new Creator<TrackWrapper>() {
        @Override
        public TrackWrapper createFromParcel(Parcel in) {
            return new TrackWrapper(in);
        }

        @Override
        public TrackWrapper[] newArray(int size) {
            return new TrackWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes the element count and then each element's writeToParcel output; it
     * must stay paired with createTypedArrayList in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mDataList);
    }
}
