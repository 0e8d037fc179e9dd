/*
 * Turns a non-null Status into a non-null Exception that reports it.
 */
package app.playservices;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface ExceptionFactory {
  @NonNull
  Exception getException(@NonNull Status status);
}
