/*
 * Pairs a page descriptor with a list of VideoData, filled from the JSON keys "page" and "list",
 * and parcels the list by handing each element to VideoData's own parcel code.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VideoWrapper implements Parcelable {

    @JSONField(name = "page")
    private Page mPage;
    @JSONField(name = "list")
    private List<VideoData> mDataList;

    public VideoWrapper() {
    }

    /**
     * createTypedArrayList reads the count that writeTypedList wrote and then builds each element
     * through VideoData.CREATOR.
     */
    protected VideoWrapper(Parcel in) {
        mDataList = in.createTypedArrayList(VideoData.CREATOR);
    }

    public List<VideoData> getDataList() {
        return mDataList;
    }

    public void setDataList(List<VideoData> mDataList) {
        this.mDataList = mDataList;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page mPage) {
        this.mPage = mPage;
    }

    public static final Creator<VideoWrapper> CREATOR = new Creator<VideoWrapper>() {
        @Override
        public VideoWrapper createFromParcel(Parcel in) {
            return new VideoWrapper(in);
        }

        @Override
        public VideoWrapper[] newArray(int size) {
            return new VideoWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes the element count and then each VideoData's writeToParcel output; it
     * must stay paired with createTypedArrayList in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mDataList);
    }
}
