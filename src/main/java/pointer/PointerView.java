package pointer;

import app.view.MvpView;

/**
 * The City2 hand-setting screen as its presenter sees it.
 */
public interface PointerView extends MvpView {
    /** The watch took the time; dayTime is the seconds into the 12-hour dial that were sent. */
    void onSaveSuccess(long dayTime);

    void onSaveFailure(long dayTime);
}
