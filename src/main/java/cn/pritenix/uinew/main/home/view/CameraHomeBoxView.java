/*
 * Home-screen card that previews the most recent photo saved for the current account and opens the
 * photo screen when tapped. loadPhotoPreview reads the last photo time and path from DataPrefs,
 * then either shows the empty state or loads the file scaled to the card's measured size. A
 * TakePhoto event, which may carry a new card size, and any non-zero size change both refresh the
 * preview; onSizeChanged first resizes imgShow to match the card. A plain tap starts
 * TakePhotoActivity only when a current device exists, DeviceManager reports it connected and the
 * camera permissions are granted.
 */
package cn.pritenix.uinew.main.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.utils.ImageLoader;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.device.photo.TakePhotoActivity;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;

import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;

import device.core.DeviceManager;

import java.io.File;

public class CameraHomeBoxView extends BaseHomeBoxLayout {

    @BindView(R.id.img_show)
    ImageView imgShow;

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    private void loadPhotoPreview() {
        // Deferred with post so the preview is read and loaded on the UI thread after the current
        // callback returns, using the card's measured width and height at that moment.
        imgShow.post(new Runnable() {
            @Override
            public void run() {
                String accountId = AccountPrefs.getAccountId();
                Long lastPhotoTime = DataPrefs.getLastPhotoTime(accountId);
                String lastPhotoPath = DataPrefs.getLastPhotoPath(accountId);
                File file = null;
                if (!TextUtils.isEmpty(lastPhotoPath)) file = new File(lastPhotoPath);

                // The empty state wins when no photo time was stored (0), when the path is empty,
                // or when the file no longer exists; the photo is shown only if all three checks
                // pass.
                if (lastPhotoTime == 0 || file == null || !file.exists()) {
                    showEmpty();
                } else {
                    showContent();
                    // The file is decoded at the card's measured width and height rather than at
                    // its full size.
                    ImageLoader.loadFileResized(file, imgShow, getMeasuredWidth(), getMeasuredHeight(), true);
                }
            }
        });
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_camera;
    }

    @Override
    public int getViewOrder() {
        return 40;
    }

    @Override
    public int getViewType() {
        return 40;
    }

    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);

        if (MessageEvent.MessageEventType.TakePhoto == event.getMsgType()) {
            Object data = event.getData();
            // When the event data is an int array, index 0 is taken as the width and index 1 as
            // the height of the card.
            if(data!=null && data instanceof int[]) {
                int[] size = (int[]) data;
                this.setCardSize(size[0], size[1]);
            }
            loadPhotoPreview();
        }
    }

    @Override
    protected void onCardClick(boolean longClicked) {
        if (!longClicked) {
            final DeviceEntity device = DevicePrefs.getCurrentDevice();
            // Both a selected device and a live connection are required; otherwise only a toast is
            // shown and no permission request is made.
            if (device != null && DeviceManager.getInstance().isDeviceConnected()) {
                dialogActivity.requestPermission(AppUtils.getCameraPermissions(), R.string.device_f_req_take_photo_permission,
                        new PermissionDialogFragment.PermissionCallback() {
                            @Override
                            public void onFailed(int requestCode, Object object) {
                                super.onFailed(requestCode, object);
                            }

                            @Override
                            public void onSucceeded(int requestCode, Object object) {
                                // Runs only once permissions are granted; device was captured at
                                // tap time, so the photo screen receives the device that was
                                // current when the card was tapped.
                                TakePhotoActivity.start(activity, new DeviceModel(device));
                            }
                        });
            } else {
                ToastUtils.showToastRes(appContext, R.string.op_device_connect_device_first);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A size of 0 in either dimension is ignored, so the image view is never forced to zero
        // width or height.
        if (imgShow != null && w != 0 && h != 0) {
            ViewGroup.LayoutParams layoutParams = imgShow.getLayoutParams();
            // Without existing layout params new ones are created; otherwise the existing object
            // is resized in place, keeping its type and any margins it carries.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(w, h);
            } else {
                layoutParams.width = w;
                layoutParams.height = h;
            }
            imgShow.setLayoutParams(layoutParams);
            // Reloads so the photo is decoded again at the new card size.
            loadPhotoPreview();
        }
    }

    protected CameraHomeBoxView() {
        super(null);
    }
}
