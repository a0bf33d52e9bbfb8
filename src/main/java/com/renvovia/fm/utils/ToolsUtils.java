package com.renvovia.fm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ToolsUtils {

    /**
     * True when the wallet app that Charge opens (jx://com.jx.wallet) is on the device, i.e. an
     * activity answers a view of that address; otherwise purchases go through the server and QR
     * codes.
     */
    public static boolean isAvilibleWallet(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jx://com.jx.wallet"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
