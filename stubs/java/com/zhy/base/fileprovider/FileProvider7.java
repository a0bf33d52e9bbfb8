// Stands in for FileProvider7 (com.zhy.base.fileprovider.FileProvider7): a content Uri of the file from the support
// library's FileProvider, declared in the manifest with the authority <package>.android7.fileprovider.
package com.zhy.base.fileprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProvider7 {

    private FileProvider7() {
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
