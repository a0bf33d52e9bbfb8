/*
 * Stand-in for the account server (account.example:9220: user info, purchase check, buy, purchase
 * history), not the real service. Billing and sign-in are not rebuilt: it answers UNPAID, a user
 * who is not VIP with 0 diamonds, nothing bought, buy refused for lack of balance (result -1),
 * no purchase history. Each path has its own plain handler, so a test may swap one context
 * (server.removeContext(path), then server.createContext(path, its own handler)) and put the
 * handler below back afterwards.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AccountServer {
    public static final String USER_INFO_PATH = "/ztosserver/account/getuserinfo";
    public static final String CHECK_BUY_PATH = "/ztosserver/account/checkbuy";
    public static final String BUY_PATH = "/ztosserver/account/buy";
    public static final String BUY_INFO_PATH = "/ztosserver/account/getbuyinfo";

    /** UserData of the asked watch_userid: not VIP, 0 diamonds. */
    public static final HttpHandler USER_INFO = MediaServer.json(q -> {
        JSONObject user = new JSONObject();
        user.put("watch_userid", q.getIntValue("watch_userid"));
        user.put("package_vip", 0);
        user.put("vip", 0);
        user.put("diamond", 0);
        return user;
    });

    /** CheckBuyData: the check succeeded (result 1) and activate 0 says the item is not bought. */
    public static final HttpHandler CHECK_BUY = MediaServer.json(q -> {
        JSONObject reply = new JSONObject();
        reply.put("result", 1);
        reply.put("activate", 0);
        reply.put("err_msg", "");
        return reply;
    });

    /** BuyAppData: -1, not enough balance (the app then shows the top-up QR screen). */
    public static final HttpHandler BUY = MediaServer.json(q -> {
        JSONObject reply = new JSONObject();
        reply.put("result", -1);
        reply.put("err_msg", "钻石余额不足");
        return reply;
    });

    /** AlreadyBuyData: success with no items. */
    public static final HttpHandler BUY_INFO = MediaServer.json(q -> {
        JSONObject reply = new JSONObject();
        reply.put("result", 1);
        reply.put("item_list", new JSONArray());
        reply.put("err_msg", "");
        reply.put("page_count", 20);
        return reply;
    });

    public static void register(HttpServer server) {
        server.createContext(USER_INFO_PATH, USER_INFO);
        server.createContext(CHECK_BUY_PATH, CHECK_BUY);
        server.createContext(BUY_PATH, BUY);
        server.createContext(BUY_INFO_PATH, BUY_INFO);
    }
}
