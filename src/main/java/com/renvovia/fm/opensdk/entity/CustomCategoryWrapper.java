/*
 * Wraps one page of custom-category results from JSON: the "list" array becomes CustomCategoryData
 * objects and "page" becomes a Page object. Parceling works the same way as in the other wrappers,
 * with the list written by writeTypedList and rebuilt through CustomCategoryData.CREATOR.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CustomCategoryWrapper implements Parcelable
{
    @JSONField(name = "list")
    private List<CustomCategoryData> mDataList;
    @JSONField(name = "page")
    private Page mPage;

    public List<CustomCategoryData> getDataList() {
        return mDataList;
    }

    public void setDataList(List<CustomCategoryData> mDataList) {
        this.mDataList = mDataList;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page mPage) {
        this.mPage = mPage;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a CustomCategoryWrapper
     * from a Parcel.
     */
    public static final Parcelable.Creator<CustomCategoryWrapper> CREATOR = new Parcelable.Creator<CustomCategoryWrapper>()
    {
        @Override
        public CustomCategoryWrapper createFromParcel(Parcel source)
        {
            return new CustomCategoryWrapper(source);
        }

        @Override
        public CustomCategoryWrapper[] newArray(int size)
        {
            return new CustomCategoryWrapper[size];
        }
    };

    public CustomCategoryWrapper()
    {
    }

    /**
     * createTypedArrayList reads the element count and builds each element with
     * CustomCategoryData.CREATOR. A null list written as -1 comes back as null.
     */
    protected CustomCategoryWrapper(Parcel in)
    {
        this.mDataList = in.createTypedArrayList(CustomCategoryData.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each element is written by its own writeToParcel after a leading count, so the element class
     * controls the layout inside the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(mDataList);
    }
}
