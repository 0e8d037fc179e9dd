package app.view;

/**
 * Marker for a screen that a presenter attaches (app.mvp.WeakViewPresenter).
 */
public interface MvpView {
}
