// Stand-in for the Tencent COS SDK's COSClient: putObject copies the file into the app's files dir and answers with its file:// URL.
package com.tencent.cos;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class COSClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The appid, config and persistenceId are ignored, and no storage service is ever contacted.
     */
    public COSClient(Context context, String appid, COSClientConfig config, String persistenceId) {
        mContext = context.getApplicationContext();
    }

    /** Copies on a worker thread; the listener hears progress and the outcome on the main looper. */
    public void putObject(final PutObjectRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final IUploadTaskListener listener = request.getListener();
                File src = new File(request.getSrcPath());
                // The copy lands under files/cos/<bucket>/<cosPath> on this device instead of in
                // remote storage, and the request's sign is never checked.
                File dest = new File(new File(mContext.getFilesDir(), "cos/" + request.getBucket()), request.getCosPath());
                try {
                    dest.getParentFile().mkdirs();
                    final long total = src.length();
                    long done = 0;
                    InputStream in = new FileInputStream(src);
                    OutputStream out = new FileOutputStream(dest);
                    try {
                        byte[] buf = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            final long current = done;
                            if (listener != null) mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(request, current, total);
                                }
                            });
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    final PutObjectResult result = new PutObjectResult();
                    result.code = 0;
                    result.msg = "SUCCESS";
                    result.source_url = Uri.fromFile(dest).toString();
                    if (listener != null) mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(request, result);
                        }
                    });
                } catch (final Exception e) {
                    final COSResult result = new COSResult();
                    result.code = -1;
                    result.msg = e.getMessage();
                    if (listener != null) mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(request, result);
                        }
                    });
                }
            }
        }).start();
    }
}
