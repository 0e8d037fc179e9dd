/*
 * Renders a biometrics card from a WeightRecord: bindData sets goal completion, goal progress, the
 * score bar and the measurement list, and reports completion to any registered goal callback. User
 * actions go back to the owner through the DataChangedListener. Picking metrics in the add dialog
 * or hiding a row asks for a biometrics reload. Confirming a goal saves it to preferences and
 * calls execute. The card menu lists only metrics with an editable goal and opens a goal dialog
 * for the chosen row. It stays closed until a bind has stored table rows, and the dialog uses the
 * unit ratio from the last bind.
 */
package cn.pritenix.uinew.main.home.selection;

import fonts.GlyphMap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.biometrics.MeasureTypeRegistry;

import app.callback3.ResultListener;

import app.prefs2.UserInfoPrefs;

import app.util.NumberFormatter;
import app.util.ParseUtils;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.recycleview.decoration.LinearSpaceItemDecoration;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.chart.scale.BodyCompSubActivity;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;

import homedata.WeightRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Home card for the biometrics part of a WeightRecord: the score, goal progress and a list of
 * measurements. It spans two columns.
 */
public class BiometricHomeBoxView extends BaseHomeBoxLayout {
    private static final Object LOCK = new Object();

    @BindView(R.id.box_goal_view)
    CommonBoxGoalView boxGoalView;
    @BindView(R.id.pb_score)
    ProgressBar pbScore;
    @BindView(R.id.tv_icon)
    FontsIconTextView tvIconScore;

    @BindView(R.id.tv_score)
    FontsTextView tvScore;
    @BindView(R.id.v_add)
    View vAdd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private BiometricGoalFragment goalFragment;

    private AddBiometricsFragment addFragment;
    private HomeBiometricsAdapter adapter;

    private static final int spanSize = 2;
    private WeightRecord boxData;
    /**
     * Weight string of the last bound record, parsed through ParseUtils.parseFloatSafe. As a float
     * field it is 0 until the first bindData. Each goal dialog receives it.
     */
    private float unitRatio;

    /**
     * Rows of the last bound record. showBoxMenu builds its items from them, and null or empty
     * keeps the menu from opening.
     */
    private List<ScaleBoxTableAdapter.ScaleTableDataModel> scaleTableData;

    private BottomMenuBox menuBox;

    private DataChangedListener dataChangedCallback;

    /**
     * The record's full list of biometric entries. Deleting a row marks one entry hidden and saves
     * this whole list, not just the changed entry.
     */
    private List<ReorderBiometricsAdapter.ReorderBiometricsModel> reorderModels;

    /**
     * Starts at construction time and is replaced by the record's update time on every bind. It is
     * handed to BodyCompSubActivity so the detail screen opens at that record.
     */
    protected long timestamp = System.currentTimeMillis();


    public BiometricHomeBoxView(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Example: 5 normal of 8 shown gives "5/8" with the bar at 5 of 8 in the regular text color.
     * 8/8, or 0/0 since value >= max also holds there, switches to colorVegan and activates the
     * icon.
     */
    private void updateScore(int value, int max) {
        String target = String.format("%1$s/%2$s", value, max);
        tvScore.setText(target);
        pbScore.setMax(max);
        pbScore.setProgress(value);
        int textColor;
        if (value >= max) {
            textColor = ContextCompat.getColor(appContext, R.color.colorVegan);
            tvIconScore.setActivated(true);
        } else {
            textColor = ContextCompat.getColor(appContext, R.color.color_txt);
            tvIconScore.setActivated(false);
        }
        tvScore.setTextColor(textColor);
    }

    /**
     * Builds one menu item per row whose measure type has an editable goal, tagging each item with
     * its row so the click handler can recover it. If every row is filtered out, the menu is still
     * shown, with no items.
     */
    private void showBoxMenu() {
        if (scaleTableData == null || scaleTableData.isEmpty())
            return;

        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();

        for (ScaleBoxTableAdapter.ScaleTableDataModel data : scaleTableData) {
            ScaleMeasureType measureType = data.getMeasureType();

            // These measure types have no editable goal
            if (ScaleMeasureType.BMR == measureType
                    || ScaleMeasureType.HeartRate == measureType
                    || ScaleMeasureType.BodyType == measureType
                    || ScaleMeasureType.SubcutaneousFat == measureType
                    || ScaleMeasureType.SkeletalMuscle == measureType
                    || ScaleMeasureType.ObesityLevel == measureType) {
                continue;
            }

            BottomMenuBoxAdapter.BottomMenuItem menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
            menuItem.setIconText(GlyphMap.getInstance().getUnicode(measureType.getIconFontName()));

            menuItem.setTitle(MeasureTypeRegistry.getInstance().getLabel(measureType));
            menuItem.setTag(data);
            menuItems.add(menuItem);
        }

        // The menu box and its listener are created once and reused. Later calls only replace the
        // items, so the listener always reads tags set by the latest build.
        if (menuBox == null) {
            menuBox = new BottomMenuBox(activity);

            menuBox.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int code, BottomMenuBoxAdapter.BottomMenuItem result) {
                    // Casting back is safe only because every item added above carries its
                    // ScaleTableDataModel as tag.
                    ScaleBoxTableAdapter.ScaleTableDataModel data = (ScaleBoxTableAdapter.ScaleTableDataModel) result.getTag();
                    showGoalDialog(data);
                }
            });
        }

        menuBox.setItems(menuItems);
        menuBox.show();
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // Each tap builds a new AddBiometricsFragment. Its callback ignores the selected list and
        // passes true to the owner, which BodyHomeBoxSelection forwards as isFromAppRefresh, so
        // the rebind also refreshes the list rows.
        vAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment = AddBiometricsFragment.newInstance();

                addFragment.setSelectionCallback(new AddBiometricsFragment.SelectionCallback() {
                    @Override
                    public void onSelected(List<ReorderBiometricsAdapter.ReorderBiometricsModel> selectedList) {
                        if (dataChangedCallback != null) {
                            dataChangedCallback.onDataChanged(true);
                        }
                    }
                });

                addFragment.show(dialogActivity.getSupportFragmentManager(), AddBiometricsFragment.class.getSimpleName());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_biometric;
    }


    @Override
    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public int getViewOrder() {
        return 30;
    }

    @Override
    public int getViewType() {
        return 30;
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    /**
     * The default target opens the goal menu, except while the empty view is visible. Any other
     * target opens the body composition screen for the current timestamp with index -1.
     */
    @Override
    public void onCardClick(boolean isDefaultTarget) {
        if (isDefaultTarget) {
            if (isEmptyViewVisible())
                return;
            showBoxMenu();
        } else {
            BodyCompSubActivity.openAtIndex(activity, timestamp, -1);
        }
    }

    /**
     * Always binds with isFromAppRefresh true, so the list adapter is updated along with score and
     * goal.
     */
    public void refreshData(WeightRecord model) {
        bindData(model, true);
    }

    public interface DataChangedListener extends BaseHomeBoxLayout.SimpleCallback {
        void onDataChanged(boolean search);
    }

    public void setDataChangedCallback(DataChangedListener dataChangedCallback) {
        this.dataChangedCallback = dataChangedCallback;
    }

    public void bindData(WeightRecord record, boolean isFromAppRefresh) {
        this.boxData = record;
        this.unitRatio = ParseUtils.parseFloatSafe(record.getWeight());
        this.timestamp = record.getUpdateTime();

        // A hidden record collapses the card and always reports the goal as not completed, leaving
        // the rest of the card untouched.
        if (record.isBiometricHidden()) {
            this.setVisibility(View.GONE);
            setGoalCompleted(false);
            if (goalCompletedCallback != null) {
                goalCompletedCallback.onGoalCompleted(this, isGoalCompleted());
            }
        } else {
            this.setVisibility(View.VISIBLE);
            int number = record.getGoalReachedCount();
            int goal = record.getGoalTotalCount();
            // Completion needs a positive goal total that has been reached. For example, 3 of 3 is
            // completed, 2 of 3 is not, and 0 of 0 is not.
            setGoalCompleted(goal > 0 && number >= goal);
            if (goalCompletedCallback != null) {
                goalCompletedCallback.onGoalCompleted(this, isGoalCompleted());
            }
            this.scaleTableData = record.getTableDataList();
            // Completion has already been reported at this point. A record without table data
            // keeps the score, goal view and list from the previous bind.
            if (scaleTableData == null) {
                return;
            }

            this.reorderModels = record.getBiometricsModels();

            int count = record.getNormalCount();
            int maxCount = record.getDisplayCount();
            // When the goal total is zero or less, the view gets the fixed pair (2, 0) instead of
            // the record's counts.
            if (goal > 0) {
                boxGoalView.setProgress(goal, number);
            } else {
                boxGoalView.setProgress(2, 0);
            }
            updateScore(count, maxCount);

            // Binds not flagged as app refresh update score and goal progress only. The list keeps
            // its previous rows.
            if (!isFromAppRefresh) {
                return;
            }

            // The adapter, its listener and the item decoration are set up once. Adding the
            // decoration on every bind would stack the spacing, because RecyclerView keeps each
            // added decoration.
            if (adapter == null) {
                adapter = new HomeBiometricsAdapter(appContext);

                adapter.setListener(new HomeBiometricsAdapter.OnItemActionListener() {
                    @Override
                    public void onItemClick(int index, ScaleBoxTableAdapter.ScaleTableDataModel model) {
                        BodyCompSubActivity.openWithModel(activity, timestamp, index, model);
                    }

                    @Override
                    public void onItemDelete(int index, ScaleBoxTableAdapter.ScaleTableDataModel model) {
                        // Marks the first entry whose measure type matches the deleted row as
                        // hidden, persists the list, and asks the owner for a reload with false.
                        // If no entry matches, nothing is saved or reported.
                        for (ReorderBiometricsAdapter.ReorderBiometricsModel reorderModel : reorderModels) {
                            ScaleMeasureType measureType = model.getMeasureType();
                            if (measureType != reorderModel.toScaleMeasureType())
                                continue;

                            reorderModel.setHide(true);
                            MeasureTypeRegistry.getInstance().saveModels(reorderModels);

                            if (dataChangedCallback != null) {
                                dataChangedCallback.onDataChanged(false);
                            }
                            break;
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new LinearSpaceItemDecoration(appContext, 20, 0));
            }

            adapter.setData(record.getBodyComp(), scaleTableData);
        }
    }

    /**
     * Opens the goal editor for one row with the last bound unit ratio. On confirm, the value is
     * formatted by NumberFormatter and stored under the measure type's name. execute then makes
     * BodyHomeBoxSelection reload with refreshData(false).
     */
    protected void showGoalDialog(ScaleBoxTableAdapter.ScaleTableDataModel data) {
        goalFragment = BiometricGoalFragment.newInstance(data, unitRatio);

        goalFragment.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float value) {
                String key = data.getMeasureType().getName();

                String realValue = NumberFormatter.formatWithMaxDigits(value, 1);
                UserInfoPrefs.saveBiometricGoal(key, realValue);

                if (dataChangedCallback != null) {
                    dataChangedCallback.execute();
                }
            }
        });

        goalFragment.show(dialogActivity.getSupportFragmentManager(), BiometricHomeBoxView.class.getSimpleName());
    }

}
