/*
 * Implements a full-width home section that shows a title and a menu button above a row container
 * that subclasses fill. The constructor lets the subclass build its boxes once the views are
 * bound. When the view becomes ready the title is shown, and the menu button opens a bottom menu
 * listing the subclass's items plus, by default, a reorder entry that opens the homepage reorder
 * screen.
 */
package cn.pritenix.uinew.main.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.uinew.main.home.selection.recorder.ReorderHomepageActivity;

import java.util.ArrayList;
import java.util.List;

import app.callback3.ResultListener;

public abstract class BaseHomeBoxSelection extends BaseBoxLayout {

    @BindView(R.ViewId.tv_selection)
    protected TextView tvSelection;
    @BindView(R.ViewId.v_menu)
    protected View vMenu;
    @BindView(R.ViewId.vg_boxes)
    protected LinearLayout vgBoxes;
    private BottomMenuBox menu;
    private String title;

    public BaseHomeBoxSelection(@NonNull Activity activity, String title) {
        super(activity);

        this.title = title;
        // Runs after super has inflated and bound the layout, so vgBoxes can be filled here, but
        // before the title is shown in onViewReady.
        initBoxes(activity);
    }

    protected abstract void initBoxes(Activity activity);

    protected abstract List<BottomMenuBoxAdapter.BottomMenuItem> getMenuItems();

    protected void onMenuItemSelected(int position, BottomMenuBoxAdapter.BottomMenuItem result) {

        BottomMenuBoxAdapter.BottomMenuItemType type = result.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.REORDER_HOME == type) {
            // Only the reorder type is handled here; other types need an override.
            ReorderHomepageActivity.startActivity(activity);
        }
    }

    protected boolean shouldShowReorder() {
        return true;
    }


    private void showBoxMenu() {
        // The menu is built once, but its items are rebuilt each time it opens.
        if (menu == null) {
            menu = new BottomMenuBox(activity);
            menu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int position, BottomMenuBoxAdapter.BottomMenuItem result) {
                    onMenuItemSelected(position, result);
                }
            });
        }
        List<BottomMenuBoxAdapter.BottomMenuItem> items = getMenuItems();
        // A null list from the subclass is treated as no items, so the menu may show only the
        // reorder entry.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (shouldShowReorder()) {
            BottomMenuBoxAdapter.BottomMenuItem reorder = new BottomMenuBoxAdapter.BottomMenuItem();
            reorder.setIconText(getString(R.string.glyph_unicode_reorder));
            reorder.setType(BottomMenuBoxAdapter.BottomMenuItemType.REORDER_HOME);
            reorder.setTitleRes(R.string.reorder_homepage);
            // The reorder item is added to the very list returned by getMenuItems, not to a copy.
            items.add(reorder);
        }

        menu.setItems(items);
        menu.show();

    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        tvSelection.setText(title);

        vMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoxMenu();
            }
        });
    }

    public void setMenuVisible(boolean visible) {
        // INVISIBLE keeps the button's space, so the title does not shift.
        vMenu.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setGoalCompletedCallbackDelegate(BaseHomeBoxLayout.GoalCompletedCallback callback) {
    }

    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_selection;
    }

    @Override
    public int getSpanSize() {
        // Spans two columns, where ordinary boxes report one.
        return 2;
    }

    public void setViewStatus(boolean visible, boolean... args) {
        // Any extra arguments are ignored, so this behaves like the single-argument form.
        setMenuVisible(visible);

        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewStatus(boolean visible) {
        setMenuVisible(visible);

        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
