/*
 * Stand-in for the media server (media.example:12000): a small working replacement, not the real
 * service. It answers every /mediaserver path the app posts to from the catalogue data file
 * stubs/data/catalogue.json, filtering and paging for real, records the play reports the app
 * sends, and serves the cover images and media files it names from stubs/data under /files/.
 * Replies are the JSON the app's fastjson entities read: wrappers with "list" and "page"
 * ({"nextPage": n}, 0 when there is no further page).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaServer {
    static final String FILES = "http://media.example:12000/files/";
    /** Bodies of the play reports received on albums/ and video/uploadusermediadata, oldest first. */
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    private static JSONObject catalogue;

    /** An answer to one request body; null answers 404. */
    interface Answer {
        Object answer(JSONObject request);
    }

    /** Registers every /mediaserver path and /files/ on the given server. */
    public static void register(HttpServer server) {
        catalogue = JSON.parseObject(new String(resource("/catalogue.json"), StandardCharsets.UTF_8));
        // albums/list, albums/search, categories/list, track/list and video/list count pages
        // from 1: the app asks page 1 for the first (CateListActivity:359, VideoMainActivity:211).
        // The recommendation and custom lists count from 0 and stop at nextPage 0
        // (MainListActivity:327/348, AlbumListActivity:133/156, CategoryListActivity:128/144).
        route(server, "albums/list", q -> paged(albums(q.getIntValue("categoryid")), q, 1, q.getIntValue("count")));
        route(server, "albums/info", q -> find(albums(0), "id", q.getIntValue("albumid")));
        route(server, "albums/search", q -> paged(search(q.getString("keyword")), q, 1, Integer.MAX_VALUE));
        route(server, "albums/getAlbumRecommond", q -> paged(recommended(), q, 0, pageSize()));
        route(server, "albums/getCustomAlbum", q -> paged(customAlbums(q.getIntValue("cateid")), q, 0, q.getIntValue("count")));
        route(server, "albums/getCustomAlbumCategory", q -> paged(customCategories(), q, 0, pageSize()));
        route(server, "categories/list", q -> paged(entries("categories"), q, 1, Integer.MAX_VALUE));
        route(server, "track/list", q -> paged(tracks(q.getIntValue("albumid")), q, 1, Integer.MAX_VALUE));
        route(server, "track/getOne", q -> find(tracks(0), "id", q.getIntValue("trackid")));
        route(server, "video/list", q -> paged(videos(q.getIntValue("albumid")), q, 1, q.getIntValue("count")));
        route(server, "video/info", q -> find(videos(q.getIntValue("videoid") / 100), "id", q.getIntValue("videoid")));
        route(server, "albums/uploadusermediadata", MediaServer::record);
        route(server, "video/uploadusermediadata", MediaServer::record);
        server.createContext("/files/", files("/files/"));
    }

    /** Forgets the recorded reports. */
    public static void reset() {
        reports.clear();
    }

    private static void route(HttpServer server, String path, Answer answer) {
        server.createContext("/mediaserver/" + path, json(answer));
    }

    private static Object record(JSONObject request) {
        reports.add(request.toJSONString());
        JSONObject reply = new JSONObject();
        reply.put("count", reports.size());
        return reply;
    }

    private static int pageSize() {
        return catalogue.getIntValue("pageSize");
    }

    /** The rows of the asked page of count rows and the page to ask next, 0 when this page is the last. */
    private static JSONObject paged(List<JSONObject> rows, JSONObject request, int firstPage, int count) {
        int index = Math.max(request.getIntValue("page"), firstPage) - firstPage;
        int from = (int) Math.min((long) index * count, rows.size());
        int to = (int) Math.min((long) from + count, rows.size());
        JSONObject page = new JSONObject();
        page.put("nextPage", to < rows.size() ? index + firstPage + 1 : 0);
        JSONObject wrapper = new JSONObject();
        wrapper.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        wrapper.put("page", page);
        return wrapper;
    }

    private static JSONObject find(List<JSONObject> rows, String key, int id) {
        for (JSONObject row : rows) {
            if (row.getIntValue(key) == id) return row;
        }
        return null;
    }

    private static List<JSONObject> entries(String name) {
        return catalogue.getJSONArray(name).toJavaList(JSONObject.class);
    }

    private static JSONObject albumEntry(int id) {
        return find(entries("albums"), "id", id);
    }

    /** Albums of a category (0: all) with the AlbumData fields the app reads. */
    private static List<JSONObject> albums(int categoryId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : entries("albums")) {
            if (categoryId == 0 || a.getIntValue("category") == categoryId) rows.add(album(a));
        }
        return rows;
    }

    private static List<JSONObject> search(String keyword) {
        List<JSONObject> rows = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) return rows;
        for (JSONObject a : albums(0)) {
            if (a.getString("album_title").contains(keyword)) rows.add(a);
        }
        return rows;
    }

    private static List<JSONObject> recommended() {
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : catalogue.getJSONArray("recommend")) {
            rows.add(album(albumEntry((Integer) id)));
        }
        return rows;
    }

    private static List<JSONObject> customAlbums(int cateId) {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject custom = find(entries("customCategories"), "id", cateId);
        if (custom != null) {
            for (Object id : custom.getJSONArray("albums")) {
                rows.add(album(albumEntry((Integer) id)));
            }
        }
        return rows;
    }

    /** Custom categories as CustomCategoryData reads them: id, name, cover_url. */
    private static List<JSONObject> customCategories() {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : entries("customCategories")) {
            JSONObject row = new JSONObject();
            row.put("id", c.getIntValue("id"));
            row.put("name", c.getString("name"));
            row.put("cover_url", FILES + "cover-category.png");
            rows.add(row);
        }
        return rows;
    }

    private static int seetype(JSONObject a) {
        return a.containsKey("seetype") ? a.getIntValue("seetype") : 1;
    }

    /** Cover colour tells the seetype: green free, amber VIP, red paid. */
    private static String cover(JSONObject a) {
        int seetype = seetype(a);
        return FILES + (seetype == 2 ? "cover-vip.png" : seetype == 3 ? "cover-paid.png" : "cover-free.png");
    }

    private static JSONObject album(JSONObject a) {
        JSONObject o = new JSONObject();
        o.put("id", a.getIntValue("id"));
        o.put("album_title", a.getString("title"));
        o.put("cover_url_large", cover(a));
        o.put("is_paid", seetype(a) == 1 ? 0 : 1);
        o.put("cost", a.getIntValue("albumplayprice"));
        return o;
    }

    /** Episodes of an album (0: none) with the VideoData fields the app reads; episode n of album a has id a*100+n. */
    private static List<JSONObject> videos(int albumId) {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject a = albumEntry(albumId);
        for (int n = 1; a != null && n <= a.getIntValue("episodes"); n++) {
            rows.add(video(a, n));
        }
        return rows;
    }

    private static JSONObject video(JSONObject a, int n) {
        int seetype = seetype(a);
        int id = a.getIntValue("id") * 100 + n;
        // clarityurl is a string holding a JSON array of {grade, p, url}: VideoMainActivity:266-289.
        JSONArray clarities = new JSONArray();
        for (JSONObject c : entries("clarities")) {
            JSONObject clarity = new JSONObject();
            clarity.put("grade", c.getString("grade"));
            clarity.put("p", c.getString("p"));
            clarity.put("url", FILES + c.getString("file") + "?video=" + id);
            clarities.add(clarity);
        }
        JSONObject v = new JSONObject();
        v.put("id", id);
        v.put("albumid", a.getIntValue("id"));
        v.put("albumname", a.getString("title"));
        v.put("videoname", a.getString("title") + " 第" + n + "集");
        v.put("clarityurl", clarities.toJSONString());
        v.put("seetype", seetype);
        v.put("tryseetime", seetype == 1 ? 0 : catalogue.getIntValue("tryseetime"));
        v.put("membercontent", catalogue.getJSONObject("membercontent").getString(String.valueOf(seetype)));
        v.put("price", a.getIntValue("price"));
        v.put("albumplaytype", a.getIntValue("albumplaytype"));
        v.put("albumplayprice", a.getIntValue("albumplayprice"));
        return v;
    }

    /** Tracks of an album (0: all) with the TrackData fields the app reads. */
    private static List<JSONObject> tracks(int albumId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : entries("tracks")) {
            if (albumId != 0 && t.getIntValue("albumid") != albumId) continue;
            JSONObject o = new JSONObject();
            o.put("id", t.getIntValue("id"));
            o.put("track_title", t.getString("title"));
            o.put("albumid", t.getIntValue("albumid"));
            o.put("price", t.getIntValue("price"));
            rows.add(o);
        }
        return rows;
    }

    // ---- plain HTTP helpers, shared with the other stand-in servers ----

    /** A handler that parses the JSON request body and replies with the answer as JSON. */
    static HttpHandler json(Answer answer) {
        return exchange -> {
            JSONObject request = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Object reply = answer.answer(request);
            if (reply == null) {
                send(exchange, 404, "application/json;charset=utf-8", "{\"err_msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    /** A handler serving the file named after the prefix from the test class path root (stubs/data). */
    static HttpHandler files(String prefix) {
        return exchange -> {
            String name = exchange.getRequestURI().getPath().substring(prefix.length());
            byte[] data = resource("/" + name);
            if (data == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                        : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
                send(exchange, 200, type, data);
            }
        };
    }

    static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** A resource at the test class path root, or null. */
    static byte[] resource(String name) {
        try (InputStream in = MediaServer.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
