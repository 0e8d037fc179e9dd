/*
 * Declares a single callback that hands an Android Context to setup code.
 */
package app.content;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context context);
}
