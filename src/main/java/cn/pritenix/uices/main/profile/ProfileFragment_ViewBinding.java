/*
 * Binds ProfileFragment's views from an inflated layout and routes six clickable views back into
 * the fragment. The constructor looks up each id in source, writes nine views straight into the
 * fragment's fields, and keeps its own reference to every view that gets a click listener. unbind
 * may run only once. It clears those nine fields and detaches all six listeners, so the views no
 * longer reach the fragment through the listener closures.
 */
package cn.pritenix.uices.main.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.view.scrollview.ShadowScrollView;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here is how unbind detects a second call.
     */
    private ProfileFragment target;
    /**
     * Kept only so unbind can detach the listener; the same view object also sits in the
     * fragment's _riv_head field.
     */
    private View viewRivHead;
    private View viewImgProfileBg;
    private View viewLlMyInfo;
    private View viewLlSetTarget;
    private View viewLlSetting;
    private View viewVgGoogleFit;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;
        target.mImgAnimHead = Utils.findRequiredViewAsType(source, R.id.img_anim_head, "field 'mImgAnimHead'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.riv_head, "field '_riv_head' and method 'onViewClicked'");
        target._riv_head = Utils.castView(view, R.id.riv_head, "field '_riv_head'", RoundImageView.class);
        this.viewRivHead = view;
        // DebouncingOnClickListener drops a click that arrives while its shared flag is still down
        // from an earlier click. A fast double tap across two bound views therefore runs only one
        // handler, until the main thread re-enables the flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // This id comes from the cn.pritenix.life R class, not the app's own R, so the layout
        // must carry that tv_title.
        target._tv_nick = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field '_tv_nick'", TextView.class);
        target.mImgAnimBg = Utils.findRequiredViewAsType(source, R.id.img_anim_bg, "field 'mImgAnimBg'", ImageView.class);
        // This view is both a field and a click target, and it is the only one whose clicks go to
        // onBtnChangeBgPicture rather than onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.img_profile_bg, "field 'mImgProfileBg' and method 'onBtnChangeBgPicture'");
        target.mImgProfileBg = Utils.castView(view2, R.id.img_profile_bg, "field 'mImgProfileBg'", ImageView.class);
        this.viewImgProfileBg = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View source) {
                target.onBtnChangeBgPicture(source);
            }
        });
        target.vgFitness = Utils.findRequiredView(source, R.id.vg_fitness, "field 'vgFitness'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ShadowScrollView.class);
        target.shadowTop = Utils.findRequiredViewAsType(source, R.id.shadow_top, "field 'shadowTop'", CustomShadowView.class);
        target.shadowBottom = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'shadowBottom'", CustomShadowView.class);
        // The next four views are bound only as click targets, so no fragment field receives them.
        // Together with the head image, five views share onViewClicked, which must tell them apart
        // by the id of the view it is passed.
        View view3 = Utils.findRequiredView(source, R.id.ll_my_info, "method 'onViewClicked'");
        this.viewLlMyInfo = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ll_set_target, "method 'onViewClicked'");
        this.viewLlSetTarget = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
        this.viewLlSetting = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.vg_google_fit, "method 'onViewClicked'");
        this.viewVgGoogleFit = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, which also makes any later unbind call fail at the check above.
        this.target = null;
        target.mImgAnimHead = null;
        target._riv_head = null;
        target._tv_nick = null;
        target.mImgAnimBg = null;
        target.mImgProfileBg = null;
        target.vgFitness = null;
        target.scrollView = null;
        target.shadowTop = null;
        target.shadowBottom = null;
        // Each listener is an anonymous class that captures the fragment. Detaching it and
        // dropping the view reference keeps a view that outlives the fragment from holding the
        // fragment.
        this.viewRivHead.setOnClickListener(null);
        this.viewRivHead = null;
        this.viewImgProfileBg.setOnClickListener(null);
        this.viewImgProfileBg = null;
        this.viewLlMyInfo.setOnClickListener(null);
        this.viewLlMyInfo = null;
        this.viewLlSetTarget.setOnClickListener(null);
        this.viewLlSetTarget = null;
        this.viewLlSetting.setOnClickListener(null);
        this.viewLlSetting = null;
        this.viewVgGoogleFit.setOnClickListener(null);
        this.viewVgGoogleFit = null;
    }
}
