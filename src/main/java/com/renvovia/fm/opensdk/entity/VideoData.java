/*
 * Holds one video's metadata and purchase fields parsed from JSON, and implements Parcelable so
 * instances can be passed between Android components. Fastjson fills the 22 fields through their
 * @JSONField keys. writeToParcel and the protected Parcel constructor copy them in one shared
 * order, which differs from declaration order, and CREATOR rebuilds instances, for example inside
 * VideoWrapper's typed list. Accessors store and return values without validation.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoData implements Parcelable {

    @JSONField(name = "id")
    private int id;
    @JSONField(name = "albumid")
    private int albumid;
    @JSONField(name = "albumname")
    private String albumname;
    @JSONField(name = "category")
    private int category;
    /**
     * clarityid is a String while category is an int; whatever types the JSON provides must
     * convert to these, so changing a field's Java type changes what parsing accepts.
     */
    @JSONField(name = "clarityid")
    private String clarityid;
    @JSONField(name = "clarityurl")
    private String clarityurl;
    @JSONField(name = "created_at")
    private String created_at;
    @JSONField(name = "preview")
    private String preview;
    @JSONField(name = "duration")
    private int duration;
    @JSONField(name = "membercontent")
    private String membercontent;
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "tryseetime")
    private int tryseetime;
    @JSONField(name = "seetype")
    private int seetype;
    @JSONField(name = "videoname")
    private String videoname;
    @JSONField(name = "videodesc")
    private String videodesc;


    /**
     * Every price field is a Java int; amounts are copied as given, with no rounding or unit
     * conversion here.
     */
    @JSONField(name = "price")
    private int price;
    @JSONField(name = "costprice")
    private int costprice;
    @JSONField(name = "album_free")
    private int album_free;
    @JSONField(name = "albumplaytype")
    private int albumplaytype;
    @JSONField(name = "albumplayprice")
    private int albumplayprice;
    @JSONField(name = "albumplaycostprice")
    private int albumplaycostprice;
    @JSONField(name = "albumbuydesc")
    private String albumbuydesc;

    /**
     * Gives an empty instance with ints at 0 and Strings at null; missing JSON keys keep those
     * defaults.
     */
    public VideoData() {
    }

    /**
     * Parcel data is untagged, so this order must mirror writeToParcel. created_at comes first
     * here, not id as in the declarations. Moving one readInt past a readString would shift every
     * later value.
     */
    protected VideoData(Parcel in) {
        created_at = in.readString();
        id = in.readInt();

        duration = in.readInt();

        albumid = in.readInt();//所属专辑ID
        albumname = in.readString();//所属专辑名称

        category = in.readInt();
        clarityid = in.readString();
        clarityurl = in.readString();
        preview = in.readString();
        membercontent = in.readString();
        status = in.readInt();
        tryseetime = in.readInt();
        seetype = in.readInt();
        videoname = in.readString();
        videodesc = in.readString();


        // This pricing block follows videodesc in both the reader and the writer; fields added
        // later must keep the two sides at matching positions.
        price = in.readInt();
        costprice = in.readInt();
        album_free = in.readInt();
        albumplaytype = in.readInt();
        albumplayprice = in.readInt();
        albumplaycostprice = in.readInt();
        albumbuydesc = in.readString();

    }

    /**
     * Android finds this field by name when unparcelling; newArray returns a null-filled array
     * sized for typed-array reads.
     */
    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 15 core fields and then 7 pricing fields, exactly as the Parcel constructor reads
     * them; the flags argument is unused, and null Strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created_at);
        dest.writeInt(id);
        dest.writeInt(duration);
        dest.writeInt(albumid);
        dest.writeString(albumname);
        dest.writeInt(category);
        dest.writeString(clarityid);
        dest.writeString(clarityurl);
        dest.writeString(preview);
        dest.writeString(membercontent);
        dest.writeInt(status);
        dest.writeInt(tryseetime);
        dest.writeInt(seetype);
        dest.writeString(videoname);
        dest.writeString(videodesc);

        // The pricing values are written after videodesc to match the read order in the
        // constructor.
        dest.writeInt(price);
        dest.writeInt(costprice);
        dest.writeInt(album_free);
        dest.writeInt(albumplaytype);
        dest.writeInt(albumplayprice);
        dest.writeInt(albumplaycostprice);
        dest.writeString(albumbuydesc);


    }

    /**
     * Plain accessors with no checks; any int, including negatives, is accepted.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getClarityid() {
        return clarityid;
    }

    public void setClarityid(String clarityid) {
        this.clarityid = clarityid;
    }

    public String getClarityurl() {
        return clarityurl;
    }

    public void setClarityurl(String clarityurl) {
        this.clarityurl = clarityurl;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMembercontent() {
        return membercontent;
    }

    public void setMembercontent(String membercontent) {
        this.membercontent = membercontent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTryseetime() {
        return tryseetime;
    }

    public void setTryseetime(int tryseetime) {
        this.tryseetime = tryseetime;
    }

    public int getSeetype() {
        return seetype;
    }

    public void setSeetype(int seetype) {
        this.seetype = seetype;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideodesc() {
        return videodesc;
    }

    public void setVideodesc(String videodesc) {
        this.videodesc = videodesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCostprice() {
        return costprice;
    }

    public void setCostprice(int costprice) {
        this.costprice = costprice;
    }

    public int getAlbum_free() {
        return album_free;
    }

    public void setAlbum_free(int album_free) {
        this.album_free = album_free;
    }

    public int getAlbumplaytype() {
        return albumplaytype;
    }

    public void setAlbumplaytype(int albumplaytype) {
        this.albumplaytype = albumplaytype;
    }

    public int getAlbumplayprice() {
        return albumplayprice;
    }

    public void setAlbumplayprice(int albumplayprice) {
        this.albumplayprice = albumplayprice;
    }

    public int getAlbumplaycostprice() {
        return albumplaycostprice;
    }

    public void setAlbumplaycostprice(int albumplaycostprice) {
        this.albumplaycostprice = albumplaycostprice;
    }

    public String getAlbumbuydesc() {
        return albumbuydesc;
    }

    public void setAlbumbuydesc(String albumbuydesc) {
        this.albumbuydesc = albumbuydesc;
    }

}
