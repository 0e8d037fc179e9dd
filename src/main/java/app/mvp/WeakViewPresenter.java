/*
 * Holds the attached view only through a weak reference, so getView returns null before any
 * attach, after clearView, or once the view is collected.
 */
package app.mvp;

import java.lang.ref.WeakReference;

import app.view.MvpView;

public class WeakViewPresenter<V extends MvpView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void clearView() {
        if (viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
    }


    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
