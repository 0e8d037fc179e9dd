/*
 * Builds readable descriptions such as Point{x=1, y=2} and picks the first non-null of two values.
 * Each add call appends a holder to a singly linked list behind a dummy head, so entries print in
 * insertion order. toString walks the list and filters entries by holder kind and the omit flags,
 * which take effect whenever they are set before toString runs.
 */
package com.google.common.base;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class MoreObjects{

    /**
     * Returns first when it is non-null even if second is null; throws only when both are null.
     */
    public static <T> T firstNonNull(T first, T second) {
        if (first != null) {
            return first;
        }
        if (second == null) {
            throw new NullPointerException("Both parameters are null");
        }
        return second;
    }
    public static ToStringHelper toStringHelper(Class<?> clazz) {
        // Only the simple name is used, so a nested class Outer.Inner prints as Inner.
        return new ToStringHelper(clazz.getSimpleName());
    }
    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }


    public static final class ToStringHelper {
        private final String className;
        // 链表头
        private final ValueHolder b = new ValueHolder();
        // 链表尾
        private ValueHolder c = b;
        // 是否省略 null 值
        private boolean d = false;
        // 是否省略空值
        private boolean e = false;
        private ToStringHelper(String className){
            this.className = Preconditions.checkNotNull(className);
        }

        public ToStringHelper omitNullValues() {
            this.d = true;
            return this;
        }

        /**
         * Primitive overloads store the stringified value in an unconditional holder, so these
         * entries print even after omitNullValues; a("x", 1.5) stores "1.5".
         */
        public ToStringHelper a(String name, double value) {
            return this.j(name, String.valueOf(value));
        }

        public ToStringHelper b(String name, int value) {
            return this.j(name, String.valueOf(value));
        }

        public ToStringHelper c(String name, long value) {
            return this.j(name, String.valueOf(value));
        }

        /**
         * Object values go into an ordinary holder, so a null value here is dropped once
         * omitNullValues has been called.
         */
        public ToStringHelper d(String name, Object value) {
            return this.h(name, value);
        }

        public ToStringHelper e(String name, boolean value) {
            return this.j(name, String.valueOf(value));
        }
        /**
         * Unnamed entry: toString prints only the value, with no "name=" prefix.
         */
        public ToStringHelper addValue(Object value) {
            return this.g(value);
        }

        private ValueHolder addHolder() {
            ValueHolder valueHolder = new ValueHolder();
            // The head never holds data; linking after the tail and then moving the tail keeps
            // each append constant time and in order.
            this.c.next = valueHolder;
            this.c = valueHolder;
            return valueHolder;
        }

        private ToStringHelper g(Object value) {
            ValueHolder valueHolder = this.addHolder();
            valueHolder.value = value;
            return this;
        }

        private ToStringHelper h(String name, Object value) {
            ValueHolder valueHolder = this.addHolder();
            valueHolder.value = value;
            valueHolder.name = (String) Preconditions.checkNotNull(name);
            return this;
        }

        private a_2 addUnconditionalHolder() {
            a_2 valueHolder = new a_2();
            this.c.next = valueHolder;
            this.c = valueHolder;
            return valueHolder;
        }

        private ToStringHelper j(String name, Object value) {
            a_2 valueHolder = this.addUnconditionalHolder();
            valueHolder.value = value;
            valueHolder.name = Preconditions.checkNotNull(name);
            return this;
        }

        // 判断值是否为空
        private static boolean l(Object objVal) {
            if (objVal instanceof CharSequence) {
                return ((CharSequence) objVal).length() == 0;
            } else if (objVal instanceof Collection) {
                return ((Collection) objVal).isEmpty();
            } else if (objVal instanceof Map) {
                return ((Map) objVal).isEmpty();
            } else if (objVal instanceof Optional) {
                return !((Optional) objVal).isPresent();
            } else{
                return objVal.getClass().isArray() && Array.getLength(objVal) == 0;
            }
        }

        public String toString() {
            boolean omitNullValuesSnapshot = this.d;
            boolean omitEmptyValuesSnapshot = this.e;
            StringBuilder builder = (new StringBuilder(32)).append(this.className).append('{');
            String separator = "";
            for (ValueHolder valueHolder = this.b.next; valueHolder != null; valueHolder = valueHolder.next) {
                Object value = valueHolder.value;
                // An entry prints if it is unconditional, or if it is null while nulls are kept,
                // or if it is non-null while empty values are kept or it is not empty.
                if (valueHolder instanceof a_2
                        || (value == null
                        ? !omitNullValuesSnapshot
                        : !omitEmptyValuesSnapshot || !l(value))) {
                    builder.append(separator);
                    // The separator starts empty so the first printed entry gets no leading comma.
                    separator = ", ";
                    String name = valueHolder.name;
                    if (name != null) {
                        builder.append(name).append('=');
                    }
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping in an Object[] lets deepToString format primitive and nested
                        // arrays alike: int[]{1, 2} gives "[[1, 2]]", and cutting the outer
                        // brackets leaves "[1, 2]".
                        String objectArrayString = Arrays.deepToString(new Object[]{value});
                        builder.append(objectArrayString, 1, objectArrayString.length() - 1);
                    } else {
                        builder.append(value);
                    }
                }
            }
            return builder.append('}').toString();
        }

        // 无论值为何都会输出的条目
        private static final class a_2 extends ValueHolder {
            private a_2() {

            }
        }

        private static class ValueHolder {
            String name;
            Object value;
            ValueHolder next;

            private ValueHolder() {

            }
        }

    }
}
