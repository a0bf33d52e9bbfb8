/*
 * Holds one audio track's metadata parsed from JSON and lets it travel between Android components
 * as a Parcelable. Fastjson matches each JSON key to the field named in its @JSONField annotation.
 * writeToParcel and the protected Parcel constructor copy all 28 fields in one fixed order.
 * CREATOR is the entry point Android and TrackWrapper use to rebuild instances from that stream.
 * Getters and setters do plain field access with no checks or conversions, so any value the JSON
 * carries, including out-of-range codes, is kept as is.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class TrackData implements Parcelable {
    /**
     * The annotation name, not the Java field name, is the JSON key, so a field can be renamed
     * freely but the string must keep matching the incoming JSON exactly.
     */
    @JSONField(name = "id")
    private int id;//音频id
    @JSONField(name = "can_download")
    private int can_download;//1能下载，0不能下载
    @JSONField(name = "comment_count")
    private int comment_count;//评论数
    @JSONField(name = "cover_url_large")
    private String cover_url_large;//音频封面，大图
    @JSONField(name = "cover_url_middle")
    private String cover_url_middle;//音频封面，中图
    @JSONField(name = "cover_url_small")
    private String cover_url_small;//音频封面，小图
    @JSONField(name = "created_at")
    private String created_at;//音频创建时间
    @JSONField(name = "updated_at")
    private String updated_at;//音频更新时间
    @JSONField(name = "download_count")
    private int download_count;//下载数
    @JSONField(name = "download_size")
    private int download_size;//下载的文件的大小
    @JSONField(name = "duration")
    private int duration;//音频时长(播放时长)
    @JSONField(name = "favorite_count")
    private int favorite_count;//喜欢數（有幾個人喜歡這個音頻）
    @JSONField(name = "kind")
    private String kind;//類型。（音頻返回：track）
    @JSONField(name = "order_num")
    private int order_num;//序号
    @JSONField(name = "play_count")
    private int play_count;//播放量，整型。
    /**
     * Each per-format size is a Java int, so it can hold at most 2,147,483,647; anything larger
     * cannot be represented in this field.
     */
    @JSONField(name = "play_size_24_m4a")
    private int play_size_24_m4a;//24kbps m4a格式
    @JSONField(name = "play_size_32")
    private int play_size_32;//32kbps mp3格式
    @JSONField(name = "play_size_64")
    private int play_size_64;//64kbps mp3格式
    @JSONField(name = "play_size_64_m4a")
    private int play_size_64_m4a;//64kbps m4a格式
    @JSONField(name = "track_intro")
    private String track_intro;//音频介绍
    @JSONField(name = "track_tags")
    private String track_tags;//音频标签，逗号分隔
    @JSONField(name = "track_title")
    private String track_title;//音频标题
    @JSONField(name = "albumid")
    private int albumid;//所属专辑ID
    @JSONField(name = "albumname")
    private String albumname;//所属专辑名称
    /**
     * Both flags are plain ints rather than booleans, so callers compare against the numeric codes
     * in the comments; any other number is stored and returned unchanged.
     */
    @JSONField(name = "is_free")
    private int is_free;//0付费,1免费
    @JSONField(name = "album_free")
    private int album_free;//是否整体购买部分
    @JSONField(name = "buydesc")
    private String buydesc;//购买部分
    @JSONField(name = "price")
    private int price;//价格

    /**
     * Leaves every int at 0 and every String at null. A key missing from the JSON therefore reads
     * back as 0 or null, and a 0 cannot be told apart from a real zero.
     */
    public TrackData() {
    }

    /**
     * Parcel data carries no field tags, so reads must follow writeToParcel's order exactly.
     * Swapping two readString calls, such as track_intro and track_tags, silently swaps their
     * values. Swapping a readInt with a readString misaligns every field after it.
     */
    protected TrackData(Parcel in) {
        track_intro = in.readString();
        track_tags = in.readString();
        track_title = in.readString();
        // The order is writeToParcel's, not declaration order: can_download sits between the
        // strings here even though it is declared second.
        can_download = in.readInt();
        cover_url_large = in.readString();
        cover_url_middle = in.readString();
        cover_url_small = in.readString();
        created_at = in.readString();
        favorite_count = in.readInt();
        id = in.readInt();
        order_num = in.readInt();
        kind = in.readString();
        play_count = in.readInt();
        updated_at = in.readString();
        comment_count = in.readInt();
        download_count = in.readInt();
        download_size = in.readInt();
        play_size_24_m4a = in.readInt();
        play_size_32 = in.readInt();
        play_size_64 = in.readInt();
        play_size_64_m4a = in.readInt();
        duration = in.readInt();
        albumid = in.readInt();
        albumname = in.readString();
        is_free = in.readInt();
        album_free = in.readInt();
        buydesc = in.readString();
        // price is the last value in the stream; a new field must be appended at the same position
        // here and in writeToParcel.
        price = in.readInt();
    }

    /**
     * The flags argument is unused. Null Strings survive the round trip because Parcel.writeString
     * accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(track_intro);
        dest.writeString(track_tags);
        dest.writeString(track_title);
        dest.writeInt(can_download);
        dest.writeString(cover_url_large);
        dest.writeString(cover_url_middle);
        dest.writeString(cover_url_small);
        dest.writeString(created_at);
        dest.writeInt(favorite_count);
        dest.writeInt(id);
        dest.writeInt(order_num);
        dest.writeString(kind);
        dest.writeInt(play_count);
        dest.writeString(updated_at);
        dest.writeInt(comment_count);
        dest.writeInt(download_count);
        dest.writeInt(download_size);
        dest.writeInt(play_size_24_m4a);
        dest.writeInt(play_size_32);
        dest.writeInt(play_size_64);
        dest.writeInt(play_size_64_m4a);
        dest.writeInt(duration);
        dest.writeInt(albumid);
        dest.writeString(albumname);
        dest.writeInt(is_free);
        dest.writeInt(album_free);
        dest.writeString(buydesc);
        dest.writeInt(price);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCan_download() {
        return can_download;
    }

    public void setCan_download(int can_download) {
        this.can_download = can_download;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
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

    public int getDownload_count() {
        return download_count;
    }

    public void setDownload_count(int download_count) {
        this.download_count = download_count;
    }

    public int getDownload_size() {
        return download_size;
    }

    public void setDownload_size(int download_size) {
        this.download_size = download_size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getPlay_size_24_m4a() {
        return play_size_24_m4a;
    }

    public void setPlay_size_24_m4a(int play_size_24_m4a) {
        this.play_size_24_m4a = play_size_24_m4a;
    }

    public int getPlay_size_32() {
        return play_size_32;
    }

    public void setPlay_size_32(int play_size_32) {
        this.play_size_32 = play_size_32;
    }

    public int getPlay_size_64() {
        return play_size_64;
    }

    public void setPlay_size_64(int play_size_64) {
        this.play_size_64 = play_size_64;
    }

    public int getPlay_size_64_m4a() {
        return play_size_64_m4a;
    }

    public void setPlay_size_64_m4a(int play_size_64_m4a) {
        this.play_size_64_m4a = play_size_64_m4a;
    }

    public String getTrack_intro() {
        return track_intro;
    }

    public void setTrack_intro(String track_intro) {
        this.track_intro = track_intro;
    }

    public String getTrack_tags() {
        return track_tags;
    }

    public void setTrack_tags(String track_tags) {
        this.track_tags = track_tags;
    }

    public String getTrack_title() {
        return track_title;
    }

    public void setTrack_title(String track_title) {
        this.track_title = track_title;
    }

    /**
     * Android looks up this public static final field by name to unparcel TrackData;
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls for typed-array reads such as TrackWrapper's.
     */
    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    /**
     * The album and pricing accessors declared after CREATOR behave exactly like the earlier ones.
     */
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

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getAlbum_free() {
        return album_free;
    }

    public void setAlbum_free(int album_free) {
        this.album_free = album_free;
    }

    public String getBuydesc() {
        return buydesc;
    }

    public void setBuydesc(String buydesc) {
        this.buydesc = buydesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
