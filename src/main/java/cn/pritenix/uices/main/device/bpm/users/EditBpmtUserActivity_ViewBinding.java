/*
 * Wires EditBpmtUserActivity to its inflated layout. The constructor looks up each required view
 * under source and stores it in the activity's fields. It also attaches debounced click listeners
 * that forward to the activity's portrait, back, contacts and done handlers. The four clickable
 * views are also kept here so unbind can detach their listeners. unbind clears the activity fields
 * and this object's references, so neither the views nor the listeners keep the activity
 * reachable; it works once and throws on any later call.
 */
package cn.pritenix.uices.main.device.bpm.users;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class EditBpmtUserActivity_ViewBinding implements Unbinder {
    private EditBpmtUserActivity target;
    private View viewImgPortrait;
    private View viewNavBack;
    private View viewContacts;
    private View viewDone;

    /**
     * Each lookup throws if its id is missing under source. The typed lookups also throw if the
     * view has a different class, so the layout must contain every view listed here. The
     * description string only feeds that error message.
     */
    @UiThread
    public EditBpmtUserActivity_ViewBinding(final EditBpmtUserActivity target, View source) {
        this.target = target;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_portrait, "field 'mImgPortrait' and method 'onBtnEditPortrait'");
        target.mImgPortrait = Utils.castView(view, R.id.img_portrait, "field 'mImgPortrait'", ImageView.class);
        // Kept so unbind can remove the listener attached next.
        this.viewImgPortrait = view;
        // The anonymous listener captures target, so it holds the activity until unbind clears it.
        // The debouncing base class drops repeat clicks that arrive before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnEditPortrait(v);
            }
        });
        target.mImgUserIndicator = Utils.findRequiredViewAsType(source, R.id.img_user_indicator, "field 'mImgUserIndicator'", ImageView.class);
        target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEdtNickname'", EditText.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEdtPhone'", EditText.class);
        target.mTvUserData = Utils.findRequiredViewAsType(source, R.id.tv_user_data, "field 'mTvUserData'",
            TextView.class);
        target.btnToggleGf = Utils.findRequiredViewAsType(source, R.id.btn_toggle_gf, "field 'btnToggleGf'", ToggleButton.class);
        target.toggleWrapperGf = Utils.findRequiredViewAsType(source, R.id.toggle_wrapper_gf, "field 'toggleWrapperGf'", FrameLayout.class);
        target.vgBpm = Utils.findRequiredViewAsType(source, R.id.vg_bpm, "field 'vgBpm'", ViewGroup.class);
        View btn_left;
        // This id comes from the cn.pritenix.life R class, not from the one imported above. It
        // still has to resolve to a view inside this layout.
        btn_left = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        this.viewNavBack = btn_left;
        btn_left.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBack(v);
            }
        });
        View imgContact;
        // Bound only for its click. Unlike the portrait view, the activity gets no field for it.
        imgContact = Utils.findRequiredView(source, R.id.btn_contacts, "method 'onSelectContacts'");
        this.viewContacts = imgContact;
        imgContact.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectContacts(v);
            }
        });
        View btn_ok;
        btn_ok = Utils.findRequiredView(source, R.id.btn_done, "method 'onBtnCompleted'");
        this.viewDone = btn_ok;
        btn_ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCompleted(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditBpmtUserActivity target = this.target;
        // A second call lands here and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call take the throwing branch.
            this.target = null;
            target.mTitleView = null;
            target.mImgPortrait = null;
            target.mImgUserIndicator = null;
            target.mEdtNickname = null;
            target.mEdtPhone = null;
            target.mTvUserData = null;
            target.btnToggleGf = null;
            target.toggleWrapperGf = null;
            target.vgBpm = null;
            // Removing the listeners breaks the chain from view to listener to activity. Each
            // stored view is then nulled so this binding holds none of them.
            this.viewImgPortrait.setOnClickListener(null);
            this.viewImgPortrait = null;
            this.viewNavBack.setOnClickListener(null);
            this.viewNavBack = null;
            this.viewContacts.setOnClickListener(null);
            this.viewContacts = null;
            this.viewDone.setOnClickListener(null);
            this.viewDone = null;
        }
    }
}
