/*
 * Lists biometric measure types that the user can switch on or off. The constructor filters the
 * caller's model map once, by connected scale type and a feature flag, into visibleModels. Each
 * row shows the type name and is drawn selected when the model is not hidden. Tapping a row flips
 * the hide flag on the row's model and on the map entry with the same type name, so the caller's
 * map holds the result.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddBiometricsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the caller and edited in place by row clicks; bind looks entries up by type name.
     */
    private LinkedHashMap<String, ReorderBiometricsAdapter.ReorderBiometricsModel> modelMap;
    /**
     * Filtered once in the constructor, in the map's iteration order, and never rebuilt.
     */
    private List<ReorderBiometricsAdapter.ReorderBiometricsModel> visibleModels;

    public AddBiometricsAdapter(LinkedHashMap<String, ReorderBiometricsAdapter.ReorderBiometricsModel> modelMap) {
        this.modelMap = modelMap;

        this.visibleModels = buildVisibleModels();
    }

    private List<ReorderBiometricsAdapter.ReorderBiometricsModel> buildVisibleModels() {
        // Filter rules: with a single Kili scale, only BMI and BMR are kept. Otherwise Weight and
        // MuscleMass are always dropped, HeartRate stays only when hasSS is true and hasF is
        // false, and BodyType stays only when hasMS is true. Example: no Kili scale, hasSS true,
        // hasF true drops HeartRate.
        boolean hasSS = DeviceUtils.hasSensoriOrP1Scale();
        boolean hasMS = DeviceUtils.hasMinimiOrSensoriP1Scale();
        boolean hasF = AppUtils.isFeatureEnabled();
        boolean hasKS = DeviceUtils.isSingleKiliScale();
        List<ReorderBiometricsAdapter.ReorderBiometricsModel> res = new ArrayList<>();
        for (ReorderBiometricsAdapter.ReorderBiometricsModel it : modelMap.values()) {
            ScaleMeasureType type = it.toScaleMeasureType();
            if (hasKS) {// only BMI and BMR are offered for this scale
                // An empty branch means the type is kept and falls through to res.add.
                if (type == ScaleMeasureType.BMI || type == ScaleMeasureType.BMR) {
                } else {
                    continue;
                }
            } else {
                if (type == ScaleMeasureType.Weight || type == ScaleMeasureType.MuscleMass) {
                    continue;
                }
                if (type == ScaleMeasureType.HeartRate && (!hasSS || hasF)) {
                    continue;
                }
                if (type == ScaleMeasureType.BodyType && !hasMS) {
                    continue;
                }
            }

            res.add(it);
        }
        return res;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return visibleModels == null ? 0 : visibleModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddBiometricItemViewHolder) {
            ((AddBiometricItemViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_add_biometrics, parent, false);
        return new AddBiometricItemViewHolder(itemView);
    }

    public class AddBiometricItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.ViewId.tv_type)
        FontsTextView tvType;
        @BindView(R.ViewId.vg_container)
        View vgContainer;

        protected ReorderBiometricsAdapter.ReorderBiometricsModel model;

        public AddBiometricItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // A model that is null in the list leaves the row's previous text, state and listener
            // in place.
            model = visibleModels.get(position);
            if (model == null) {
                return;
            }
            tvType.setText(model.getTypeName());
            // Selected means shown, so the state is the inverse of isHide.
            vgContainer.setSelected(!model.isHide());
            vgContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean oldIsHide = model.isHide();
                    boolean newIsHide = !oldIsHide;
                    // Because visibleModels is built from modelMap.values(), linkedModel is
                    // normally the same object as model, so both setHide calls write the same
                    // value.
                    ReorderBiometricsAdapter.ReorderBiometricsModel linkedModel = modelMap.get(model.getTypeName());
                    if (linkedModel != null) {
                        linkedModel.setHide(newIsHide);
                    }
                    model.setHide(newIsHide);
                    // oldIsHide equals !newIsHide, which keeps the selected-means-shown rule from
                    // bind. Example: a hidden row (true) becomes shown and is drawn selected.
                    vgContainer.setSelected(oldIsHide);
                }
            });
        }
    }
}
