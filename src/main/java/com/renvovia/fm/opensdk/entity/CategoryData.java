package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One category of the category list, parsed by fastjson and parceled inside CategoryWrapper.
 * Nothing reads its values yet, so it has only the setters fastjson fills it through.
 */
public class CategoryData implements Parcelable
{
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "name")
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static final Parcelable.Creator<CategoryData> CREATOR = new Parcelable.Creator<CategoryData>()
    {
        @Override
        public CategoryData createFromParcel(Parcel source)
        {
            return new CategoryData(source);
        }

        @Override
        public CategoryData[] newArray(int size)
        {
            return new CategoryData[size];
        }
    };

    public CategoryData()
    {
    }

    /**
     * An int and then a string, in the order writeToParcel writes them.
     */
    protected CategoryData(Parcel in)
    {
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }
}
