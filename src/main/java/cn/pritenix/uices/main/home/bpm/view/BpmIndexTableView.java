/*
 * Inflates a blood-pressure reference table into this RelativeLayout and fills its cells with
 * text. Construction inflates and binds the TextView fields first, then bindTexts writes header
 * labels carrying the current pressure unit label and one range label per cell. BpmIndexLabel
 * turns a kind (below, between, at or above) plus one or two integer thresholds into that text,
 * formatting each number through UnitConverter for the pressure category.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;

import com.sydalio.android.SydalioHelper;

import app.format.UnitConverter;

public class BpmIndexTableView extends RelativeLayout {

    @BindView(R.ViewId.tv_high_table)
    TextView tvHighTable;
    @BindView(R.ViewId.tv_low_table)
    TextView tvLowTable;
    @BindView(R.ViewId.tv_high_120)
    TextView tvHigh120;
    @BindView(R.ViewId.tv_low_80)
    TextView tvLow80;
    @BindView(R.ViewId.tv_high_130)
    TextView tvHigh130;
    @BindView(R.ViewId.tv_low_85)
    TextView tvLow85;
    @BindView(R.ViewId.tv_high_130_139)
    TextView tvHigh130139;
    @BindView(R.ViewId.tv_low_85_89)
    TextView tvLow8589;
    @BindView(R.ViewId.tv_high_140_159)
    TextView tvHigh140159;
    @BindView(R.ViewId.tv_low_90_99)
    TextView tvLow9099;
    @BindView(R.ViewId.tv_high_160_179)
    TextView tvHigh160179;
    @BindView(R.ViewId.tv_low_100_109)
    TextView tvLow100109;
    @BindView(R.ViewId.tv_high_180)
    TextView tvHigh180;
    @BindView(R.ViewId.tv_low_110)
    TextView tvLow110;
    /**
     * Kept for inflating the layout and reading string resources in bindTexts.
     */
    private final Context context;

    public BpmIndexTableView(Context context) {
        this(context, null);
    }

    /**
     * initViews must run before bindTexts, because the TextView fields stay null until ButterKnife
     * fills them.
     */
    public BpmIndexTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindTexts();
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_bpm_table_index, this);
        // inflate with a root attaches the layout and returns that root, so view is this object
        // and ButterKnife fills its own @BindView fields.
        ButterKnife.bind(view);

    }

    private void bindTexts() {
        String tvHighStr = SydalioHelper.getString(context.getResources(), R.string.txt_bpm_high_prs_mmhg);
        String tvLowStr = SydalioHelper.getString(context.getResources(), R.string.txt_bpm_low_prs_mmhg);
        String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_PRESSURE);
        // The literal "mmHg" is removed from the resource text and the current unit label is
        // appended, so "Systolic mmHg" with label "kPa" becomes "Systolic kPa"; text without
        // "mmHg" just gets the label appended.
        tvHighStr = tvHighStr.replace("mmHg", "") + unitLabel;
        tvLowStr = tvLowStr.replace("mmHg", "") + unitLabel;
        tvHighTable.setText(tvHighStr);
        tvLowTable.setText(tvLowStr);

        // High and low columns are filled row by row with the same thresholds the table layout ids
        // carry: below, between two bounds, then at or above.
        tvHigh120.setText(new BpmIndexLabel(BpmIndexType.LESS, new int[]{120}).buildLabel());
        tvLow80.setText(new BpmIndexLabel(BpmIndexType.LESS, new int[]{80}).buildLabel());
        tvHigh130.setText(new BpmIndexLabel(BpmIndexType.LESS, new int[]{130}).buildLabel());
        tvLow85.setText(new BpmIndexLabel(BpmIndexType.LESS, new int[]{85}).buildLabel());
        tvHigh130139.setText(new BpmIndexLabel(BpmIndexType.SCOPE, new int[]{130, 139}).buildLabel());
        tvLow8589.setText(new BpmIndexLabel(BpmIndexType.SCOPE, new int[]{85, 89}).buildLabel());
        tvHigh140159.setText(new BpmIndexLabel(BpmIndexType.SCOPE, new int[]{140, 159}).buildLabel());
        tvLow9099.setText(new BpmIndexLabel(BpmIndexType.SCOPE, new int[]{90, 99}).buildLabel());
        tvHigh160179.setText(new BpmIndexLabel(BpmIndexType.SCOPE, new int[]{160, 179}).buildLabel());
        tvLow100109.setText(new BpmIndexLabel(BpmIndexType.SCOPE, new int[]{100, 109}).buildLabel());
        tvHigh180.setText(new BpmIndexLabel(BpmIndexType.MORE, new int[]{180}).buildLabel());
        tvLow110.setText(new BpmIndexLabel(BpmIndexType.MORE, new int[]{110}).buildLabel());
    }

    public enum BpmIndexType {
        LESS, SCOPE, MORE
    }

    /**
     * Non-static inner class, so each instance needs an enclosing BpmIndexTableView; it holds the
     * kind and the threshold values used to build one cell's text.
     */
    public class BpmIndexLabel {
        private BpmIndexType type;
        private int[] values;

        public BpmIndexLabel(BpmIndexType type, int[] values) {
            this.type = type;
            this.values = values;
        }

        /**
         * Returns an empty string when type or values is null, or values is empty. SCOPE reads
         * values[1], so it needs at least two elements.
         */
        public String buildLabel() {
            String label = "";
            if (type != null && values != null && values.length != 0) {
                if (type == BpmIndexType.LESS) {
                    int value = values[0];
                    // LESS {120} gives "<" followed by 120 as UnitConverter formats it for
                    // pressure.
                    label = "<" + UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, value);
                } else if (type == BpmIndexType.SCOPE) {
                    int small = values[0];
                    int big = values[1];
                    // SCOPE {130, 139} gives the two formatted bounds joined by "-", smaller
                    // first.
                    label = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, small)
                            + "-" +
                            UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, big);

                } else if (type == BpmIndexType.MORE) {
                    int value = values[0];
                    // MORE {180} gives "≥" followed by the formatted 180.
                    label = "≥" + UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, value);
                }
            }
            return label;
        }
    }
}
