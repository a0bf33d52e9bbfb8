/*
 * Stand-in for the update server (updates.example:9700), a small replacement, not the real
 * service. POST /login_manage/second/new_version with the Gson body {"channel": "..."} (BaseReq)
 * answers {"result", "url", "updateTips"} (CheckVersionRsp) from the table per channel in
 * stubs/data/update-channels.json; a channel with no row answers {"result": 0}, no update.
 * GET /download/<name> serves the APK file the url names from stubs/data.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateServer {
    public static final String PATH = "/login_manage/second/new_version";
    /** Rows per channel; a test may add, change or remove rows (reset() reloads the data file). */
    public static final Map<String, JSONObject> channels = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        reset();
        server.createContext(PATH, MediaServer.json(q -> {
            JSONObject row = channels.get(q.getString("channel"));
            if (row != null) return row;
            JSONObject none = new JSONObject();
            none.put("result", 0);
            return none;
        }));
        server.createContext("/download/", MediaServer.files("/download/"));
    }

    /** Puts the table back as the data file has it. */
    public static void reset() {
        channels.clear();
        JSONObject table = JSON.parseObject(new String(MediaServer.resource("/update-channels.json"), StandardCharsets.UTF_8));
        for (String channel : table.keySet()) {
            channels.put(channel, table.getJSONObject(channel));
        }
    }
}
