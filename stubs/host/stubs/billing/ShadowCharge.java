/*
 * Billing stand-in: a Robolectric shadow of com.jx.chargelib.Charge standing in for the watch's
 * native billing library (libdiamond), which is not here. It answers its three native methods
 * UNPAID: a user who is not VIP with 0 diamonds, nothing bought, no purchase history. It has no
 * paid path; a test that needs one registers its own shadow with @Config(shadows = ...).
 */
package stubs.billing;

import com.jx.chargelib.Charge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Charge.class)
public class ShadowCharge {

    /** Skips the static block that loads the native libraries. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Purchase check of buyItem for the user (BaseActivity.checkBuy): result 1 is an answered
     * check, activate 0 says the item is not bought.
     */
    @Implementation
    protected String checkBuy(int watchUserId, String buyItem, String packageName) {
        return "{\"result\":1,\"activate\":0,\"err_msg\":\"\"}";
    }

    /** Purchase history page (CommonRequest.getAlreadyBuyAlbum): success, no items. */
    @Implementation
    protected String getUserBuyHistory(int watchUserId, int pageIndex, String packageName) {
        return "{\"result\":1,\"item_list\":[],\"err_msg\":\"\",\"page_count\":20}";
    }

    /** User info (BaseActivity.getUseInfo): the user id asked, not VIP, 0 diamonds. */
    @Implementation
    protected String getUserInfo(int watchUserId, String imei, String imsi, String packageName) {
        return "{\"watch_userid\":" + watchUserId + ",\"package_vip\":0,\"vip\":0,\"diamond\":0}";
    }
}
