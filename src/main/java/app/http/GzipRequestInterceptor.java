/*
 * An OkHttp interceptor that gzips outgoing request bodies and adds Content-Encoding: gzip.
 * Requests with no body, or with a Content-Encoding already set, pass through unchanged. The body
 * is wrapped in a streaming gzip body, then fully written to a buffer, so the compressed size is
 * known when the request is sent.
 */
package app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * This interceptor compresses the HTTP request body.
 */
final class GzipRequestInterceptor implements Interceptor {
  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Request originalRequest = chain.request();
    // Skipping these leaves GET requests alone and avoids encoding a body twice.
    if (originalRequest.body() == null
        || originalRequest.header("Content-Encoding") != null) {
      return chain.proceed(originalRequest);
    }

    Request compressedRequest = originalRequest.newBuilder()
        .header("Content-Encoding", "gzip")
        .method(originalRequest.method(), bufferBody(gzipBody(originalRequest.body())))
        .build();
    return chain.proceed(compressedRequest);
  }

  /**
   * Writes the body into memory once; the returned body can be written many times from a snapshot,
   * and its length is the buffered byte count.
   */
  private RequestBody bufferBody(RequestBody body) throws IOException {
    Buffer buffer = new Buffer();
    body.writeTo(buffer);
    return new RequestBody() {
      @Override public MediaType contentType() {
        return body.contentType();
      }

      @Override
      public long contentLength() {
        return buffer.size();
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        sink.write(buffer.snapshot());
      }
    };
  }

  private RequestBody gzipBody(RequestBody body) {
    return new RequestBody() {
      @Override
      public long contentLength() {
        return -1; // We don't know the compressed length in advance!
      }

      @Override
      public MediaType contentType() {
        return body.contentType();
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing finishes the gzip stream so its trailer is written before the buffer is
        // measured.
        gzipSink.close();
      }
    };
  }
}
