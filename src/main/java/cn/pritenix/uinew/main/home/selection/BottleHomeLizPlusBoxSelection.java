/*
 * Groups a hydration card and a saved plastic bottles card into one home section. The hydration
 * card's data-changed callback passes its int straight to the bottles card's setSavedData. The
 * menu holds a single hydration goal entry, which opens the hydration card's default target.
 * setViewStatus shows or hides each card from its goal flag and hides the whole section when no
 * card qualifies.
 */
package cn.pritenix.uinew.main.home.selection;

import homeorder.HomeOrderManager;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import app.prefs2.ReminderStore;
import cn.pritenix.app.R;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseHomeBoxSelection;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;
import cn.pritenix.uinew.main.home.view.BottleHomeLizPlusBoxView;

import java.util.ArrayList;
import java.util.List;

public class BottleHomeLizPlusBoxSelection extends BaseHomeBoxSelection {
    private BottleHomeLizPlusBoxView liz;
    private DailySavePlasticBottlesHomeBoxView plasticBottles;


    public BottleHomeLizPlusBoxSelection(@NonNull Activity activity, String title) {
        super(activity, title);
    }

    private void updateSavedData(int type) {
        plasticBottles.setSavedData(type);
    }

    @Override
    protected List<BottomMenuBoxAdapter.BottomMenuItem> getMenuItems() {
        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();

        BottomMenuBoxAdapter.BottomMenuItem menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
        menuItem.setIconText(getString(R.string.glyph_unicode_hydration));
        menuItem.setTitleRes(R.string.edit_hydration_goal);
        menuItems.add(menuItem);

        return menuItems;
    }

    @Override
    public boolean isSelectionEnabled() {
        return liz.isGoalCompleted() || plasticBottles.isGoalCompleted();
    }

    @Override
    public int getViewOrder() {
        return HomeOrderManager.getInstance().getOrder(HomeSelectionType.Hydration.getName());
    }

    @Override
    public int getViewType() {
        return HomeBoxAdapter.hydrationType;
    }

    @Override
    protected void initBoxes(Activity activity) {
        // The cards need a ComponentActivity, so any other Activity type fails here with a
        // ClassCastException.
        ComponentActivity componentActivity = (ComponentActivity) activity;
        liz = new BottleHomeLizPlusBoxView(componentActivity);

        plasticBottles = new DailySavePlasticBottlesHomeBoxView(componentActivity);

        vgBoxes.removeAllViews();
        vgBoxes.addView(liz);
        vgBoxes.addView(plasticBottles);
        // The bottles card updates only when the hydration card reports a change, not on its own.
        liz.setDataChangedCallback(this::updateSavedData);
    }

    @Override
    protected void onMenuItemSelected(int code, BottomMenuBoxAdapter.BottomMenuItem result) {
        super.onMenuItemSelected(code, result);

        // Code 0 is the only entry getMenuItems builds, the hydration goal item.
        if (code == 0)
            liz.onCardClick(true);
    }


    public void setDrinkReminder(boolean isToday) {
        // A newly added bottle gets the default daily drink reminders.
        ReminderStore.addRemindersForAllBottles(getContext());
    }

    public void refreshBle() {
        liz.refreshSuggest();
    }

    public boolean isBleInfoShown() {
        return liz.isPlusContentVisible();
    }

    public void resetView() {
        liz.refreshData();
    }

    public void setBleInfoVisibility(boolean isVisible) {
        liz.setBleInfoVisibility(isVisible);
    }

    @Override
    public void setGoalCompletedCallbackDelegate(BaseHomeBoxLayout.GoalCompletedCallback goalCompletedCallback) {
        liz.setGoalCompletedCallback(goalCompletedCallback);
        plasticBottles.setGoalCompletedCallback(goalCompletedCallback);
    }

    @Override
    public void setViewStatus(boolean isOrderByGoal, boolean... booleans) {
        super.setViewStatus(isOrderByGoal, booleans);

        // booleans[0] is the hydration flag and booleans[1] the bottles flag, so at least two
        // values are required. Example ordering by goal: hydration done and bottles not gives
        // hydration hidden, bottles shown, section shown.
        boolean isLizCompleted = booleans[0];
        boolean isBottleCompleted = booleans[1];
        liz.setGoalCompleted(isLizCompleted);
        plasticBottles.setGoalCompleted(isBottleCompleted);

        if (isOrderByGoal) {
            // Only boxes whose goal is not completed are shown
            liz.setVisibility(isLizCompleted ? View.GONE : View.VISIBLE);
            plasticBottles.setVisibility(isBottleCompleted ? View.GONE : View.VISIBLE);
            this.setVisibility((isLizCompleted && isBottleCompleted) ? View.GONE : View.VISIBLE);
        } else {
            // Only boxes whose goal is completed are shown
            liz.setVisibility(isLizCompleted ? View.VISIBLE : View.GONE);
            plasticBottles.setVisibility(isBottleCompleted ? View.VISIBLE : View.GONE);
            this.setVisibility((isLizCompleted || isBottleCompleted) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setViewStatus(boolean isOrderByGoal) {
        super.setViewStatus(isOrderByGoal);
        // Re-applies visibility from each card's current completion flag.
        this.setViewStatus(isOrderByGoal, liz.isGoalCompleted(), plasticBottles.isGoalCompleted());
    }
}
