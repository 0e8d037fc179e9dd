/*
 * One page of the banner pager, built from a BannerPageModel with view binding instead of
 * ButterKnife. The constructor stores the model, and onViewReady applies it: the background image,
 * the title and description texts, and an optional button row whose click listener comes from the
 * model.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.PageItemLizPlusBannerBinding;
import cn.pritenix.base.BaseVBViewLayout;
import cn.pritenix.uinew.main.home.adapter.LizPlusBannerPageAdapter;

import com.sydalio.android.SydalioHelper;

public class LizPlusBannerPage extends BaseVBViewLayout<PageItemLizPlusBannerBinding> {

    /**
     * Read in onViewReady without a null check, so the constructor has to receive a non-null
     * model.
     */
    private LizPlusBannerPageAdapter.BannerPageModel item;

    public LizPlusBannerPage(@NonNull Activity activity, LizPlusBannerPageAdapter.BannerPageModel item) {
        super(activity);
        this.item = item;
    }


    @Override
    protected PageItemLizPlusBannerBinding createBinding(View view) {
        return PageItemLizPlusBannerBinding.bind(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.page_item_liz_plus_banner;
    }

    @Override
    protected void onViewReady() {
        binding.ivBackground.setImageResource(item.getImageRes());

        SydalioHelper.setText(binding.tvText1, item.getTitleRes());
        SydalioHelper.setText(binding.tvText2, item.getDescRes());

        // When the model hides the button, the whole button group is gone and no listener is
        // attached to btnNext.
        if (item.isVisible()) {
            binding.btnNext.setOnClickListener(item.getClickListener());
            binding.vgButton.setVisibility(View.VISIBLE);
        } else {
            binding.vgButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected String getViewId() {
        return "";
    }

    @Override
    public int getViewOrder() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
