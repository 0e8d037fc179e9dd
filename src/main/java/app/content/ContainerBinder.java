/*
 * Base class pairing an OverlayManager with an optional ViewGroup; subclasses implement render,
 * and hasContainer reports whether container has been assigned.
 */
package app.content;

import android.view.ViewGroup;

import com.sydalio.android.OverlayManager;

public abstract class ContainerBinder {
    public ViewGroup container = null;
    public OverlayManager store;

    public ContainerBinder(OverlayManager store){
        this.store = store;
    }
    public abstract void render();
    public boolean hasContainer(){
        return container != null;
    }

}
