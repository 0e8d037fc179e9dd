/*
 * ExceptionFactory that delegates to the same n5.a_2.a conversion that TaskStatusUtils uses for a
 * failed status.
 */
package app.playservices;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public class StatusExceptionConverter implements ExceptionFactory {
  @Override
  @NonNull
  public final Exception getException(@NonNull Status status) {
    return n5.a_2.a(status);
  }
}
