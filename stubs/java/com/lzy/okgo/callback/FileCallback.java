// Stands in for OkGo's FileCallback (com.lzy.okgo.callback.FileCallback): writes the reply's body to destDir/destName,
// reporting the progress on the main thread, and gives the File.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destDir;
    private final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code());
        }
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + destDir);
        }
        // A null destName throws here, unlike OkGo, which then takes the file name from the
        // reply's headers or URL.
        File file = new File(dir, destName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Only fraction is filled in this stub, where OkGo's Progress also carries the
                    // sizes and speed.
                    final Progress progress = new Progress();
                    progress.fraction = (float) done / total;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(progress);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
