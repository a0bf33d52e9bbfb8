/*
 * Holds one album record decoded from JSON by fastjson, with each field bound to a snake_case key
 * through @JSONField, and carries it between Android components as a Parcelable. The getters and
 * setters read and write the fields directly, with no checks. writeToParcel and the Parcel
 * constructor form a pair: writeToParcel emits eighteen values in a fixed sequence, and the
 * constructor reads them back in that same sequence. The public no-arg constructor gives an empty
 * instance whose fields start as null or 0 until the setters fill them.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AlbumData implements Parcelable
{
    @JSONField(name = "album_intro")
    private String album_intro;
    @JSONField(name = "album_tags")
    private String album_tags;
    @JSONField(name = "album_title")
    private String album_title;
    @JSONField(name = "can_download")
    private int can_download;
    @JSONField(name = "cover_url_large")
    private String cover_url_large;
    @JSONField(name = "cover_url_middle")
    private String cover_url_middle;
    @JSONField(name = "cover_url_small")
    private String cover_url_small;
    @JSONField(name = "created_at")
    private String created_at;
    @JSONField(name = "updated_at")
    private String updated_at;
    @JSONField(name = "favorite_count")
    private int favorite_count;
    /**
     * The JSON key "id" lands in albumid, so the Java name and the wire name differ. Renaming this
     * field does not change which key is read, because the annotation fixes it.
     */
    @JSONField(name = "id")
    private int albumid;
    @JSONField(name = "include_track_count")
    private int include_track_count;
    @JSONField(name = "is_finished")
    private int is_finished;
    @JSONField(name = "is_paid")
    private int is_paid;
    @JSONField(name = "kind")
    private String kind;
    @JSONField(name = "play_count")
    private int play_count;

    @JSONField(name = "cost")
    private int cost;
    @JSONField(name = "buydesc")
    private String buydesc;


    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public String getAlbum_intro() {
        return album_intro;
    }

    public void setAlbum_intro(String album_intro) {
        this.album_intro = album_intro;
    }

    public String getAlbum_tags() {
        return album_tags;
    }

    public void setAlbum_tags(String album_tags) {
        this.album_tags = album_tags;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public int getCan_download() {
        return can_download;
    }

    public void setCan_download(int can_download) {
        this.can_download = can_download;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public String getCover_url_small() {
        return cover_url_small;
    }

    public void setCover_url_small(String cover_url_small) {
        this.cover_url_small = cover_url_small;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getInclude_track_count() {
        return include_track_count;
    }

    public void setInclude_track_count(int include_track_count) {
        this.include_track_count = include_track_count;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(int is_finished) {
        this.is_finished = is_finished;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getBuydesc() {
        return buydesc;
    }

    public void setBuydesc(String buydesc) {
        this.buydesc = buydesc;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds AlbumData objects from
     * a Parcel. newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<AlbumData> CREATOR = new Parcelable.Creator<AlbumData>()
    {
        @Override
        public AlbumData createFromParcel(Parcel source)
        {
            return new AlbumData(source);
        }

        @Override
        public AlbumData[] newArray(int size)
        {
            return new AlbumData[size];
        }
    };

    /**
     * Leaves every String null and every int 0 until a setter or the JSON binding assigns it.
     */
    public AlbumData()
    {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A Parcel stores no field
     * names, so a swapped or missing read shifts every later value. For example, reading cost
     * before updated_at would read an int from where a string was stored.
     */
    protected AlbumData(Parcel in)
    {
        this.album_intro = in.readString();
        this.album_tags = in.readString();
        this.album_title = in.readString();
        this.can_download = in.readInt();
        this.cover_url_large = in.readString();
        this.cover_url_middle = in.readString();
        this.cover_url_small = in.readString();
        this.created_at = in.readString();
        // favorite_count and albumid follow created_at here, so writeToParcel must keep the same
        // neighbours.
        this.favorite_count = in.readInt();
        this.albumid = in.readInt();
        this.include_track_count = in.readInt();
        this.is_finished = in.readInt();
        this.is_paid = in.readInt();
        this.kind = in.readString();
        this.play_count = in.readInt();
        // updated_at comes after play_count in the Parcel, not next to created_at as in the field
        // list. Any new field must be added at the same position in both methods.
        this.updated_at = in.readString();
        this.cost = in.readInt();
        this.buydesc = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * flags is not used. writeString accepts null, and readString returns null for it, so unset
     * string fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.album_intro);
        dest.writeString(this.album_tags);
        dest.writeString(this.album_title);
        dest.writeInt(this.can_download);
        dest.writeString(this.cover_url_large);
        dest.writeString(this.cover_url_middle);
        dest.writeString(this.cover_url_small);
        dest.writeString(this.created_at);
        dest.writeInt(this.favorite_count);
        // The JSON "id" value travels here as a plain int, between favorite_count and
        // include_track_count.
        dest.writeInt(this.albumid);
        dest.writeInt(this.include_track_count);
        dest.writeInt(this.is_finished);
        dest.writeInt(this.is_paid);
        dest.writeString(this.kind);
        dest.writeInt(this.play_count);
        dest.writeString(this.updated_at);
        dest.writeInt(this.cost);
        // buydesc is the last value written, matching the last read in the constructor.
        dest.writeString(this.buydesc);

    }
}
