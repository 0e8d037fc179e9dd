/*
 * Abstract list box for a scale device that shows its name and colour icon and can export the
 * stored scale readings as a CSV file for sharing. Choosing the export menu item calls getData,
 * which asks a lazily created ScaleDataProvider for all scale data. The provider's listener keeps
 * the returned list and, when it is non-empty, hands it to exportScaleData, which passes it to a
 * lazily created CsvShareHelper. Export failures show a toast, and errors reported to the box
 * replace its name.
 */
package cn.pritenix.uinew.main.device.view.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.CsvShareHelper;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import com.sydalio.android.SydalioHelper;

import java.util.List;

import app.bottle.ScaleDataProvider;

import app.device4.DeviceScaleBinder;

public abstract class BaseScaleDeviceBoxView extends BaseDeviceBoxLayout<DeviceBoxFragment, DeviceModel> implements DeviceScaleBinder {

    /**
     * Created on the first export request and reused afterwards, so later requests share one
     * listener.
     */
    private ScaleDataProvider scaleDataProvider;

    /**
     * Last list delivered by the provider; exportScaleData reads it.
     */
    private List<ScaleEntityLocal> scaleEntities;

    private CsvShareHelper csvShareHelper;
    private CsvShareHelper.ExportCallback exportCallback;

    public BaseScaleDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment fragment, DeviceModel device) {
        super(activity, fragment, device);
    }


    // 拿数据
    private void getData() {
        if (scaleDataProvider == null) {
            scaleDataProvider = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {

                @Override
                public void onLocalDataLoaded(List<ScaleEntityLocal> scaleEntities, boolean hasScale) {
                    BaseScaleDeviceBoxView.this.scaleEntities = scaleEntities;
                    // A null or empty result ends the export silently, with no file and no
                    // message.
                    if (BaseScaleDeviceBoxView.this.scaleEntities != null && !BaseScaleDeviceBoxView.this.scaleEntities.isEmpty()) {
                        exportScaleData();
                    }
                }
            });
        }
        scaleDataProvider.fetchAllScaleData();
    }


    private void exportScaleData() {
        // The helper and its callback are built together on first use, so exportCallback is set
        // whenever csvShareHelper is.
        if (csvShareHelper == null) {
            csvShareHelper = new CsvShareHelper();
            exportCallback = new CsvShareHelper.ExportCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    ToastUtils.showShortToast(activity, SydalioHelper.getString(activity, R.string.share_tip_failed));
                }
            };
        }
        String shareTitle = "Body_composition";
        // The current scaleEntities are sent, so this must run after onLocalDataLoaded has stored
        // them.
        csvShareHelper.exportScaleCsv(appContext, shareTitle, scaleEntities, exportCallback);
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        setName(device.getTag_name());
        int resId = DeviceUtils.getInstance().getColorResIdForCode(device.getColor());
        setIcon(resId);

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device_box_scale;
    }

    @Override
    public String getViewId() {
        return device.getDevice_id();
    }


    @Override
    protected void onMenuAction(int pos, BottomMenuBoxAdapter.BottomMenuItem item) {
        // The base menu handling runs first; only EXPORT_DATA starts a data fetch here.
        super.onMenuAction(pos, item);
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.EXPORT_DATA == type) {
            getData();
        }
    }

    @Override
    public void showError(String err) {
        device.setTag_name(err);
        setName(err);
    }

}
