/*
 * Pending result bound to a client, whose result for a status is that Status itself.
 */
package app.playservices;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(@NonNull com.google.android.gms.common.api.d_2 client) {
        super(client);
    }

    /**
     * Returning the status unchanged means callers receive the Status as the result object.
     */
    @Override
    @NonNull
    protected final com.google.android.gms.common.api.i_2 c(@NonNull Status status) {
        return status;
    }
}
