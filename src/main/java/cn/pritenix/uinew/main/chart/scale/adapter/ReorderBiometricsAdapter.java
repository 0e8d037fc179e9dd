/*
 * Lists biometric types for reordering, where a long press starts a drag. The constructor reads
 * the connected scales and a feature switch once into four flags. convert maps each model's type
 * name to a ScaleMeasureType and shows its registry label. It shrinks every row the flags rule out
 * to one pixel square, so that type stays in the list and in the order without being seen.
 * ReorderBiometricsModel holds a type name, an order and a hide flag.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.biometrics.MeasureTypeRegistry;

import java.io.Serializable;
import java.util.List;

public class ReorderBiometricsAdapter extends BaseItemDraggableAdapter<ReorderBiometricsAdapter.ReorderBiometricsModel, BaseViewHolder> {
    private boolean hideHeartRate;
    private boolean hideBodyType;
    private boolean bmiBmrOnly;
    private boolean showBodyFatDetail;

    public ReorderBiometricsAdapter(@Nullable List<ReorderBiometricsModel> data) {
        super(R.layout.list_item_reorder_biometrics, data);
        setToggleDragOnLongPress(true);
        boolean hasSensoriOrP1 = DeviceUtils.hasSensoriOrP1Scale();
        boolean featureEnabled = AppUtils.isFeatureEnabled();
        // Heart rate shows only when hasSensoriOrP1Scale is true and isFeatureEnabled is false.
        // For example, with the scale present and the feature on, hideHeartRate is true.
        hideHeartRate = !hasSensoriOrP1 || featureEnabled;
        boolean hasMinimiOrSenseP1 = DeviceUtils.hasMinimiOrSensoriP1Scale();
        hideBodyType = !hasMinimiOrSenseP1;
        // When set, only BMI and BMR rows stay visible.
        bmiBmrOnly = DeviceUtils.isSingleKiliScale();
        showBodyFatDetail = DeviceUtils.hasSensoriPlusDevice();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReorderBiometricsModel model) {
        ScaleMeasureType type = model.toScaleMeasureType();
        helper.setText(R.id.tv_type, MeasureTypeRegistry.getInstance().getLabel(type));
        //check heart rate type hidden
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Any one of four rules hides a row: heart rate under hideHeartRate, body type under
        // hideBodyType, any type other than BMI or BMR under bmiBmrOnly, and subcutaneous fat,
        // skeletal muscle or obesity level when showBodyFatDetail is off.
        if ((hideHeartRate && ScaleMeasureType.HeartRate == type)
                || (hideBodyType && ScaleMeasureType.BodyType == type)
                || (bmiBmrOnly && type != ScaleMeasureType.BMI && type != ScaleMeasureType.BMR)
                || (!showBodyFatDetail && (ScaleMeasureType.SubcutaneousFat == type || ScaleMeasureType.SkeletalMuscle == type || ScaleMeasureType.ObesityLevel == type))) {
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(1, 1);
            } else {
                layoutParams.width = 1;
                layoutParams.height = 1;
            }
        } else {
            // Both sizes are restored because rows are recycled and may still carry the one-pixel
            // size from a hidden type.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        helper.itemView.setLayoutParams(layoutParams);
    }


    public static class ReorderBiometricsModel implements Serializable {
        private int order;
        private String typeName;
        private boolean isHide;

        public ReorderBiometricsModel() {
        }

        public int getOrder() {
            return order;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isHide() {
            return isHide;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

        public ReorderBiometricsModel(String typeName) {
            this.typeName = typeName;
        }

        public ReorderBiometricsModel(int order, String typeName) {
            this.order = order;
            this.typeName = typeName;
        }

        /**
         * The type name alone decides the label and visibility in convert; order plays no part
         * there.
         */
        public ScaleMeasureType toScaleMeasureType() {
            return MeasureTypeRegistry.getInstance().getTypeByName(typeName);
        }
    }
}
