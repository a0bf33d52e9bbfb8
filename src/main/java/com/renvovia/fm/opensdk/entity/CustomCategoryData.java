/*
 * Carries one custom category from a fastjson-parsed list reply and lets it travel in an Intent or
 * Bundle as a Parcelable. fastjson fills the fields by their JSON keys through the setters. The
 * Parcel constructor and writeToParcel handle the same three fields, so a new field has to be
 * added to both.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One custom category: its id (sent back as cate_id to ask for its albums), name and cover.
 */
public class CustomCategoryData implements Parcelable
{
    /**
     * An int, because AlbumListActivity reads it back with getIntExtra("cate_id", 0).
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "cover_url")
    private String cover_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * Android finds the Parcelable factory by this exact field name, so the name must stay
     * CREATOR.
     */
    public static final Parcelable.Creator<CustomCategoryData> CREATOR = new Parcelable.Creator<CustomCategoryData>()
    {
        @Override
        public CustomCategoryData createFromParcel(Parcel source)
        {
            return new CustomCategoryData(source);
        }

        @Override
        public CustomCategoryData[] newArray(int size)
        {
            return new CustomCategoryData[size];
        }
    };

    public CustomCategoryData()
    {
    }

    /**
     * id, name, cover_url: the order writeToParcel writes them in.
     */
    protected CustomCategoryData(Parcel in)
    {
        this.id = in.readInt();
        this.name = in.readString();
        this.cover_url = in.readString();
    }

    @Override
    public int describeContents()
    {
        // Nothing written holds a file descriptor, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Keep this order and these types in step with the Parcel constructor, or each read takes
        // another field's bytes and values come back shifted or broken.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover_url);
    }
}
