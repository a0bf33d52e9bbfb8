// Stands in for Kalle's IOUtils (com.yanzhenjie.kalle.util.IOUtils): the folder helper the app calls.
package com.yanzhenjie.kalle.util;

import java.io.File;

public final class IOUtils {

    private IOUtils() {
    }

    /** Makes the folder and its parents; true when it is there afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
