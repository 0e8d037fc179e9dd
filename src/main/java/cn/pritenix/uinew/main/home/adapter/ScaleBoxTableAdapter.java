/*
 * Shows body-composition measurements as rows, each with a type name and a formatted value.
 * setData replaces the rows with a caller-built list of ScaleTableDataModel, and each holder
 * fetches its model by position in bind. formatValue turns the raw string value into display text
 * with units. The chart data attached to each model supplies the text color and, for some types,
 * the value shown. Clicks are reported through a ResultListener that is read from the adapter at
 * click time.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import com.sydalio.android.SydalioHelper;

import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.format.UnitConverter;
import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.callback3.ResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScaleBoxTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = ScaleBoxTableAdapter.class.getSimpleName();
    private Context context;
    protected List<ScaleTableDataModel> items;
    private String unitLabel;
    protected ResultListener<ScaleTableDataModel> listener;

    public ScaleBoxTableAdapter(Context context) {
        this.context = context;
        unitLabel = SydalioHelper.getString(context, R.string.home_circle_unit_cal);
        items = new ArrayList<>();
    }

    /**
     * The body-composition model is only checked for null; the rows come entirely from list, and
     * when either argument is null the table is emptied rather than left as it was.
     */
    public void setData(BodyCompModel data, List list) {
        this.items.clear();
        if (data != null && list != null) {
            // The raw List is added unchecked, so every element must be a ScaleTableDataModel or
            // bind fails with a ClassCastException when it reads that row.
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setListener(ResultListener<ScaleTableDataModel> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScaleTableItemViewHolder) {
            ScaleTableItemViewHolder vh = (ScaleTableItemViewHolder) holder;
            vh.bind(position);
        }

    }

    /**
     * Subclasses can return another row layout, which must still contain tv_value and tv_type for
     * the generated binding to succeed.
     */
    protected int getLayoutResId() {
        return R.layout.list_item_scale_box_table;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int id = getLayoutResId();
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        return new ScaleTableItemViewHolder(view);
    }

    public class ScaleTableItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_value)
        FontsTextView tvValue;

        protected ScaleTableDataModel model;

        @BindView(R.id.tv_type)
        FontsTextView tvType;

        protected ScaleCalcHelper.ScaleDetailChartData chartData;

        public ScaleTableItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The model is kept on the holder because the click listener reads this field when
            // tapped, so it reports the model of the latest binding.
            this.model = items.get(position);
            if (model == null) return;
            tvType.setText(model.getTypeName());
            tvValue.setText(formatValue(model));
            // Heart rate always uses the shared color from ScaleCalcHelper. Other types take the
            // color from their chart data, and when that is null the view keeps whatever color it
            // last had, which on a recycled holder is the previous row's color.
            if (ScaleMeasureType.HeartRate == model.getMeasureType()) {
                tvValue.setTextColor(ScaleCalcHelper.textColor);
            } else {
                this.chartData = model.getScaleDetailChartData();
                if (chartData != null) {
                    tvValue.setTextColor(chartData.getTextColor());
                }
            }
            bindClick(position);
        }

        protected void bindClick(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up on each click, so a listener set after the rows
                    // were bound still receives clicks; the position reported is the one captured
                    // at bind time.
                    ResultListener<ScaleTableDataModel> itemListener = getOuterAdapter().listener;
                    if (itemListener != null)
                        itemListener.onResult(position, model);
                }
            });
        }

        final ScaleBoxTableAdapter getOuterAdapter() {
            return ScaleBoxTableAdapter.this;
        }

    }

    /**
     * Picks a formatting branch by measure type; a value of zero means no reading and becomes the
     * ScaleCalcHelper placeholder before any unit suffix is added. For example, BMR "1500" gives
     * the formatted 1500 followed by the calorie label, and heart rate "72.8" is cut to 72 by the
     * int cast and shown with "bpm".
     */
    private String formatValue(ScaleTableDataModel model) {
        String result = null;
        ScaleMeasureType type = model.getMeasureType();
        float data = ParseUtils.parseFloatSafe(model.getMeasureValue());
        if (type == ScaleMeasureType.BMR
                || type == ScaleMeasureType.VisceralFat
                || type == ScaleMeasureType.MetabolicAge
                || type == ScaleMeasureType.HeartRate) {
            if (data == 0) {
                result = ScaleCalcHelper.defaultText;
            } else {
                result = NumberFormatter.formatNumber((int) data);
            }
            if (type == ScaleMeasureType.BMR) {
                result += unitLabel;             // bmr calorie unit
            } else if (type == ScaleMeasureType.HeartRate) {
                result += "bpm";
            }
        } else if (type == ScaleMeasureType.BodyType) { // Body Type
            if (data == 0) {
                result = ScaleCalcHelper.defaultText;
            } else {
                // The numeric value is truncated to an int and passed as the body-type key for the
                // displayed text.
                result = ScaleCalcHelper.bodyTypeKey(context, (int) data);
            }
        } else {
            if (data == 0) {
                result = ScaleCalcHelper.defaultText;
            } else {
                // Types not matched in the checks below keep this text with no unit.
                result = NumberFormatter.formatWithMaxDigits(data, 1);
            }
            if (type == ScaleMeasureType.BodyFat
                    || type == ScaleMeasureType.Hydration
                    || type == ScaleMeasureType.LBM
                    || type == ScaleMeasureType.BoneMass) {  // body fat, hydration, LBM (fat-free weight), bone mass: shown as percent or weight unit
                // For these four types a nonzero reading is replaced by the current value from the
                // chart data. The suffix is chosen by the account's body-composition preference:
                // percent when it is on, otherwise the weight unit label, and it is added to the
                // placeholder as well.
                if (data > 0) {
                    result = NumberFormatter.formatWithMaxDigits(model.getScaleDetailChartData().getCurValue(), 1);
                }
                if (CustomPrefs.isBodyCompPercentageShown(AccountPrefs.getAccountId())) {
                    result += "%";
                } else {
                    result += UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                }
            } else if (type == ScaleMeasureType.MuscleMass) {    // muscle mass
                if (data == 0) {
                    result = ScaleCalcHelper.defaultText;
                } else {
                    // Muscle mass goes through UnitConverter's two-decimal weight formatting
                    // instead of the one-decimal formatter, followed by the same weight unit
                    // label.
                    result = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, data);
                    result += UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                }
            } else if (type == ScaleMeasureType.SubcutaneousFat ||
                    type == ScaleMeasureType.SkeletalMuscle) {
                result += "%";

            } else if (type == ScaleMeasureType.ObesityLevel) {
                // Obesity level ignores the numeric value and shows the status text from its chart
                // data.
                result = model.getScaleDetailChartData().getStatusText();
            }
        }
        return result;
    }


    /**
     * Row model: the adapter reads measureType to choose formatting, measureValue as a float
     * string, typeName as the label, and the chart data for color, current value and status text.
     */
    public static class ScaleTableDataModel implements Serializable {
        private ScaleMeasureType measureType;
        private String measureValue;
        private ScaleCalcHelper.ScaleDetailChartData scaleDetailChartData;
        private String typeName;

        public ScaleMeasureType getMeasureType() {
            return measureType;
        }

        public String getMeasureValue() {
            return measureValue;
        }

        public ScaleCalcHelper.ScaleDetailChartData getScaleDetailChartData() {
            return scaleDetailChartData;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setMeasureType(ScaleMeasureType measureType) {
            this.measureType = measureType;
        }

        public void setMeasureValue(String measureValue) {
            this.measureValue = measureValue;
        }

        public void setScaleDetailChartData(ScaleCalcHelper.ScaleDetailChartData scaleDetailChartData) {
            this.scaleDetailChartData = scaleDetailChartData;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

}
