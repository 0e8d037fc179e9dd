/*
 * Fills HiitLevelView's three ImageView fields from its inflated layout. unbind nulls them again
 * and may be called only once.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class HiitLevelView_ViewBinding implements Unbinder {
    private HiitLevelView target;

    @UiThread
    public HiitLevelView_ViewBinding(HiitLevelView target, View source) {
        this.target = target;

        // Throws if any of the three ids is missing or is not an ImageView. The quoted text names
        // the field in the error message.
        target.ivLevel1 = Utils.findRequiredViewAsType(source, R.id.iv_level_1, "field 'ivLevel1'", ImageView.class);
        target.ivLevel2 = Utils.findRequiredViewAsType(source, R.id.iv_level_2, "field 'ivLevel2'", ImageView.class);
        target.ivLevel3 = Utils.findRequiredViewAsType(source, R.id.iv_level_3, "field 'ivLevel3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HiitLevelView target = this.target;
        // Clearing target first makes a repeat unbind throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLevel1 = null;
        target.ivLevel2 = null;
        target.ivLevel3 = null;
    }
}
