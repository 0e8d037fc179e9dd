/*
 * Names the states of a JSON nesting stack: arrays and objects, empty or not, a name awaiting its
 * value, the document, and closed.
 */
package com.sydalio.android.util;

public enum JsonScope {

    EMPTY_ARRAY,

    NONEMPTY_ARRAY,

    EMPTY_OBJECT,

    DANGLING_NAME,

    NONEMPTY_OBJECT,

    EMPTY_DOCUMENT,

    NONEMPTY_DOCUMENT,

    CLOSED;

    // 返回所有枚举值
    public static JsonScope[] a() {
        // Builds a new array on each call, in declaration order.
        return new JsonScope[] {
                EMPTY_ARRAY,
                NONEMPTY_ARRAY,
                EMPTY_OBJECT,
                DANGLING_NAME,
                NONEMPTY_OBJECT,
                EMPTY_DOCUMENT,
                NONEMPTY_DOCUMENT,
                CLOSED
        };
    }
}
