/*
 * Static forwarding layer over g_2: every method passes its arguments, in the same order, to the
 * g_2 method of the same name and returns that result unchanged, whether a Deferred, a Job or a
 * plain Object.
 */
package kotlinx.coroutines;

import df.p_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import app.support.UnitValue;

public final class f_2 {
    /**
     * b and d also take an int mask and an Object, both passed on as given; a and c are the typed
     * forms without them.
     */
    public static Deferred b(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, p_2 function2, int mask, Object obj) {
        return g_2.b(coroutineScope, coroutineContext, coroutineStart, function2, mask, obj);
    }

    public static final <T> Deferred<T> a(CoroutineScope $this$async, CoroutineContext context, CoroutineStart start, p_2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return g_2.a($this$async, context, start, block);
    }

    public static Job d(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, p_2 function2, int mask, Object obj) {
        return g_2.d(coroutineScope, coroutineContext, coroutineStart, function2, mask, obj);
    }

    public static final Job c(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, p_2<? super CoroutineScope, ? super Continuation<? super UnitValue>, ? extends Object> block) {
        return g_2.c($this$launch, context, start, block);
    }

    public static final <T> Object e(CoroutineContext context, p_2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> $completion) {
        return g_2.e(context, block, $completion);
    }
}
