/*
 * Wraps one page of album results from JSON: the "list" array becomes AlbumData objects and "page"
 * becomes a Page object. For parceling, the list is written with writeTypedList and rebuilt
 * through AlbumData.CREATOR.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AlbumWrapper implements Parcelable
{
    @JSONField(name = "list")
    private List<AlbumData> mDataList;
    @JSONField(name = "page")
    private Page mPage;

    public List<AlbumData> getDataList() {
        return mDataList;
    }

    public void setDataList(List<AlbumData> mDataList) {
        this.mDataList = mDataList;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page mPage) {
        this.mPage = mPage;
    }

    public static final Parcelable.Creator<AlbumWrapper> CREATOR = new Parcelable.Creator<AlbumWrapper>()
    {
        @Override
        public AlbumWrapper createFromParcel(Parcel source)
        {
            return new AlbumWrapper(source);
        }

        @Override
        public AlbumWrapper[] newArray(int size)
        {
            return new AlbumWrapper[size];
        }
    };

    public AlbumWrapper()
    {
    }

    /**
     * createTypedArrayList first reads the count that writeTypedList wrote, then builds each
     * element with AlbumData.CREATOR. A null list, written as -1, reads back as null.
     */
    protected AlbumWrapper(Parcel in)
    {
        this.mDataList = in.createTypedArrayList(AlbumData.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each element's own writeToParcel produces its bytes, so AlbumData's field order governs what
     * appears inside the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(mDataList);
    }
}
