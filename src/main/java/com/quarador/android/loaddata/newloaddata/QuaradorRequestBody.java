/*
 * Decorates another RequestBody: content type and length come from the wrapped body, and the bytes
 * it writes are counted so the subclass's loading hook can report upload progress.
 */
package com.quarador.android.loaddata.newloaddata;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体，写出时通过 loading 报告上传进度（在发送线程调用）。
 */
public abstract class QuaradorRequestBody extends RequestBody {

    private final RequestBody requestBody;

    public QuaradorRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per writeTo; when the wrapped body reports -1, done can never become true.
        final long total = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                loading(written, total, written == total);
            }
        });
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink; without it the final
        // loading call could be missed.
        bufferedSink.flush();
    }

    /**
     * @param current 已写出的字节数
     * @param total   总字节数（未知时为 -1）
     * @param done    是否写完
     */
    public abstract void loading(long current, long total, boolean done);
}
