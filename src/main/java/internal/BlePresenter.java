/*
 * Maps a failed Status to an exception. A status carrying a resolution yields a
 * ResolvableApiException, which exposes that resolution; otherwise it yields a plain ApiException.
 */
package internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class BlePresenter {


    /**
     * 根据状态创建对应的异常,状态可解决时返回ResolvableApiException
     */
    @NonNull
    public static ApiException toApiException(@NonNull Status status) {
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        } else {
            return new ApiException(status);
        }
    }

}
