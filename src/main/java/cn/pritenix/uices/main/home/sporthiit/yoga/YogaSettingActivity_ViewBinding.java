/*
 * Butter Knife binding for YogaSettingActivity. After the base binding runs, the constructor looks
 * up each required view by id, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to onViewClicked. The clickable views are also kept in private fields so
 * unbind can remove their listeners. unbind clears the activity's fields, detaches all seven
 * listeners, then calls the base unbind. A second call throws.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.progress.SimpleProgressView;
import cn.pritenix.common.view.videoplayer.JZVideoPlayerFullScreen;
import cn.pritenix.uices.main.home.sporthiit.yoga.view.YogaLevelView;

public class YogaSettingActivity_ViewBinding extends BaseYogaSettingActivity_ViewBinding {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private YogaSettingActivity target;

    /**
     * Held only so unbind can clear the listeners. Most of these views have no field in the
     * activity.
     */
    private View viewIbtnLeft;
    private View viewVgCount;
    private View viewVgBack;
    private View viewVgTrain;
    private View viewVgReset;
    private View viewTipEnable;
    private View viewBtnStart;

    @UiThread
    public YogaSettingActivity_ViewBinding(YogaSettingActivity target, View source) {
        // Runs first, so the base class's views are bound before these.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the message names the
        // field.
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleView'", CustomTitleView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
        target.sanskritName = Utils.findRequiredViewAsType(source, R.id.sanskrit_name, "field 'sanskritName'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        target.hlView = Utils.findRequiredViewAsType(source, R.id.yl_view, "field 'hlView'", YogaLevelView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JZVideoPlayerFullScreen.class);
        target.vgDldVd = Utils.findRequiredView(source, R.id.vg_dld_vd, "field 'vgDldVd'");
        target.vgDownload = Utils.findRequiredView(source, R.id.vg_download, "field 'vgDownload'");
        target.simpleProgressView = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'simpleProgressView'", SimpleProgressView.class);

        // tipEnableTV is both a field and a click source, so the found view is cast once and also
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tipEnableTV, "field 'tipEnableTV' and method 'onViewClicked'");
        target.tipEnableTV = Utils.castView(view, R.id.tipEnableTV, "field 'tipEnableTV'", FontsTextView.class);
        viewTipEnable = view;
        // Debounced: a click arriving before the previous one has been handled is dropped, which
        // also keeps the start button from sending twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tipsTV, "field 'tipsTV'", FontsTextView.class);

        // Resolved from the cn.pritenix.life resources, matching the id used in onViewClicked.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        viewIbtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vg_back, "method 'onViewClicked'");
        viewVgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vg_train, "method 'onViewClicked'");
        viewVgTrain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vg_reset, "method 'onViewClicked'");
        viewVgReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vg_count, "method 'onViewClicked'");
        viewVgCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
        viewBtnStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        YogaSettingActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleView = null;
        target.tvTitle = null;
        target.sanskritName = null;
        target.tvSummary = null;
        target.hlView = null;
        target.videoView = null;
        target.vgDldVd = null;
        target.vgDownload = null;
        target.simpleProgressView = null;
        target.tipEnableTV = null;
        target.tipsTV = null;

        // Listeners are removed so the views no longer hold the activity through these anonymous
        // classes.
        viewTipEnable.setOnClickListener(null);
        viewTipEnable = null;
        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
        viewVgBack.setOnClickListener(null);
        viewVgBack = null;
        viewVgTrain.setOnClickListener(null);
        viewVgTrain = null;
        viewVgReset.setOnClickListener(null);
        viewVgReset = null;
        viewVgCount.setOnClickListener(null);
        viewVgCount = null;
        viewBtnStart.setOnClickListener(null);
        viewBtnStart = null;

        // The base class's fields are cleared last, the reverse of the constructor order.
        super.unbind();
    }
}
