/*
 * Wraps an OkHttp response body so that every read from its source reports cumulative progress to
 * a ProgressListener on the main thread. Reads run on whichever thread consumes the body. Each
 * read posts a ProgressModel through a Handler bound to the main Looper, and its handleMessage
 * forwards the values to the listener. Content type, length and raw bytes all come from the
 * wrapped body.
 */
package com.dorsalio.ddb.service.downloadfile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装 ResponseBody，读取数据时通过主线程 Handler 回调下载进度
 */
public class ProgressResponseBody extends ResponseBody {
    public static final String TAG = ProgressResponseBody.class.getName();
    private ResponseBody delegate;
    private ProgressListener progressListener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener){
        this.delegate = responseBody;
        this.progressListener = progressListener;
        if (handler == null) {
            handler = new ProgressHandler();
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built lazily, once, so repeated source() calls share one buffer and one running byte
        // count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing. It still posts a message, so
                // the final total can be reported more than once.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                Message msg = Message.obtain();
                msg.what = 1;
                // Done is true when the running total equals the declared length, e.g. 2048 of
                // 2048. If the length is unknown (-1), done stays false.
                msg.obj = new ProgressModel(totalRead, contentLength(),totalRead == contentLength());
                handler.sendMessage(msg);
                return bytesRead;
            }
        };
    }
    private Handler handler;

    class ProgressHandler extends Handler {

        public ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ProgressModel model = (ProgressModel) msg.obj;
                    if (progressListener != null) {
                        progressListener.onProgress(model.getBytesRead(),model.getTotalBytes(),model.isDone());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
