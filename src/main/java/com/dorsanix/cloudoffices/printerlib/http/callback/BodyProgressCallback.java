/*
 * Wraps a response body so each read reports download progress to a subclass. onParseResponse runs
 * on the OkHttp thread, replaces the body with a counting wrapper and returns the rebuilt
 * response. No bytes are read there, so progress events fire later, as the caller reads the body
 * it receives in onSuccess. Events go to the main thread through a handler unless isAsynProgress
 * is overridden to return true, and onSuccess itself runs on the OkHttp thread because
 * isAsynCallback returns true.
 */
package com.dorsanix.cloudoffices.printerlib.http.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public abstract class BodyProgressCallback implements IIDCallback<Response> {

    /**
     * Created only when events go to the main thread; it must exist before the first read, which
     * the order of steps in onParseResponse ensures.
     */
    private Handler uiHandler;
    boolean isAsynProgress = false;

    /**
     * Subclasses return true to get onProgress on the reading thread instead of the main thread.
     */
    public boolean isAsynProgress() {
        return false;
    }

    @Override
    public boolean isAsynCallback() {
        return true;
    }

    @Override
    public Response onParseResponse(Response response) throws Exception {
        // Cached into the field so the source, which is created later, uses the same choice.
        isAsynProgress = isAsynProgress();

        Response.Builder builder = response.newBuilder();
        if (!isAsynProgress) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    onProgress((ProgressEvent) msg.obj);
                }
            };
        }
        builder.body(new ProgressResponseBody(response.body()));

        return builder.build();
    }

    public abstract void onProgress(ProgressEvent progress);

    public static class ProgressEvent {
        private long maxProgress;
        private long currentProgress;

        private ProgressAction action;

        public ProgressAction getAction() {
            return action;
        }

        public long getMaxProgress() {
            return maxProgress;
        }

        public long getCurrentProgress() {
            return currentProgress;
        }

        public enum ProgressAction {
            START,
            PROGRESS,
            END,
        }
    }
    private class ProgressResponseBody extends ResponseBody {
        private ResponseBody body;

        public ProgressResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return Okio.buffer(new ForwardingSource(body.source()) {
                private boolean isFirst = true;
                long currentBytesRead = 0L;
                // Taken once when the source is built; it is -1 when the length is unknown, so
                // maxProgress can be -1.
                long bodySize = ProgressResponseBody.this.contentLength();

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);

                    // The end-of-stream result of -1 adds nothing, so the total equals the bytes
                    // actually read.
                    currentBytesRead += bytesRead == -1 ? 0 : bytesRead;

                    ProgressEvent event = new ProgressEvent();
                    // bodySize 为预期大小，currentBytesRead 为目前已读取的大小
                    event.maxProgress = bodySize;
                    event.currentProgress = currentBytesRead;

                    // For a 100-byte body read as 60, 40, then -1, the events are START 60/100,
                    // PROGRESS 100/100, END 100/100; the first read is always START, even if it
                    // already hits the end.
                    if (isFirst) {
                        isFirst = false;

                        event.action = ProgressEvent.ProgressAction.START;
                    } else if (bytesRead == -1) {
                        event.action = ProgressEvent.ProgressAction.END;
                    } else {
                        event.action = ProgressEvent.ProgressAction.PROGRESS;
                    }
                    if (!isAsynProgress) {
                        Message msg = Message.obtain(uiHandler);
                        msg.obj = event;
                        msg.sendToTarget();
                    } else {
                        onProgress(event);
                    }

                    return bytesRead;
                }
            });
        }
    }
}
