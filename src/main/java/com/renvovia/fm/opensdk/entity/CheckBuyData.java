/*
 * Holds a response of two ints, result and activate, plus an err_msg string, bound to JSON keys by
 * fastjson. writeToParcel and the Parcel constructor move these as int, int, string, in that
 * order. toString shows all three values.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckBuyData implements Parcelable
{
    @JSONField(name = "result")
    private int result;

    /**
     * activate is read from its own JSON key and is kept separate from result.
     */
    @JSONField(name = "activate")
    private int activate;

    @JSONField(name = "err_msg")
    private String err_msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getActivate() {
        return activate;
    }

    public void setActivate(int activate) {
        this.activate = activate;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    @Override
    public String toString() {
        return "CheckBuyData{" +
                "result=" + result +
                ", activate=" + activate +
                ", err_msg='" + err_msg + '\'' +
                '}';
    }

    public static final Creator<CheckBuyData> CREATOR = new Creator<CheckBuyData>()
    {
        @Override
        public CheckBuyData createFromParcel(Parcel source)
        {
            return new CheckBuyData(source);
        }

        @Override
        public CheckBuyData[] newArray(int size)
        {
            return new CheckBuyData[size];
        }
    };

    public CheckBuyData()
    {
    }

    /**
     * Reads result, then activate, then err_msg. Since both ints share a type, swapping the two
     * reads would compile and run but exchange their values silently.
     */
    protected CheckBuyData(Parcel in)
    {
        this.result = in.readInt();
        this.activate = in.readInt();
        this.err_msg = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This order must stay the same as the constructor's. flags is ignored, and a null err_msg is
     * written as a null string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.result);
        dest.writeInt(this.activate);
        dest.writeString(this.err_msg);
    }
}
