/*
 * Caches the first value made by the wrapped provider and returns it on every later get, creating
 * it at most once across threads through double-checked locking on a volatile field. A private
 * sentinel marks the not-yet-created state, so a null result is cached too.
 */
package app.di;

import ue.a_2;

public final class SingletonProvider<T> implements a_2<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile a_2<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    private SingletonProvider(a_2<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public static <P extends a_2<T>, T> a_2<T> wrap(P delegate) {
        t4.d_2.b(delegate);
        // A delegate that already caches is returned as is, so wrapping twice adds no second lock
        // or cache.
        return delegate instanceof SingletonProvider ? delegate : new SingletonProvider<>(delegate);
    }

    /**
     * Throws a {@link IllegalStateException} if the {@code scopedInstance} isn't uninitialized and if
     * it isn't the same instance as the {@code unscoped} argument.
     */
    public static Object checkReentrant(Object scopedInstance, Object unscoped) {
        if (scopedInstance != UNINITIALIZED && scopedInstance != unscoped) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + scopedInstance
                            + " & "
                            + unscoped
                            + ". This is likely due to a "
                            + "circular dependency.");
        }

        return unscoped;
    }

    @Override
    @SuppressWarnings({"unchecked", "DoubleCheckedLocking"})
    public T get() {
        T result = (T) instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = (T) instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // If delegate.get() re-entered this get and already stored a value,
                    // checkReentrant throws unless that value is the same object.
                    instance = checkReentrant(instance, result);
                    // The delegate is dropped once the value exists, since it is never called
                    // again.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
