/*
 * Fetches a QR-code link for the signed-in account and a device from the server, draws it as a
 * bitmap in mQRView, and lets the user save the framed QR as a PNG in the pictures directory.
 * onCreate binds the views, reads the optional DeviceModel extra, sets the tip text and layout
 * visibility, then starts the request. The save button only requests storage permissions; the
 * saving itself happens in onPermissionGranted, which captures the QR frame, writes it to a file,
 * asks for a media scan and shows a toast. Failed requests show a toast, while failures in the
 * save or in rendering are printed to the log.
 */
package cn.pritenix.uices.main.profile.setting.wechatsport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.SettingRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.parse.AssistParse;
import cn.pritenix.request.parse.BaseParse;

import com.sydalio.android.SydalioHelper;

import app.util.NetworkUtils;
import app.util.StoragePaths;

import app.prefs2.AccountPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.http.HttpCallback;

import qrcode.QrCodeEncoder;

public class KtWechatSportActivity extends BasePermissionActivity {

    @BindView(R.id.tvTip)
    TextView mTipView;
    @BindView(R.id.wrapperQR)
    FrameLayout mWrapperQR;
    @BindView(R.id.imgQR)
    ImageView mQRView;
    @BindView(R.id.imgQRLogo)
    ImageView mQRLogoView;
    @BindView(R.id.mainLayout)
    ScrollView mMainLayout;
    /**
     * Null when the screen was started without the extra; initData then falls back to the current
     * device's MAC.
     */
    private DeviceModel deviceModel;

    private void showBindTip() {
        // Network state is checked once, here, so the whole layout stays hidden if the screen
        // opened offline.
        mMainLayout.setVisibility(NetworkUtils.isConnected(mContext) ? View.VISIBLE : View.GONE);
        // The tip string is parsed as HTML, so markup in the resource is shown as formatting.
        mTipView.setText(Html.fromHtml(SydalioHelper.getString(this, R.string.wechat_bind_tip)));
    }

    /**
     * Returns the written file, or null if any step throws. A name built from the pattern looks
     * like "wechat_sport_" followed by the date and time separated by hyphens, then ".png";
     * Locale.ENGLISH keeps the digits the same under any device locale.
     */
    private File saveBitmapToFile(Bitmap mergeBitmap) {
        File tagFile = null;
        try {
            String sdCardDir = StoragePaths.getPicturesDir();
            SimpleDateFormat sdf = new SimpleDateFormat("_yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
            String fileName = "wechat_sport" + sdf.format(new Date()) + ".png";

            tagFile = new File(sdCardDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(tagFile)) {
                // PNG is lossless, so the quality value of 100 is ignored by the compressor.
                mergeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            tagFile = null;
        }
        return tagFile;
    }

    private void saveQrToGallery() {
        // The drawing cache captures mWrapperQR as it is currently drawn, so everything inside
        // that frame ends up in the saved image.
        mWrapperQR.buildDrawingCache();
        File fileStorage = saveBitmapToFile(mWrapperQR.getDrawingCache());
        // A null file means the write failed; the scan and the success toast are skipped and the
        // user gets no message.
        if (fileStorage == null) {
            return;
        }
        AppUtils.scanMediaFile(this, fileStorage);
        ToastUtils.showToastRes(this, R.string.txt_save_success);
    }

    public static void launch(Activity activity, DeviceModel model) {
        Intent intent = new Intent(activity, KtWechatSportActivity.class);
        // The key must match the one handleIntent reads, or deviceModel stays null.
        intent.putExtra("extra_key_device_model", model);
        activity.startActivity(intent);
    }

    private void handleIntent() {
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("extra_key_device_model");
    }

    private void initData() {
        String uid = AccountPrefs.getAccountId();
        // Uses the passed device's MAC when there is one, otherwise the current device's.
        String mac = (deviceModel != null) ? deviceModel.getMac() : DeviceUtils.getCurrentDeviceMac();
        SettingRequest.get_wechart_qrcode_link(uid, mac, new HttpCallback() {
            @Override
            public void onFailure(int code, String response) {
                // Both failure paths move onto the UI thread before they hide the dialog and show
                // the toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialogTip();
                        showToast(BaseParse.parseErrorInfo(response));
                    }
                });
            }

            @Override
            public void onNetError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialogTip();
                        showToast(R.string.error_network_mistake);
                    }
                });
            }

            @Override
            public void onStart() {
                // No loading dialog is shown once the activity is finishing.
                if (isFinishing())
                    return;
                showLoadingDialogTip(SydalioHelper.getString(KtWechatSportActivity.this,
                        R.string.create_qr_tip), true);
            }

            @Override
            public void onSuccess(String data) {
                hideLoadingDialogTip();
                try {
                    String link = AssistParse.parseWechatLink(data).getQrcode_link();
                    // Converts 131 dp to pixels for the QR size; at a density of 2.0 that is 262
                    // px.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            131,
                            getResources().getDisplayMetrics());
                    // The QR is drawn in the color_txt color at the computed width.
                    Bitmap bitmap = QrCodeEncoder.createQrCode(link,
                            width,
                            ContextCompat.getColor(mContext, R.color.color_txt));
                    mQRView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A refusal does nothing, so the QR is simply not saved.
     */
    @Override
    protected void onPermissionFailed(int requestCode, Object object) {

    }

    @Override
    protected void onPermissionGranted(int requestCode, Object object) {
        saveQrToGallery();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_kt_wechat_sport;
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnSave)
    void onSaveClick() {
        // The save runs only after the base class reports the grant through onPermissionGranted.
        requestPermissions(AppUtils.getStoragePermissions());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before showBindTip and initData, because both use the bound views.
        ButterKnife.bind(this);
        handleIntent();
        showBindTip();
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
