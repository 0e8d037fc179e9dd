/*
 * Shows a three-tab selector inflated from view_tab_wmy. A click on one of the three labels maps
 * it to index 0, 1 or 2, and setSelectedIndex disables the chosen label and enables the other two,
 * so the disabled state marks the current tab. Each call stores the index and notifies an optional
 * listener, even when the same tab is chosen again.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;

public class WmyTabLayout extends BaseViewLayout {

    /**
     * Optional; while null, selection changes are not reported.
     */
    private TabSelectedChangedListener tabSelectedListener;
    /**
     * Starts at 0, but no label is disabled until setSelectedIndex is first called.
     */
    private int selectedIndex = 0;
    @BindView(R.id.tv_tab_1)
    FontsTextView tvTab1;
    @BindView(R.id.tv_tab_2)
    FontsTextView tvTab2;
    @BindView(R.id.tv_tab_3)
    FontsTextView tvTab3;
    protected final Context context;

    public WmyTabLayout(Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_tab_wmy;
    }

    public WmyTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public int getTabIndex() {
        return selectedIndex;
    }

    @OnClick({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3})
    public void onViewClicked(View view) {
        // Ids other than the three tabs fall through without changing the selection.
        switch (view.getId()) {
            case R.id.tv_tab_1:
                setSelectedIndex(0);
                break;
            case R.id.tv_tab_2:
                setSelectedIndex(1);
                break;
            case R.id.tv_tab_3:
                setSelectedIndex(2);
                break;
        }
    }

    /**
     * An index outside 0–2 leaves all label states untouched but is still stored and reported; for
     * example, setSelectedIndex(5) makes getTabIndex return 5.
     */
    public void setSelectedIndex(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                tvTab1.setEnabled(false);
                tvTab2.setEnabled(true);
                tvTab3.setEnabled(true);
                break;
            case 1:
                tvTab1.setEnabled(true);
                tvTab2.setEnabled(false);
                tvTab3.setEnabled(true);
                break;
            case 2:
                tvTab1.setEnabled(true);
                tvTab2.setEnabled(true);
                tvTab3.setEnabled(false);
                break;
        }
        // Stored after the labels are updated and before the listener runs, so a listener that
        // calls getTabIndex sees the new value.
        this.selectedIndex = selectedIndex;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(selectedIndex);
        }
    }


    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setTabSelectedChangedListener(TabSelectedChangedListener listener) {
        this.tabSelectedListener = listener;
    }

    public interface TabSelectedChangedListener {
        void onTabSelected(int index);
    }

}
