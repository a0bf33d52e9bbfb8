/*
 * Describes one entry of AlreadyBuyData's item_list. It has three strings (appname, buyitem and
 * the "package" key) and two ints (consume_time and diamond), all read from JSON by fastjson. The
 * Parcel constructor and writeToParcel move the fields in the same order: the three strings, then
 * the two ints.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AlreadyBuyItem implements Parcelable
{
    @JSONField(name = "appname")
    private String appname;

    @JSONField(name = "buyitem")
    private String buyitem;

    /**
     * "package" is a reserved word in Java and cannot be a field name, so the annotation binds
     * that key to packagename.
     */
    @JSONField(name = "package")
    private String packagename;

    @JSONField(name = "consume_time")
    private int consume_time;

    @JSONField(name = "diamond")
    private int diamond;


    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getBuyitem() {
        return buyitem;
    }

    public void setBuyitem(String buyitem) {
        this.buyitem = buyitem;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getConsume_time() {
        return consume_time;
    }

    public void setConsume_time(int consume_time) {
        this.consume_time = consume_time;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    /**
     * AlreadyBuyData passes this CREATOR to createTypedArrayList, so it is used for every list
     * element.
     */
    public static final Creator<AlreadyBuyItem> CREATOR = new Creator<AlreadyBuyItem>()
    {
        @Override
        public AlreadyBuyItem createFromParcel(Parcel source)
        {
            return new AlreadyBuyItem(source);
        }

        @Override
        public AlreadyBuyItem[] newArray(int size)
        {
            return new AlreadyBuyItem[size];
        }
    };

    public AlreadyBuyItem()
    {
    }

    /**
     * Three strings, then two ints, mirroring writeToParcel. AlreadyBuyData relies on this pairing
     * to rebuild its list element by element.
     */
    protected AlreadyBuyItem(Parcel in)
    {
        this.appname = in.readString();
        this.buyitem = in.readString();
        this.packagename = in.readString();
        this.consume_time = in.readInt();
        this.diamond = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Any change here must be matched in the Parcel constructor, or items inside an AlreadyBuyData
     * list will be read with shifted values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.appname);
        dest.writeString(this.buyitem);
        dest.writeString(this.packagename);
        dest.writeInt(this.consume_time);
        dest.writeInt(this.diamond);
    }
}
