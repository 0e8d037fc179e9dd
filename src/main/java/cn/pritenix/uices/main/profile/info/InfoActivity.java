/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, height, weight, email or
 * phone, portrait and background image. onCreate binds the views, shows cached images from prefs,
 * then asks a UserInfoPresenter to load the model; the load-error callbacks bind cached prefs data
 * through bindUserInfo. Dialog edits write straight into the TextViews and set infoChanged; height
 * and weight keep their canonical centimetre and kilogram values in the view tags. Back with
 * pending changes sends every field through presenter.updateUserInfo, and onUpdateSuccess
 * finishes. The tags on _iv_bg and _riv_head record which image a photo pick is for.
 */
package cn.pritenix.uices.main.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.confirm.OnConfirmListener;
import app.format.UnitConverter;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.userinfo.UploadView;
import app.userinfo.UserInfoPresenter;
import app.userinfo.UserInfoView;
import app.util.DebugLog;
import app.util.StoragePaths;

import cn.pritenix.app.R;
import cn.pritenix.base.NdTakePhotoActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.common.utils.StatusBarUtil;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.widget.DateWheelDialog;
import cn.pritenix.common.widget.EditInfoDialog;
import cn.pritenix.common.widget.HeightWheelDialog;
import cn.pritenix.common.widget.OneWheelDialog;
import cn.pritenix.common.widget.SelectPhotoDialog;
import cn.pritenix.common.widget.WeightWheelDialog;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.UserInfoModel;

import com.sydalio.android.SydalioHelper;
import com.jph.takephoto.model.TResult;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 个人信息界面
 */
@Deprecated
public class InfoActivity extends NdTakePhotoActivity implements UploadView {

    @BindView(R.id.iv_bg)
    ImageView _iv_bg;
    @BindView(R.id.riv_head)
    RoundImageView _riv_head;
    @BindView(R.id.tv_nick)
    TextView _tv_nick;
    @BindView(R.id.tv_sex)
    TextView _tv_sex;
    @BindView(R.id.tv_birthday)
    TextView _tv_birthday;
    @BindView(R.id.tv_height)
    TextView _tv_height;
    @BindView(R.id.tv_height_unit)
    TextView _tv_height_unit;
    @BindView(R.id.tv_weight)
    TextView _tv_weight;
    @BindView(R.id.tv_weight_unit)
    TextView _tv_weight_unit;
    @BindView(R.id.tv_head_tip)
    TextView _tv_head_tip;
    @BindView(R.id.tv_email)
    TextView _tv_email;
    @BindView(R.id.tv_phone)
    TextView _tv_phone;
    @BindView(R.id.ll_phone)
    ViewGroup mWrapperPhone;
    @BindView(R.id.ll_email)
    ViewGroup mWrapperEmail;
    @BindView(R.id.arrow_email)
    View mArrowEmail;

    /**
     * Each dialog is created on first use. Height and weight are discarded again on dismiss; the
     * others are reused for the life of the activity.
     */
    private EditInfoDialog editInfoDialog;
    private DateWheelDialog birthdayDialog;
    private OneWheelDialog sexDialog;
    private HeightWheelDialog heightDialog;
    private WeightWheelDialog weightDialog;

    private SelectPhotoDialog headPhotoDialog;

    /**
     * Set when a child screen returns RESULT_OK for request 4096, so that leaving reports result
     * 88 to the caller.
     */
    private boolean resultChanged = false;
    /**
     * Set by every edit and upload; while true, back saves through the presenter instead of
     * closing.
     */
    private boolean infoChanged = false;
    /**
     * Compressed file of the last portrait pick; onAvatarUploaded moves it to portrait.jpg.
     */
    private String portraitTempPath = "";
    private String backgroundPath = "";
    /**
     * Package-visible because UploadCompleteTask writes the uploaded background URL into this
     * presenter's model.
     */
    UserInfoView presenter;
    @BindView(cn.pritenix.life.R.id.btn_right)
    Button mBtnSave;

    /**
     * Built once and seeded with the birthday text shown at that moment; later opens reuse the
     * same instance.
     */
    private void showBirthdayDialog() {
        if (birthdayDialog == null) {
            birthdayDialog = new DateWheelDialog(this,
                    _tv_birthday.getText().toString(), new OnConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    // The picked value is converted with formatServerDate for display; saveInfo
                    // converts it back with formatDate.
                    _tv_birthday.setText(TimeFormatUtils.formatServerDate(InfoActivity.this, text));
                    infoChanged = true;
                }
            });
        }
        birthdayDialog.show();
    }

    private void openEmailModify() {
        ModifyEmailActivity.startEditEmail(this, null);
    }


    private void showPhotoDialog() {

        // Clears the background marker and sets the portrait marker, so takeSuccess routes the
        // result to onPortraitPicked.
        _iv_bg.setTag(null);
        _riv_head.setTag(new Object());
        if (headPhotoDialog == null) {
            headPhotoDialog = new SelectPhotoDialog(this, new SelectPhotoDialog.PhotoSelectListener() {
                @Override
                public void onSelectClick() {
                    pickPicture(1, 300, 300, "portrait_temp.jpg", true, true);
                }

                @Override
                public void onTakeClick() {
                    pickPicture(2, 300, 300, "portrait_temp.jpg", true, true);
                }
            });
        }
        headPhotoDialog.show();
    }

    /**
     * This dialog is rebuilt on every open, because the dismiss listener below removes its
     * listeners and nulls the field.
     */
    private void showHeightDialog() {
        if (heightDialog == null) {
            heightDialog = new HeightWheelDialog(InfoActivity.this, new HeightWheelDialog.HeightSelectListener() {
                @Override
                public void onHeightSelected(String value, String unit, String valueCm) {
                    // The tag holds the centimetre value that saveInfo sends; the text and unit
                    // label show the user's display unit.
                    _tv_height.setTag(valueCm);
                    _tv_height.setText(value);
                    _tv_height_unit.setText(unit);
                    infoChanged = true;
                }
            });
            heightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    heightDialog.removeListeners();
                    heightDialog = null;
                }
            });
        }
        // Relies on bindUserInfo or the listener above having already put the centimetre value in
        // the tag.
        heightDialog.setHeight(_tv_height.getTag().toString());

        heightDialog.show();
    }

    private void editNick() {
        showEditDialog(R.string.txt_nick, _tv_nick);
    }

    private void openPhoneModify() {
        ModifyPhoneActivity.startEditPhone(InfoActivity.this, null);
    }

    /**
     * Collects the current view contents and sends them to the presenter; the result arrives in
     * onUpdateSuccess or onUpdateError.
     */
    private void saveInfo() {
        String sex = _tv_sex.getText().toString();
        // Only text equal to the txt_girl string maps to "female". Empty text, or any other label,
        // is sent as "male".
        if (TextUtils.isEmpty(sex)) {
            sex = "male";
        } else {
            if (sex.equals(SydalioHelper.getString(getResources(), R.string.txt_girl))) {
                sex = "female";
            } else {
                sex = "male";
            }
        }

        String birth = TimeFormatUtils.formatDate(this, _tv_birthday.getText().toString());

        // Height and weight come from the tags (cm and kg), not the displayed text. The header URL
        // comes from the presenter's model, which upload callbacks may have updated.
        presenter.updateUserInfo(presenter.getUserInfo().getHeader_img_url(), _tv_nick.getText().toString(), sex, _tv_email.getText().toString(), birth, _tv_height.getTag().toString(), _tv_weight.getTag().toString(),
                _tv_phone.getText().toString());
    }

    private void showSexDialog() {
        if (sexDialog == null) {
            // Like the birthday dialog, this one is built once; the initial selection is taken
            // from the sex text only at that first open.
            String[] arr = SydalioHelper.getStringArray(this.getResources(), R.array.sex);

            sexDialog = new OneWheelDialog(this, arr, 8, null, new OnConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    _tv_sex.setText(text);
                    infoChanged = true;

                }

            });
            sexDialog.setWheelTitle(R.string.txt_sex);
            sexDialog.setSelectedText(_tv_sex.getText().toString().trim());
        }
        sexDialog.showWheel();
    }

    /**
     * Rebuilt on each open like the height dialog. The tag keeps the kilogram value for saveInfo.
     */
    private void showWeightDialog() {
        if (weightDialog == null) {
            weightDialog = new WeightWheelDialog(InfoActivity.this, new WeightWheelDialog.UnitsCallback() {
                @Override
                public void onUnitsSelected(String value, String unit, String valueKg) {
                    _tv_weight.setTag(valueKg);
                    _tv_weight.setText(value);
                    _tv_weight_unit.setText(unit);
                    infoChanged = true;

                    // Broadcasts a Unit-type MessageEvent with message "unit_weight" on the
                    // default EventBus.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Unit).setMsg("unit_weight"));


                }
            });
            weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    weightDialog.removeListeners();
                    weightDialog = null;
                }
            });

        }
        weightDialog.setValue(_tv_weight.getTag().toString());
        weightDialog.show();

    }


    /**
     * Region "CN" shows only the phone row, every other region shows only the email row.
     * bindUserInfo later resets both rows by whether each value is non-empty.
     */
    private void updateContactVisibility() {
        if ("CN".equalsIgnoreCase(AccountPrefs.getRegionIsoCode())) {
            mWrapperEmail.setVisibility(View.GONE);
            mWrapperPhone.setVisibility(View.VISIBLE);
        } else {
            mWrapperEmail.setVisibility(View.VISIBLE);
            mWrapperPhone.setVisibility(View.GONE);
        }
    }


    /**
     * The view is attached before loading so that the presenter's callbacks reach this activity.
     */
    private void initPresenter() {
        presenter = new UserInfoPresenter();
        presenter.attachView(this);
        presenter.loadUserInfo();
    }

    /**
     * Runs before the presenter exists. It shows images cached per account in prefs, so the header
     * is filled before any network reply.
     */
    private void initView() {
        StatusBarUtil.setLightStatusBar(this);
        // Email editing is blocked only when both AccountPrefs and UserInfoPrefs report a social
        // login.
        if (AccountPrefs.isSocialLogin() && UserInfoPrefs.isSocialLogin()) {
            mWrapperEmail.setClickable(false);
        }
        // The save button stays hidden; saving is triggered from back instead.
        mBtnSave.setVisibility(View.INVISIBLE);
        String appUserId = AccountPrefs.getAccountId();


        String bgImgUri = UserInfoPrefs.getPersonalInfoWallpaperUri(appUserId);
        String portraitUri = UserInfoPrefs.getHeaderImgUrlCompat(appUserId);
        ToastUtils.logWarnFormat("InfoActivity", "appUserId=%s, bgImgUri=%s, portraitUri=%s", appUserId, bgImgUri, portraitUri);

        updateContactVisibility();

        loadBackground(bgImgUri);
        loadPortrait(portraitUri);

    }


    /**
     * An empty or null URI leaves the tip text and the current image unchanged.
     */
    private void loadBackground(String bgImgUri) {
        if (!TextUtils.isEmpty(bgImgUri)) {
            _tv_head_tip.setVisibility(View.GONE);
            Picasso.get().load(bgImgUri).noPlaceholder().into(_iv_bg);
        }
    }

    private void loadPortrait(String portraitUri) {
        if (!TextUtils.isEmpty(portraitUri)) {
            Picasso.get().load(portraitUri).noPlaceholder().into(_riv_head);
        }
    }

    private void refreshInfo() {
        presenter.loadUserInfo();
    }

    /**
     * Fills every field from the model; the load-error callbacks call it with the cached prefs
     * model.
     */
    private void bindUserInfo(UserInfoModel userInfoModel) {
        _tv_nick.setText(userInfoModel.getName());
        // Only the exact value "female" selects the girl label; null, empty or anything else shows
        // the boy label.
        if (!TextUtils.isEmpty(userInfoModel.getGender()) && userInfoModel.getGender().equals("female")) {
            _tv_sex.setText(SydalioHelper.getString(getResources(), R.string.txt_girl));
        } else {
            _tv_sex.setText(SydalioHelper.getString(getResources(), R.string.txt_boy));
        }

        String email = userInfoModel.getEmail();
        String phone = userInfoModel.getPhone_number();

        // The email row is shown only when an email exists. Under a double social login it is also
        // disabled, made non-clickable and shown without its arrow.
        if (!TextUtils.isEmpty(email)) {
            if (AccountPrefs.isSocialLogin() && UserInfoPrefs.isSocialLogin()) {
                mWrapperEmail.setEnabled(false);
                mWrapperEmail.setClickable(false);
                mArrowEmail.setVisibility(View.GONE);
            }
            mWrapperEmail.setVisibility(View.VISIBLE);
        } else {
            mWrapperEmail.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(phone)) {
            mWrapperPhone.setVisibility(View.VISIBLE);
        } else {
            mWrapperPhone.setVisibility(View.GONE);
        }
        _tv_email.setText(email);
        _tv_phone.setText(phone);
        _tv_birthday.setText(TimeFormatUtils.formatServerDate(InfoActivity.this, userInfoModel.getBirthday()));
        String height = userInfoModel.getHeight();
        // A missing height falls back to "170". That raw value goes into the tag and is what a
        // later save sends.
        if (TextUtils.isEmpty(height)) {
            height = "170";
        }
        _tv_height.setTag(height);

        // dimension type 1 is height, 0 is weight
        String formartStringValue = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_HEIGHT, height);
        // The feet unit is formatted with formatStringValue instead of the one-decimal form.
        if (UnitsType.UNIT_HEIGHT_FT == UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_HEIGHT)) {
            formartStringValue = UnitConverter.getInstance().formatStringValue(UnitsType.UNIT_CATEGORY_HEIGHT, height, 1);
        }
        _tv_height.setText(formartStringValue);
        _tv_height_unit.setText(UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HEIGHT));


        String weight = userInfoModel.getWeight();
        // A missing weight falls back to "65", and the half-kg unit switches to formatStringValue
        // with 0.
        if (TextUtils.isEmpty(weight)) {
            weight = "65";
        }
        _tv_weight.setTag(weight);
        String ss = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, weight);
        UnitsType unitsType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
        if (UnitsType.UNIT_WEIGHT_HALF_KG == unitsType) {
            ss = UnitConverter.getInstance().formatStringValue(UnitsType.UNIT_CATEGORY_WEIGHT, weight, 0);
        }
        _tv_weight.setText(ss);
        _tv_weight_unit.setText(UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT));

        loadBackground(userInfoModel.getBackground_img_url());

        loadPortrait(userInfoModel.getHeader_img_url());
    }

    /**
     * One shared dialog. The listener is replaced on every call, so a confirm writes into the view
     * passed most recently; only the nickname uses it.
     */
    private void showEditDialog(final int titleRes, final TextView view) {
        if (editInfoDialog == null) {
            editInfoDialog = new EditInfoDialog(this, null);
        }

        editInfoDialog.setCloseLabel(titleRes);
        editInfoDialog.setInputText(view.getText().toString());
        editInfoDialog.setListener(new OnConfirmListener() {
            @Override
            public void onConfirm(String text) {
                view.setText(text);
                infoChanged = true;
            }
        });
        editInfoDialog.selectAllText();
        editInfoDialog.show();
    }

    /**
     * Request code 88 is the same number this activity later passes to setResult.
     */
    public static void startForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), InfoActivity.class), 88);
    }

    /**
     * Copies the compressed pick to a fixed file in the pictures directory, replacing any earlier
     * one, deletes the source, then uploads the copy. Copy errors propagate to takeSuccess, which
     * shows a toast.
     */
    private void onBackgroundPicked(TResult result) throws IOException {

        String picturesDir = StoragePaths.getPicturesDir();
        File dst = new File(picturesDir, "acty_info_background.jpg");
        File src = new File(result.getImage().getCompressPath());
        FileUtils.copyFile(src, dst);
        FileUtils.deleteQuietly(src);
        backgroundPath = dst.getAbsolutePath();
        uploadBackground(backgroundPath);

    }

    /**
     * Upload goes through the presenter; the temp file is only moved after onAvatarUploaded.
     */
    private void onPortraitPicked(TResult result) throws IOException {
        portraitTempPath = result.getImage().getCompressPath();
        presenter.uploadAvatar(portraitTempPath);
    }

    /**
     * Called by UploadCompleteTask. NO_CACHE keeps Picasso from showing a stale bitmap for the
     * same fixed file name. infoChanged makes back save, and the file is then added to the media
     * store.
     */
    final void showBackground(String backgroundPath) {
        if (!TextUtils.isEmpty(backgroundPath)) {
            _tv_head_tip.setVisibility(View.GONE);
            Picasso.get().load("file://" + backgroundPath).noPlaceholder()
                    .memoryPolicy(MemoryPolicy.NO_CACHE).into(_iv_bg);
            infoChanged = true;
            refreshGallery(new File(backgroundPath));
        }
    }

    private void refreshGallery(File file) {
        AppUtils.scanMediaFile(this, file);
    }

    /**
     * BackgroundUploadCallback receives the outcome and reports back through showLoading,
     * showBackground and showError.
     */
    private void uploadBackground(String backgroundPath) {
        NoerdenTransferUtils.getInstance().upload(backgroundPath, NoerdenTransferUtils.TransferType.BACKGROUND, new BackgroundUploadCallback(this, backgroundPath));
    }

    /**
     * Used by the upload failure tasks: toast, then close the wait dialog that onStart opened.
     */
    final void showError(String error) {
        showToast(error);
        showLoading(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    /**
     * Offline fallback: binds the cached prefs model, with its header and wallpaper URLs replaced
     * by the per-account values, then tells the user.
     */
    @Override
    public void onLoadNetError() {
        String appUserId = AccountPrefs.getAccountId();

        UserInfoModel userInfoModel = UserInfoPrefs.getUserInfo();
        userInfoModel.setHeader_img_url(UserInfoPrefs.getHeaderImgUrlCompat(appUserId));
        userInfoModel.setBackground_img_url(UserInfoPrefs.getPersonalInfoWallpaperUri(appUserId));

        bindUserInfo(userInfoModel);
        showToast(R.string.error_network_mistake);
    }

    @Override
    public void showLoading(boolean pull) {
        if (pull) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info;
    }

    /**
     * Persists the uploaded background URL and header URL from the presenter's model. Finishes
     * only on success.
     */
    @Override
    public void onUpdateSuccess(String msg) {
        String appUserId = AccountPrefs.getAccountId();

        // This background URL is the one UploadCompleteTask stored in the model after the last
        // upload.
        UserInfoPrefs.savePersonalInfoWallpaperUri(appUserId, presenter.getUserInfo().getBackground_img_url());

        UserInfoPrefs.saveUserHeadPortraitUri(appUserId, presenter.getUserInfo().getHeader_img_url());

        showToast(msg);
        setResult(88);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting both flags makes back report result 88 and save again after the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 4096) {
            resultChanged = true;
            infoChanged = true;
            refreshInfo();
        }
    }

    /**
     * With pending changes, back does not close the screen. saveInfo runs, and the activity
     * finishes only from onUpdateSuccess; on onUpdateError the user stays here.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(88);
        }
        if (infoChanged) {
            saveInfo();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the background marker and clears the portrait marker, so takeSuccess routes the pick to
     * onBackgroundPicked.
     */
    @OnClick(2131297040)
    void onBtnChangeBackground(View view) {
        _iv_bg.setTag(new Object());
        _riv_head.setTag(null);
        pickPicture(1, 500, 1000, "acty_info_background.jpg", true, false);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right, R.id.ibtn_camera, R.id.ll_nick, R.id.ll_sex, R.id.ll_birthday,
            R.id.ll_height, R.id.ll_weight, R.id.ll_phone, R.id.riv_head, R.id.ll_email})
    public void onViewClicked(View view) {
        // The camera button and the portrait image both open the same photo dialog; the hidden
        // save button saves directly.
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.btn_right:
                saveInfo();
                break;
            case R.id.ll_birthday:
                showBirthdayDialog();
                break;
            case R.id.ll_height:
                showHeightDialog();
                break;
            case R.id.ll_nick:
                editNick();
                break;
            case R.id.ll_phone:
                openPhoneModify();
                break;
            case R.id.ll_email:
                openEmailModify();
                break;
            case R.id.ibtn_camera:
                showPhotoDialog();
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_weight:
                showWeightDialog();
                break;
            case R.id.riv_head:
                showPhotoDialog();
                break;
            default:
                break;

        }

    }

    @Override
    public void onLoadError(String msg) {
        // Same prefs fallback as onLoadNetError, but the toast shows the presenter's message
        // before the model is bound.
        String appUserId = AccountPrefs.getAccountId();

        UserInfoModel userInfoModel = UserInfoPrefs.getUserInfo();
        userInfoModel.setHeader_img_url(UserInfoPrefs.getHeaderImgUrlCompat(appUserId));
        userInfoModel.setBackground_img_url(UserInfoPrefs.getPersonalInfoWallpaperUri(appUserId));
        showToast(msg);
        bindUserInfo(userInfoModel);
    }

    @Override
    public void onAvatarUploaded(String imgUrl) {
        // Loads the remote URL without the memory cache, so a new avatar at the same URL is not
        // hidden by an old bitmap.
        Picasso.get().load(imgUrl).noPlaceholder()
                .error(R.drawable.icon_default_head)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(_riv_head);
        infoChanged = true;
        try {
            // Moves the temp portrait to portrait.jpg when it still exists. The gallery scan runs
            // either way, and copy errors are only logged.
            if (!TextUtils.isEmpty(portraitTempPath)) {
                String picturesDir = StoragePaths.getPicturesDir();
                File src = new File(portraitTempPath);
                File dst = new File(picturesDir, "portrait.jpg");
                if (src.exists()) {
                    FileUtils.copyFile(src, dst);
                    FileUtils.deleteQuietly(src);
                }
                refreshGallery(dst);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * infoChanged stays true, so the next back attempts the save again.
     */
    @Override
    public void onUpdateError(String msg) {
        showMsgDialog(msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        showToast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        try {
            // The background marker is checked first. Each picker sets one marker and clears the
            // other, so at most one branch applies. With neither set, the result is ignored.
            if (_iv_bg.getTag() != null) {
                onBackgroundPicked(result);
            } else if (_riv_head.getTag() != null) {
                onPortraitPicked(result);
            }

        } catch (IOException e) {
            e.printStackTrace();
            showToast(R.string.info_acty_read_file_error);
        }
    }

    @Override
    public void onUploadSuccess(String type, String msg) {
        showMsgDialog(msg);
    }

    /**
     * Progress callbacks are only logged; the wait dialog does not reflect them.
     */
    @Override
    public void onUploadProgress(String type, double percent) {
        DebugLog.logInfo("onAvatarProgress->percent=" + percent);
    }

    @Override
    public void showProgress(int progress) {
        DebugLog.logInfo("onAvatarProgress->percent=" + progress);
    }

    @Override
    public View onCreateView(String parent, Context context, AttributeSet attrs) {
        SydalioHelper.initView(parent, context, attrs);
        return super.onCreateView(parent, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops presenter callbacks from reaching a destroyed activity.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onNetError() {
        showToast(R.string.error_network_mistake);
    }

}
