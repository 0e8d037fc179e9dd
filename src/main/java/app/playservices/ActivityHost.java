/*
 * Wraps an Activity as a host and lets callers test it against Activity or FragmentActivity and
 * cast it to either.
 */
package app.playservices;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class ActivityHost {
  private final Object host;
  
  public ActivityHost(@NonNull Activity host) {
    n5.i_2.k(host, "Activity must not be null");
    this.host = host;
  }
  
  public final boolean isActivity() {
    return this.host instanceof Activity;
  }
  
  /**
   * The constructor accepts only an Activity, so isActivity is true for every instance. This check
   * is the one that decides whether getFragmentActivity can be used.
   */
  public final boolean isFragmentActivity() {
    return this.host instanceof FragmentActivity;
  }
  
  @NonNull
  public final Activity getActivity() {
    return (Activity)this.host;
  }
  
  /**
   * The cast throws ClassCastException unless isFragmentActivity returned true.
   */
  @NonNull
  public final FragmentActivity getFragmentActivity() {
    return (FragmentActivity)this.host;
  }
}
