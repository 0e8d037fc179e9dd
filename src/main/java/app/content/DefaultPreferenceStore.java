/*
 * Concrete subclass that adds nothing, so the abstract preference store can be instantiated.
 */
package app.content;

import android.content.Context;

public class DefaultPreferenceStore extends PreferenceStore {
    public DefaultPreferenceStore(Context context) {
        super(context);
    }
}
