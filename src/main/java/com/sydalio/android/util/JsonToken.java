/*
 * Lists the token kinds a JSON stream yields: array and object bounds, names, strings, numbers,
 * booleans, null and end of document.
 */
package com.sydalio.android.util;

public enum JsonToken {

    BEGIN_ARRAY,

    END_ARRAY,

    BEGIN_OBJECT,

    END_OBJECT,

    NAME,

    STRING,

    NUMBER,

    BOOLEAN,

    NULL,

    END_DOCUMENT;

    // 返回所有枚举值
    public static JsonToken[] a() {
        // Builds a new array on each call, in declaration order.
        return new JsonToken[] {
                BEGIN_ARRAY,
                END_ARRAY,
                BEGIN_OBJECT,
                END_OBJECT,
                NAME,
                STRING,
                NUMBER,
                BOOLEAN,
                NULL,
                END_DOCUMENT
        };
    }

}
