/*
 * Exposes a protobuf message as an InputStream and delays serializing it until it is read. At any
 * time the stream holds the message, a byte buffer of its serialized form, or neither, but never
 * both. read and c consume whatever is present and clear it, so the data is delivered only once.
 * getMessage works only before anything has been consumed. available reports the serialized size
 * or the bytes left in the buffer, whichever applies.
 */
package app.transport;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.x0_2;

import io.grpc.m0_2;
import io.grpc.u_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An {@link InputStream} representing a protocol buffer message.
 */
final class ProtoInputStream extends InputStream implements u_2, m0_2 {
  private MessageLite message;
  private final x0_2<?> parser;
  private ByteArrayInputStream bytes;

  ProtoInputStream(MessageLite message, x0_2<?> parser) {
    this.message = message;
    this.parser = parser;
  }

  @Override
  public int available() {
    if (message != null) {
      return message.getSerializedSize();
    } else if (bytes != null) {
      return bytes.available();
    } else {
      return 0;
    }
  }

  @Override
  public int c(OutputStream target) throws IOException {
    int written;
    if (message != null) {
      written = message.getSerializedSize();
      message.writeTo(target);
      // Clearing the message marks the stream as drained, so available then returns 0 and read
      // returns -1.
      message = null;
    } else if (bytes != null) {
      written = (int) StreamCopier.copy(bytes, target);
      bytes = null;
    } else {
      // An empty message.
      written = 0;
    }
    return written;
  }

  /**
   * Returns the message backing this stream.
   */
  MessageLite getMessage() {
    if (message == null) {
      throw new IllegalStateException("message not available");
    }
    return message;
  }

  x0_2<?> getParser() {
    return parser;
  }

  @Override
  public int read() {
    // Serialize the message into a byte buffer on first read
    if (message != null) {
      bytes = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (bytes != null) {
      return bytes.read();
    }
    return -1;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message is reported as end-of-stream immediately.
      if (size == 0) {
        message = null;
        bytes = null;
        return -1;
      }
      // If the caller's buffer holds the whole message, it is serialized straight into b at off.
      // For example, with size 20 and len 64, 20 bytes are written and 20 is returned.
      if (len >= size) {
        // This is the only case that is zero-copy.
        CodedOutputStream stream = CodedOutputStream.newInstance(b, off, size);
        message.writeTo(stream);
        stream.c0();
        stream.d();
        message = null;
        bytes = null;
        return size;
      }
      // Otherwise the message is serialized once into a buffer that later reads draw from.
      bytes = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (bytes != null) {
      return bytes.read(b, off, len);
    }
    return -1;
  }
}
