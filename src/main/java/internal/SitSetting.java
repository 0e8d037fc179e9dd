/*
 * Result converter that discards its input; AppRuntime.toVoidTask uses it to build a Task<Void>.
 */
package internal;

import com.google.android.gms.common.api.Result;

final class SitSetting implements AppRuntime.ResultConverter {
    @Override
    public final Object convert(Result result) {
        //永远都返回null
        return null;
    }
}
