/*
 * Declares a Closeable interface whose e0 takes a sink and a long count.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface s_2 extends Closeable {
    long e0(c_2 sink, long byteCount) throws IOException;

    t_2 i();

    @Override void close() throws IOException;
}
