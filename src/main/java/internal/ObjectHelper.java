/*
 * Static helpers for null-tolerant equality, Bundle comparison, varargs hashing and building
 * toString output. bundlesEqual compares each entry with equal. toStringHelper returns a
 * ToStringHelper that collects name=value pairs and joins them after the instance's simple class
 * name.
 */
package internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 补充Object类方法的辅助类
 */
public final class ObjectHelper {

    /**
     * 判断两个bundle是否相等,处理null的bundles.
     *
     * @return {@code true} if they are {@code equal} or both null
     */
    public static boolean bundlesEqual(@NonNull Bundle bundle, @NonNull Bundle other) {
        if (bundle != null && other != null) {
            // Sizes are compared first, so the containment test below is enough to prove the two
            // key sets are identical.
            if (bundle.size() != other.size()) {
                return false;
            } else {
                Set<String> keys = bundle.keySet();
                if (!keys.containsAll(other.keySet())) {
                    return false;
                } else {
                    for (String key : keys) {
                        // Values compare with equals, so two distinct arrays with the same
                        // contents count as unequal.
                        if (!equal(bundle.get(key), other.get(key))) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        } else {
            // Reached when either bundle is null; the result is true only when both are null.
            return bundle == other;
        }
    }

    /**
     * 判断两个对象是否相等,支持null.
     *
     * @return {@code true} if they are {@code equal} or both null
     */
    public static boolean equal(@Nullable Object first, @Nullable Object second) {
        // Checks identity first, so two nulls are equal and a null first argument never calls
        // equals.
        return first == second || first != null && first.equals(second);
    }

    /**
     * Gives the same result as Arrays.hashCode over the arguments, so order matters: hash(a, b)
     * and hash(b, a) usually differ.
     */
    public static int hash(@NonNull Object... values) {
        return Arrays.hashCode(values);
    }

    @NonNull
    public static ToStringHelper toStringHelper(@NonNull Object instance) {
        return new ToStringHelper(instance);
    }

    /**
     * 由{@link #toStringHelper}创建,用于拼接toString的结果
     */
    public static final class ToStringHelper {
        //填充一个实例到toStringHelper
        private final Object instance;
        private final List names;

        private ToStringHelper(Object instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
            this.names = new ArrayList();
        }

        /**
         * 新增一个name和Value对象到这个helper中
         */
        @NonNull
        public ToStringHelper add(@NonNull String name, @Nullable Object value) {
            Preconditions.checkNotNull(name);
            // A null value is written as the text null; for example, add("id", null) stores
            // "id=null".
            this.names.add(name + "=" + value);
            return this;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder(100);
            builder.append(this.instance.getClass().getSimpleName());
            builder.append('{');
            int size = this.names.size();

            for (int i = 0; i < size; ++i) {
                builder.append((String) this.names.get(i));
                // The separator goes only between entries. For example, entries a=1 and b=2 on a
                // Foo give Foo{a=1, b=2}, and no entries give Foo{}.
                if (i < size - 1) {
                    builder.append(", ");
                }
            }

            builder.append('}');
            return builder.toString();
        }
    }
}
