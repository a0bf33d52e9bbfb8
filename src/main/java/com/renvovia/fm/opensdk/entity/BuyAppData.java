/*
 * Holds a two-field response, an int result and an err_msg string, read from JSON by fastjson. It
 * passes through a Parcel as an int followed by a string, and toString prints both fields.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyAppData implements Parcelable
{
    @JSONField(name = "result")
    private int result;

    @JSONField(name = "err_msg")
    private String err_msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    @Override
    public String toString() {
        return "BuyAppData{" +
                "result=" + result +
                ", err_msg='" + err_msg + '\'' +
                '}';
    }

    public static final Creator<BuyAppData> CREATOR = new Creator<BuyAppData>()
    {
        @Override
        public BuyAppData createFromParcel(Parcel source)
        {
            return new BuyAppData(source);
        }

        @Override
        public BuyAppData[] newArray(int size)
        {
            return new BuyAppData[size];
        }
    };

    /**
     * Leaves result at 0 and err_msg null until the setters or the JSON binding fill them.
     */
    public BuyAppData()
    {
    }

    /**
     * Reads the int first and the string second, matching writeToParcel. A null err_msg comes back
     * as null.
     */
    protected BuyAppData(Parcel in)
    {
        this.result = in.readInt();
        this.err_msg = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * flags is not used. Only the two fields are written, in the order the constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.result);
        dest.writeString(this.err_msg);
    }
}
