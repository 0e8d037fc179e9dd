/*
 * Shows a full-screen dialog inflated from fragment_check_weight. Its only wired action, the
 * cancel button, dismisses it.
 */
package cn.pritenix.uinew.main.home.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogFragment;

public class CheckWeightFragment extends BaseDialogFragment {
    /**
     * Set when the content view is created and released in onDestroyView, so it spans exactly one
     * view lifetime.
     */
    Unbinder butterKnifeUnbinder;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_check_weight, container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, layout);

        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is set in onCreate, before the dialog is built, so it takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.DefaultDialog_FullScreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbind comes after the base teardown. A view destroyed before createContentView ran
        // would leave this field null.
        butterKnifeUnbinder.unbind();

    }


    private void setupViews() {
    }

    private void closeDialog() {
        dismiss();
    }

    @OnClick({R.id.btn_cancel})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_cancel) {
            closeDialog();
        }
    }

}
