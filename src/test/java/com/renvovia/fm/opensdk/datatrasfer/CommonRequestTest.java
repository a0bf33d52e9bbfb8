/*
 * Calls the static CommonRequest methods against the stub media and account servers and checks the
 * entities they parse. Each call is given a callback from into, which stores the result under a
 * name in replies: the entity on success, or an "error code message" string on failure.
 * awaitReplies idles until exactly that many names are present, and only then do the tests cast
 * and assert. Because results are keyed by name, every call in a test needs its own name, or the
 * expected count is never reached.
 */
package com.renvovia.fm.opensdk.datatrasfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.renvovia.fm.HostedTest;
import com.renvovia.fm.opensdk.entity.CategoryWrapper;
import com.renvovia.fm.opensdk.entity.CheckBuyData;
import com.renvovia.fm.opensdk.entity.TrackData;
import com.renvovia.fm.opensdk.entity.TrackWrapper;
import com.renvovia.fm.opensdk.entity.UpLoadWrapper;
import com.renvovia.fm.opensdk.entity.UserData;
import com.renvovia.fm.opensdk.entity.VideoData;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.host.Host;
import stubs.server.MediaServer;

public class CommonRequestTest extends HostedTest {
    /** Each call's reply by name: its entity, or "error code message". */
    private final Map<String, Object> replies = new ConcurrentHashMap<>();

    /**
     * Failures are stored as a string starting "error ", so a test can tell them from entities
     * with startsWith.
     */
    private <T> IDataCallBack<T> into(String name) {
        return new IDataCallBack<T>() {
            @Override
            public void onSuccess(T object) {
                replies.put(name, object);
            }

            @Override
            public void onError(int code, String message) {
                replies.put(name, "error " + code + " " + message);
            }
        };
    }

    /**
     * Arguments alternate key, value. params("videoid", 10402, "playtime", 20) gives two entries;
     * an odd count throws on pairs[i + 1], and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The count must match exactly within 10 s; a failed or missing reply leaves the map short and
     * the assert fails.
     */
    private void awaitReplies(int count) {
        assertTrue(Host.idleUntil(() -> replies.size() == count, 10_000));
    }

    @Test
    public void mediaCallsReachTheirEndpointsAndComeBackParsed() {
        CommonRequest.getCategories(params("page", 1), into("categories"));
        CommonRequest.getTracks(params("albumid", 101), into("tracks"));
        CommonRequest.getTrackOne(params("trackid", 5002), into("track"));
        // Track id 1 is unknown to the stub server, so this call is expected to end in onError.
        CommonRequest.getTrackOne(params("trackid", 1), into("no track"));
        CommonRequest.getVideo(params("videoid", 10402), into("video"));
        CommonRequest.UploadMediaData(params("videoid", 10402, "playtime", 20), into("upload"));
        // Six calls under six distinct names.
        awaitReplies(6);

        CategoryWrapper categories = (CategoryWrapper) replies.get("categories");
        assertEquals(4, categories.getDataList().size());
        // CategoryData has no getters (nothing reads it): its parcel shows what was parsed.
        Parcel parcel = Parcel.obtain();
        categories.getDataList().get(2).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // writeToParcel writes the id as an int and then the name as a string, so reading them
        // back in that order shows what the third category parsed to.
        assertEquals(12, parcel.readInt());
        assertEquals("动画", parcel.readString());
        parcel.recycle();
        TrackWrapper tracks = (TrackWrapper) replies.get("tracks");
        assertEquals(3, tracks.getDataList().size());
        assertEquals("小熊出门", tracks.getDataList().get(0).getTrack_title());
        assertEquals("小熊过桥", ((TrackData) replies.get("track")).getTrack_title());
        // An id the server does not know: its 404 reaches onError with the HTTP code.
        assertTrue(((String) replies.get("no track")).startsWith("error 404 "));
        VideoData video = (VideoData) replies.get("video");
        assertEquals("小熊的森林 第2集", video.getVideoname());
        assertEquals(104, video.getAlbumid());
        // The upload reply's count is 1, and the server logged exactly one report whose JSON body
        // kept playtime 20.
        assertEquals(1, ((UpLoadWrapper) replies.get("upload")).getCount());
        assertEquals(1, MediaServer.reports.size());
        assertTrue(MediaServer.reports.get(0).contains("\"playtime\":20"));
    }

    @Test
    public void accountCallsAnswerUnpaid() {
        CommonRequest.getWatchUserinfo(params("watch_userid", Host.USER_ID), into("user"));
        CommonRequest.getCheckBuyApp(params("watch_userid", Host.USER_ID, "buyitem", "103"), into("check"));
        awaitReplies(2);

        UserData user = (UserData) replies.get("user");
        // All four fields are joined into one string, so a failure shows every value at once; vip
        // fields 0 and diamond 0 mean an unpaid account.
        assertEquals(Host.USER_ID + " vip 0 0 diamond 0",
                user.getWatch_userid() + " vip " + user.getPackage_vip() + " " + user.getVip() + " diamond " + user.getDiamond());
        CheckBuyData check = (CheckBuyData) replies.get("check");
        // result 1 with activate 0: the check succeeds but nothing is bought.
        assertEquals("result 1 activate 0", "result " + check.getResult() + " activate " + check.getActivate());
    }
}
