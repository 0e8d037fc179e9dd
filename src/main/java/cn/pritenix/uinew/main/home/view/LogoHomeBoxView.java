/*
 * Shows a dismissible home card whose text is an announcement sentence followed by a blue "see
 * more" phrase. The two strings are joined into one spannable and set on tvDiscover when the view
 * is ready. Tapping the card while it is not cleared opens ANNCLogoBoxActivity. The cross button
 * stores the card's id "new_logo" as read and tells the visibility listener to hide the card.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.ANNCLogoBoxActivity;

import app.prefs2.CustomPrefs;

public class LogoHomeBoxView extends BaseHomeBoxLayout {

    @BindView(R.id.tv_discover)
    FontsTextView tvDiscover;

    public LogoHomeBoxView(@NonNull Activity activity) {
        super(activity);
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The first string gets a trailing space so that the two phrases do not run together, and
        // only the second phrase is coloured.
        SpannableStringBuilder spanBuilder =  new SpannableStringBuilder();

        SpannableString dummySpan = new SpannableString(com.sydalio.android.SydalioHelper.getString(activity,R.string.announcement_discover_text)+" ");
        spanBuilder.append(dummySpan);

        SpannableString blueSpan = new SpannableString(com.sydalio.android.SydalioHelper.getString(activity,R.string.click_to_see_more));
        final ForegroundColorSpan blueForegroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#4591EB"));
        // The span covers index 0 up to the second string's length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended after it from turning blue.
        blueSpan.setSpan(
                blueForegroundColorSpan, 0,
                blueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(blueSpan);

        tvDiscover.setText(spanBuilder);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_logo;
    }

    @Override
    public String getViewId() {
        return "new_logo";
    }

    @Override
    public int getViewOrder() {
        return Integer.MAX_VALUE - 20 ;
    }

    @Override
    public int getViewType() {
        return 20;
    }

    @Override
    protected void onCardClick(boolean isCleared) {
        // A cleared card ignores taps on its body.
        if (!isCleared)
            ANNCLogoBoxActivity.startActivity(activity);
    }


    @OnClick(R.id.btn_cross)
    public void onViewClicked() {
        // The read flag is keyed by the same value getViewId returns, so the key and the id cannot
        // drift apart.
        CustomPrefs.setAnnouncementRead(getViewId(),true);
        notifyVisibilityListener(false);
    }
}
