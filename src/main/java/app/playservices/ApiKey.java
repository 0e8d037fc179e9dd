/*
 * Value key that identifies an API together with its options and an optional string, for use in
 * maps and sets. Instances come only from of(). Equality checks all three parts, and the hash is
 * computed once at construction.
 */
package app.playservices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ApiKey<O extends com.google.android.gms.common.api.a_2.d_2> {
  private final com.google.android.gms.common.api.a_2<O> api;

  @Nullable
  private final O options;

  @Nullable
  private final String key;

  /**
   * Fixed at construction, so the three parts must not change while the key sits in a hashed
   * collection.
   */
  private final int hashCode;

  private ApiKey(com.google.android.gms.common.api.a_2<O> api, @Nullable O options, @Nullable String key) {
    this.api = api;
    this.options = options;
    this.key = key;
    this.hashCode = n5.g_2.c(api, options, key);
  }

  @NonNull
  public static <O extends com.google.android.gms.common.api.a_2.d_2> ApiKey<O> of(@NonNull com.google.android.gms.common.api.a_2<O> api, @Nullable O options, @Nullable String key) {
    return new ApiKey<O>(api, options, key);
  }

  @NonNull
  public final String getName() {
    return this.api.c();
  }

  /**
   * Null and non-ApiKey objects are unequal and the same instance is equal. Otherwise api, options
   * and key are each checked pairwise with the same helper, and options and key may be null.
   */
  @Override
  public final boolean equals(@Nullable Object other) {
    if (other == null)
      return false; 
    if (other == this)
      return true; 
    if (!(other instanceof ApiKey))
      return false; 
    ApiKey apiKey = (ApiKey)other;
    return (n5.g_2.b(this.api, apiKey.api) && 
      n5.g_2.b(this.options, apiKey.options) && 
      
      n5.g_2.b(this.key, apiKey.key));
  }

  @Override
  public final int hashCode() {
    return this.hashCode;
  }
}
