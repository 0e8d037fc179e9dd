/*
 * Two tabs, each with a text label and an indicator view. setSelectedIndex shows the indicator and
 * selected colour on the chosen tab, greys out the other, stores the index and notifies the
 * listener. Taps on either tab's container go through onViewClicked to setSelectedIndex.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;

public class HiitTabLayout extends BaseViewLayout {

    /**
     * Kept from the constructor, since this is a final field and getContext is not used for it.
     */
    protected final Context context;
    @BindView(R.id.tv_tab_1)
    TextView tvTab1;
    @BindView(R.id.v_indicator_1)
    View vIndicator1;
    @BindView(R.id.tv_tab_2)
    TextView tvTab2;
    @BindView(R.id.v_indicator_2)
    View vIndicator2;
    /**
     * Applied to the tab that is not selected. setTextColor replaces it.
     */
    private int unselectedTextColor = Color.parseColor("#b3B6B6B6"); // 0xB6B6B6
    private int selectedTextColor = Color.parseColor("#ff333333");
    private TabIndexChangedListener tabIndexChangedListener;
    private int tabIndex = 0;

    public HiitTabLayout(Context context) {
        this(context, null);
    }

    public HiitTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_hiit_tab;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Maps a tap to an index by container id: vg_tab_1 gives 0, and vg_tab_2 gives 1.
     */
    @OnClick({R.id.vg_tab_1, R.id.vg_tab_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_tab_1:
                setSelectedIndex(0);
                break;
            case R.id.vg_tab_2:
                setSelectedIndex(1);
                break;
        }
    }

    public void setSelectTextColor(int textColor) {
        selectedTextColor = textColor;
    }

    /**
     * The selected tab's text takes R.color.color_txt. Any index other than 0 or 1 changes no
     * styling, but it is still stored and reported.
     */
    public void setSelectedIndex(int index) {
        if (index == 0) {
            tvTab1.setTextColor(getResources().getColor(R.color.color_txt));
            vIndicator1.setVisibility(VISIBLE);
            tvTab2.setTextColor(unselectedTextColor);
            vIndicator2.setVisibility(INVISIBLE);
        } else if (index == 1) {
            tvTab2.setTextColor(getResources().getColor(R.color.color_txt));
            vIndicator2.setVisibility(VISIBLE);
            tvTab1.setTextColor(unselectedTextColor);
            vIndicator1.setVisibility(INVISIBLE);
        }
        tabIndex = index;
        // Fires on every call, even when the index is unchanged, including calls made from code
        // rather than taps.
        if (tabIndexChangedListener != null) {
            tabIndexChangedListener.onTabIndexChanged(index);
        }
    }

    public void setTabIndexChangedListener(TabIndexChangedListener tabIndexChangedListener) {
        this.tabIndexChangedListener = tabIndexChangedListener;
    }

    public void setTabText(String s1, String s2) {
        tvTab1.setText(s1);
        tvTab2.setText(s2);
    }

    public void setTextColor(int textColor) {
        unselectedTextColor = textColor;
    }

    public interface TabIndexChangedListener {
        void onTabIndexChanged(int tabIndex);
    }
}
