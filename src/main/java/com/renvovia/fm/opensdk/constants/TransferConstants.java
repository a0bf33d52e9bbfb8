/*
 * Holds the JSON field names, endpoint addresses and numeric codes that the SDK's networking layer
 * shares. Callers put values into maps under these string keys, and CommonRequest serializes each
 * map and posts it to one of the endpoint constants. The nested classes group integer codes for
 * purchase kinds, environments, weekdays and viewing rights. Several keys look alike but have
 * different wire names, so a key must match the name the target endpoint reads.
 */
package com.renvovia.fm.opensdk.constants;

public class TransferConstants {

    public static final String URL = "URL";
    public static final String ID = "id";
    /**
     * TRACK_ID sends "track_id" and TRACKID sends "trackid", so the two are not interchangeable.
     * ALBUM_ID ("album_id") and ALBUMID ("albumid") split the same way.
     */
    public static final String TRACK_ID = "track_id";
    /**
     * The page-size key goes on the wire as "count", not as a name built from PAGE_SIZE.
     */
    public static final String PAGE_SIZE = "count";
    public static final String PAGE = "page";
    public static final String KEYWORD = "keyword";
    public static final String TAG_NAME = "tag_name";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORYID = "categoryid";
    public static final String ALBUMID = "albumid";
    /**
     * ALBUMTYPE and TYPE both hold "type". Putting both into one map therefore leaves a single
     * entry, and the later put wins.
     */
    public static final String ALBUMTYPE = "type";
    public static final String TRACKID = "trackid";
    public static final String VIDEOID = "videoid";
    public static final String INDEX = "index";
    public static final String APPKEY = "app_key";
    public static final String CALC_DIMENSION = "calc_dimension";
    public static final String TYPE = "type";
    public static final String CATEGORY = "category";
    public static final String ALBUM = "album";
    public static final String ALBUMS_LIST = "http://media.example:12000/mediaserver/albums/list";
    public static final String ALBUM_INFO = "http://media.example:12000/mediaserver/albums/info";
    public static final String TRACK_LIST = "http://media.example:12000/mediaserver/track/list";
    public static final String TRACK_ONE = "http://media.example:12000/mediaserver/track/getOne";
    public static final String TAG = "tag";
    public static final String CATEGORY_LIST = "http://media.example:12000/mediaserver/categories/list";
    public static final String ALBUM_ID = "album_id";
    /**视频列表查询**/
    public static final String VIDEO_LIST = "http://media.example:12000/mediaserver/video/list";
    /**视频全部列表查询**/
    public static final String VIDEO_AllLIST = "http://media.example:12000/mediaserver/video/alllist";
    /**视频详情  **/
    public static final String VIDEO_INFO = "http://media.example:12000/mediaserver/video/info";
    public static final String CONTAINS_PAID = "contains_paid";
    /**
     * Page size meant to pair with the PAGE_SIZE ("count") key. CommonRequest never adds it on its
     * own, so a caller that wants it must put it in the map.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final String SEARCH_ALBUM = "http://media.example:12000/mediaserver/albums/search";
    public static final String GET_WATCH_USER_URL = "http://account.example:9220/ztosserver/account/getuserinfo";
    public static final String GET_RECOMMOND = "http://media.example:12000/mediaserver/albums/getAlbumRecommond";
    public static final String GET_CUSTOM_ALBUM = "http://media.example:12000/mediaserver/albums/getCustomAlbum";
    public static final String GET_CUSTOM_ALBUM_CATEGORY = "http://media.example:12000/mediaserver/albums/getCustomAlbumCategory";
    public final static String GET_CHECK_BUY = "http://account.example:9220/ztosserver/account/checkbuy";
    public final static String BUY = "http://account.example:9220/ztosserver/account/buy";
    /**历史购买查询**/
    public final static String AlREAYBUY = "http://account.example:9220/ztosserver/account/getbuyinfo";

    /**
     * Album watch-record upload, posted by CommonRequest.UpdateLoad. UPLOAD_MEDIADATA below is its
     * video counterpart.
     */
    public final static String UPDATELOAD = "http://media.example:12000/mediaserver/albums/uploadusermediadata";
    /**
     * 上传视频观看记录
     */
    public final static String UPLOAD_MEDIADATA = "http://media.example:12000/mediaserver/video/uploadusermediadata";

    /**
     * Nested as inner classes, but each one holds only compile-time constants, so they are read as
     * TransferConstants.BuyType.BUY_VIP without creating an instance.
     */
    public class BuyType {
        public static final int BUY_VIP = 1;
        public static final int BUY_ALBUM = 2;
        public static final int BUY_VIDEO = 3;
        public static final int BUY_ALBUM_VIDEO = 4;
    }

    public class EnvironmentId {
        public final static int ONLINE = 1;
        public final static int DEVELOP = 2;
        public final static int TEST = 4;
    }

    /**
     * Numbering runs from Sunday 0 to Saturday 6, which is one less than java.util.Calendar's
     * DAY_OF_WEEK (Sunday 1). A Calendar day maps here by subtracting one, for example
     * Calendar.MONDAY 2 becomes MONDAY 1.
     */
    public class WeekDay {
        public static final int SUNDAY = 0;//周日
        public static final int MONDAY = 1;//周一
        public static final int TUESDAY = 2;//周二
        public static final int WEDNESDAY = 3;//周三
        public static final int THURSDAY = 4;//周四
        public static final int FRIDAY = 5;//周五
        public static final int SATURDAY = 6;//周六
    }

    public class SeeType {
      public static final int ALL_FREE = 1;//VIP和非VIP都可直接观看
      public static final int VIP_FREE = 2;//VIP能够直接观看
      public static final int NO_FREE = 3;//VIP和非VIP都不能直接观看
    }

    public static final String SDK_VERSION = "sdk_version";
    /**
     * This field is not final, but SDK_VERSION_VALUE is computed only once, when the class
     * initializes. With "1.1.0" it becomes "v1.1.0", and later changes to this field do not reach
     * it.
     */
    public static String SDK_VERSION_NO_V = "1.1.0";
    public static final String SDK_VERSION_VALUE = "v" + SDK_VERSION_NO_V;
    public static final boolean isRelease=true;
}
