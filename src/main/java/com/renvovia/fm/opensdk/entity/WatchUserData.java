/*
 * Holds one album record that fastjson fills from JSON, where each @JSONField maps a JSON key onto
 * a field, and lets the record be passed between Android components as a Parcelable. writeToParcel
 * flattens the seventeen fields in one fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. The getters and setters give plain field
 * access and do no checks or conversion.
 */
package com.renvovia.fm.opensdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class WatchUserData implements Parcelable {

	/**
	 * Flag-like values such as can_download, is_finished and is_paid stay raw ints as the JSON
	 * gives them, and nothing here checks their range.
	 */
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

	@JSONField(name = "favorite_count")
	private int favorite_count;
	/**
	 * cost is declared among the counts, but it travels last in the parcel; the parcel order comes
	 * from writeToParcel and the Parcel constructor, not from the order of the fields.
	 */
	@JSONField(name = "cost")
	private int cost;
	
	/**
	 * The JSON key "id" lands in albumid, so code reading the payload sees id while Java callers
	 * use getAlbumid and setAlbumid.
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

	@JSONField(name = "updated_at")
	private String updated_at;
	
	
	
	/**
	 * The platform finds this static field by the name CREATOR to rebuild instances.
	 * createFromParcel hands the parcel to the protected constructor, and newArray only allocates
	 * an array whose slots are null.
	 */
	public static final Parcelable.Creator<WatchUserData> CREATOR = new Parcelable.Creator<WatchUserData>() {
		@Override
		public WatchUserData createFromParcel(Parcel source) {

			return new WatchUserData(source);
		}

		@Override
		public WatchUserData[] newArray(int size) {
			return new WatchUserData[size];
		}
	};
	

	/**
	 * The empty constructor lets fastjson create a blank instance before it sets the fields.
	 */
	public WatchUserData() {

	}
	
	/**
	 * Reads must follow writeToParcel field for field, since a Parcel carries no names. If one
	 * line moves, every later value shifts: for example, reading cost before updated_at would take
	 * an int from where a string was written.
	 */
	protected WatchUserData(Parcel in) {
		this.album_intro = in.readString();
		this.album_tags = in.readString();
		this.album_title = in.readString();
		this.can_download = in.readInt();
		this.cover_url_large = in.readString();
		
		this.cover_url_middle = in.readString();
		this.cover_url_small = in.readString();
		this.created_at = in.readString();
		this.favorite_count= in.readInt();
		this.albumid = in.readInt();
		this.include_track_count = in.readInt();
		this.is_finished = in.readInt();
		this.is_paid = in.readInt();
		this.kind = in.readString();
		this.play_count = in.readInt();
		this.updated_at = in.readString();
		// cost is read seventeenth, matching the final writeInt in writeToParcel.
		this.cost = in.readInt();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(album_intro);
		dest.writeString(album_tags);
		dest.writeString(album_title);
		dest.writeInt(can_download);
		dest.writeString(cover_url_large);
		
		dest.writeString(cover_url_middle);
		dest.writeString(cover_url_small);
		dest.writeString(created_at);
		dest.writeInt(favorite_count);
		dest.writeInt(albumid);
		
		dest.writeInt(include_track_count);
		dest.writeInt(is_finished);
		dest.writeInt(is_paid);
		dest.writeString(kind);
		dest.writeInt(play_count);
		
		dest.writeString(updated_at);
		dest.writeInt(cost);
	}
	
	
	/**
	 * Accessors read and write the fields directly, so null strings and any int value pass through
	 * unchanged.
	 */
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
}
