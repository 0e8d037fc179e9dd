package com.sydalio.android;

import com.google.gson.stream.JsonReader;
import com.sydalio.android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * Streaming reader over a JSON response body or a bundled JSON file.
 */
public class ApiResponse extends JsonReader {

    public int contentLength;

    public ApiResponse(Reader in) {
        super(in);
    }

    /**
     * Consumes the given structural token; any other token is an IOException.
     */
    public void expect(JsonToken token) throws IOException {
        switch (token) {
            case BEGIN_ARRAY:
                beginArray();
                break;
            case END_ARRAY:
                endArray();
                break;
            case BEGIN_OBJECT:
                beginObject();
                break;
            case END_OBJECT:
                endObject();
                break;
            default:
                throw new IOException("Unexpected token " + token);
        }
    }
}
