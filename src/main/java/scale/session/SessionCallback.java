package scale.session;

import androidx.annotation.NonNull;

import command.Command;

public interface SessionCallback {
    void onResultReady(Command command);
    void onResultUpdated(Command command);
    /**
     * Only the failure callback declares its command non-null.
     */
    void onResultFailed(@NonNull Command command);
}
