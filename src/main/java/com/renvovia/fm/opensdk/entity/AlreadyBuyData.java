/*
 * Carries a response made of an int result code, a list of AlreadyBuyItem entries, an err_msg
 * string and an int page count, each bound to its JSON key by fastjson. writeToParcel and the
 * Parcel constructor move the four values in one fixed order: result, item_list, err_msg,
 * page_count. toString builds a one-line text form of the object.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AlreadyBuyData implements Parcelable
{
    @JSONField(name = "result")
    private int result;

    /**
     * fastjson turns the "item_list" array into AlreadyBuyItem objects through that class's
     * annotations.
     */
    @JSONField(name = "item_list")
    private List<AlreadyBuyItem> item_list;

    @JSONField(name = "err_msg")
    private String err_msg;

    @JSONField(name = "page_count")
    private int page_count;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<AlreadyBuyItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<AlreadyBuyItem> item_list) {
        this.item_list = item_list;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    @Override
    public String toString() {
        return "AlreadyBuyData{" +
                "result=" + result +
                ", item_list=" + item_list +
                ", err_msg='" + err_msg + '\'' +
                '}';
    }

    public static final Creator<AlreadyBuyData> CREATOR = new Creator<AlreadyBuyData>()
    {
        @Override
        public AlreadyBuyData createFromParcel(Parcel source)
        {
            return new AlreadyBuyData(source);
        }

        @Override
        public AlreadyBuyData[] newArray(int size)
        {
            return new AlreadyBuyData[size];
        }
    };

    public AlreadyBuyData()
    {
    }

    /**
     * Reads in the order writeToParcel wrote: an int, a typed list, a string, then an int. The
     * list elements are built by AlreadyBuyItem.CREATOR, so that class's field order governs the
     * bytes inside the list.
     */
    protected AlreadyBuyData(Parcel in)
    {
        this.result = in.readInt();
        this.item_list = in.createTypedArrayList(AlreadyBuyItem.CREATOR);
        this.err_msg = in.readString();
        this.page_count = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * writeTypedList writes the element count and then each item's own fields. A null item_list is
     * written as -1 and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.result);
        dest.writeTypedList(this.item_list);
        dest.writeString(this.err_msg);
        dest.writeInt(this.page_count);
    }
}
