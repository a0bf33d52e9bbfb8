/*
 * Wraps one page of category results from JSON: the "list" array becomes CategoryData objects and
 * "page" becomes a Page object. For parceling, the list is written as a typed list and rebuilt
 * with CategoryData.CREATOR.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CategoryWrapper implements Parcelable
{
    @JSONField(name = "list")
    private List<CategoryData> mDataList;
    @JSONField(name = "page")
    private Page mPage;

    public List<CategoryData> getDataList() {
        return mDataList;
    }

    public void setDataList(List<CategoryData> mDataList) {
        this.mDataList = mDataList;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page mPage) {
        this.mPage = mPage;
    }

    public static final Parcelable.Creator<CategoryWrapper> CREATOR = new Parcelable.Creator<CategoryWrapper>()
    {
        @Override
        public CategoryWrapper createFromParcel(Parcel source)
        {
            return new CategoryWrapper(source);
        }

        @Override
        public CategoryWrapper[] newArray(int size)
        {
            return new CategoryWrapper[size];
        }
    };

    public CategoryWrapper()
    {
    }

    /**
     * createTypedArrayList reads the element count and then calls CategoryData.CREATOR once per
     * element. A null list written as -1 reads back as null.
     */
    protected CategoryWrapper(Parcel in)
    {
        this.mDataList = in.createTypedArrayList(CategoryData.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * writeTypedList writes the count followed by each CategoryData's own writeToParcel output.
     * That output must match CategoryData.CREATOR for the read to line up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(mDataList);
    }
}
