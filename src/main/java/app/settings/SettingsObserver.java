/*
 * A ContentObserver that forwards change notifications to one optional ChangeListener, delivered
 * on the Handler passed to its constructor.
 */
package app.settings;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {
    public interface ChangeListener {
        void onChanged(boolean selfChange);
    }
    private ChangeListener listener;

    public SettingsObserver(Handler handler, ContentResolver resolver) {
        super(handler);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
    }

    /**
     * The Uri variant only calls super, whose ContentObserver default calls this method, so the
     * listener fires for both; with no listener set, the change is ignored.
     */
    @Override
	public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (listener != null) listener.onChanged(selfChange);
    }
}
