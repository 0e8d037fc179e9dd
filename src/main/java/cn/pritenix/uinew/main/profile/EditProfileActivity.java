/*
 * Lets the user edit their own profile: avatar, name, account, region, gender, birth date, height,
 * weight and athlete mode. onCreate reads a UserInfoModel from the launching intent, looks up the
 * stored user entity and attaches an EditProfilePresenter; showUserInfo, the view callback, then
 * fills the rows. Each row keeps two values, a display text and a post value, and saveProfile
 * hands the post values to the presenter. Pickers, the name watcher and a newly loaded avatar file
 * update these values and set profileChanged when a value differs from the one already held. Back
 * navigation asks for confirmation while profileChanged is true.
 */
package cn.pritenix.uinew.main.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.NdTakePhotoActivity;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.MediaUtils;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.common.view.CustomItemView1;
import cn.pritenix.common.view.CustomItemView2;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.common.widget.DateSelectBox;
import cn.pritenix.common.widget.GenderSelectBox;
import cn.pritenix.common.widget.RegionListBox;
import cn.pritenix.common.widget.UnitsValuesBox1;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uices.main.profile.info.ModifyEmailActivity;
import cn.pritenix.uices.main.profile.info.ModifyPhoneActivity;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;
import cn.pritenix.uinew.main.family.AppUserHelper;

import com.jph.takephoto.model.TResult;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.callback3.ResultListener;
import app.format.UnitConverter;
import app.prefs2.AccountPrefs;
import app.ui.dialog2.DialogUtils;
import app.util.DebugLog;

import profile.EditProfilePresenter;
import profile.EditProfileView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * 编辑个人信息的Activity
 */
public class EditProfileActivity extends NdTakePhotoActivity implements EditProfileView {
    /**
     * Key under which start stores the serialized UserInfoModel and handleIntent reads it back.
     */
    private final static String EXTRA_KEY_USER_INFO = "extra_key_user_info";
    private final static String LOG_TAG = "EditInfoActivity";

    /**
     * Its tag holds the path of a newly picked image once setAvatarPath has run, and saveProfile
     * submits that tag as the image path.
     */
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    /**
     * Default avatar, shown when a Picasso load fails and hidden when one succeeds.
     */
    @BindView(R.id.dft_avatar)
    View dftAvatar;

    @BindView(R.id.civ_name)
    CustomItemView2 civName;
    /**
     * Its content title, either the phone label or the email label, is the only record
     * isEmailAccount uses to decide whether the value is submitted as email or phone.
     */
    @BindView(R.id.civ_account)
    CustomItemView1 civAccount;
    /**
     * Container for the region row; it is hidden as a whole for users who are not account users,
     * for an empty region code and for CN.
     */
    @BindView(R.id.vg_region)
    View vgRegion;
    @BindView(R.id.civ_region)
    CustomItemView1 civRegion;
    @BindView(R.id.civ_gender)
    CustomItemView1 civGender;
    @BindView(R.id.civ_birth_date)
    CustomItemView1 civBirthDate;
    @BindView(R.id.civ_height)
    CustomItemView1 civHeight;
    @BindView(R.id.civ_weight)
    CustomItemView1 civWeight;
    /**
     * Shown only when a scale device exists and the user is not a baby user.
     */
    @BindView(R.id.civ_athlete)
    CustomItemView1 civAthlete;

    /**
     * Stays null if the intent lacks the extra, and then no presenter is created.
     */
    private UserInfoModel userInfo;
    /**
     * Null when userInfo is missing, so every use of it is guarded.
     */
    private EditProfilePresenter presenter;
    /**
     * The date, gender and region boxes are built on first use and reused; the height and weight
     * boxes are rebuilt each time they open.
     */
    private DateSelectBox dateBox;
    private GenderSelectBox genderBox;
    private UnitsValuesBox1 heightBox, weightBox;
    private RegionListBox regionBox;
    /**
     * Set to true only by a loaded avatar file, the name watcher or a picker callback whose value
     * differs from the current post value; nothing resets it.
     */
    private boolean profileChanged;

    private final ActivityResultLauncher cameraLauncher;
    private final ActivityResultLauncher galleryLauncher;


    /**
     * Opens the editor for the given profile; handleIntent reads the value back with
     * getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void start(Context context, UserInfoModel userInfo) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(EXTRA_KEY_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    {
        // Registered in an instance initializer so both launchers exist before the activity
        // reaches CREATED, which registerForActivityResult requires. Both results end in
        // setAvatarPath.
        this.cameraLauncher = registerForActivityResult(new MediaUtils.CameraResultContract(),
                result -> onCameraResult(result));
        this.galleryLauncher = registerForActivityResult(new MediaUtils.GalleryResultContract(),
                result -> onGalleryResult(result));
    }

    private void onGalleryResult(MediaUtils.GalleryResultContract.GalleryResult result) {
        // A null result leaves the avatar unchanged.
        if (result != null) {
            setAvatarPath(result.getPath());
        }
    }

    private void onCameraResult(MediaUtils.CameraResultContract.CameraResult result) {
        if (result != null) {
            // The captured photo's thumbnail path, not a full image path, becomes the new avatar.
            setAvatarPath(result.getThumbnailPath());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by the helper, and onCreateView and the string lookups below
        // go through the same helper.
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits: only the confirm button finishes the activity, and any other choice keeps
        // it open.
        if (profileChanged) { // 个人信息发生修改
            showRedAlertTitleMsgDialog(R.string.are_you_sure_cancel, R.string.data_will_be_lost,
                    R.string.btn_yes, R.string.cancel, new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            EditProfileActivity.this.finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: userInfo must be read before initPresenter uses it, and the name watcher
        // is attached only after the presenter is set up.
        this.handleIntent();
        this.initPresenter();
        this.bindNameWatcher();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Lets the helper see each inflated view by name before the normal inflation runs.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // presenter is null when userInfo was missing, and also when initPresenter closed the
        // activity because no stored user was found.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * One handler covers the header buttons and all tappable rows; the save button's id comes from
     * a different R class than the others.
     */
    @OnClick({R.id.btn_left, cn.pritenix.life.R.id.btn_right, R.id.tv_update_avatar, R.id.vg_avatar, R.id.civ_account,
            R.id.civ_region, R.id.civ_gender, R.id.civ_birth_date, R.id.civ_height, R.id.civ_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_right:
                saveProfile();
                break;
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.tv_update_avatar:
            case R.id.vg_avatar:
                // Both avatar controls go through the camera permission request first; the photo
                // menu appears only after the permission is granted.
                requestCameraPermission(true);
                break;
            case R.id.civ_account: // 修改email或者phone
                openAccountEdit();
                break;
            case R.id.civ_region:
                showRegionPicker();
                break;
            case R.id.civ_gender:
                showGenderPicker();
                break;
            case R.id.civ_birth_date:
                showBirthDatePicker();
                break;
            case R.id.civ_height:
                showHeightPicker();
                break;
            case R.id.civ_weight:
                showWeightPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfoModel userModel) {
        loadAvatar(userModel);

        // Name:
        civName.setPostValue(userModel.getName());
        civName.setEditText(userModel.getName());

        // Account:
        if (userModel.isAccountUser()) { // 普通账户用户
            if (userModel.isRegisterByPhone()) { // 手机号注册
                civAccount.setContentTitle(com.sydalio.android.SydalioHelper.getString(this, R.string.txt_phone));
                civAccount.setContentText(userModel.getPhone_number());
                civAccount.setPostValue(userModel.getPhone_number());
            } else { // 邮箱注册
                civAccount.setContentTitle(com.sydalio.android.SydalioHelper.getString(this, R.string.txt_email));
                String emailStr = userModel.getEmail();
                if (!TextUtils.isEmpty(emailStr)) {
                    civAccount.setContentText(emailStr);
                    civAccount.setPostValue(emailStr);
                } else {
                    // An email-registered user with no email gets the account row hidden, though
                    // its title is still set to the email label.
                    civAccount.setVisibility(View.GONE);
                }
                // For social logins the row stays visible but is disabled, so it cannot open the
                // email editor.
                if (AccountPrefs.isSocialLogin()) { // 第三方登录
                    civAccount.setEnabled(false);
                }
            }
            // Region:
            String regionCode = userModel.getCountry();
            // The region is shown only for a non-empty code other than CN, compared
            // case-insensitively, so "cn" also hides the container.
            if (!TextUtils.isEmpty(regionCode) && !"CN".equalsIgnoreCase(regionCode)) { // 是国外国家,显示
                Locale locale = new Locale("", regionCode);
                String iso3Country = null;
                // getISO3Country throws MissingResourceException for a code with no three-letter
                // form; iso3Country then stays null and no suffix is added below.
                try {
                    iso3Country = locale.getISO3Country();
                } catch (MissingResourceException e) {
                    e.printStackTrace();
                }
                String countryStr = locale.getDisplayCountry(); // 文案内容

                // When AppUtils.isGooglePlayChannel() is false, HKG, MAC and TWN get the CN
                // display name appended. For example, code "HK" yields ISO3 "HKG", so the label
                // becomes the HK display name followed by the CN name in parentheses, while "US"
                // yields "USA" and gets no suffix.
                if (!AppUtils.isGooglePlayChannel() && (TextUtils.equals("HKG", iso3Country)
                        || TextUtils.equals("MAC", iso3Country)
                        || TextUtils.equals("TWN", iso3Country))) {
                    Locale chinaLocal = new Locale("", "CN");
                    countryStr = countryStr + " (" + chinaLocal.getDisplayCountry() + ")";
                }

                civRegion.setContentText(LoginRegisterHelper.buildRegionLabel(regionCode, countryStr));
                // The post value keeps the raw code; the row's tag is not set here, so saveProfile
                // sends a null region until one is picked.
                civRegion.setPostValue(regionCode);
            } else {
                vgRegion.setVisibility(View.GONE);
            }
        } else {
            civAccount.setVisibility(View.GONE);
            vgRegion.setVisibility(View.GONE);
        }

        // Gender:
        civGender.setPostValue(userModel.getGender());// 用于提交
        civGender.setContentText(userModel.getGenderStr());// 用于显示
        // BirthDay:
        civBirthDate.setPostValue(userModel.getBirthday());// 用于提交
        civBirthDate.setContentText(TimeFormatUtils.formatServerDate(appContext, userModel.getBirthday()));
        // Height:
        String heightStr = userModel.getFixedHeight();
        String heightText = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_HEIGHT, heightStr);
        // With the feet unit, the text from formatOneDecimal is replaced by formatStringValue
        // called with 1.
        if (UnitsType.UNIT_HEIGHT_FT == UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_HEIGHT)) {
            heightText = UnitConverter.getInstance().formatStringValue(UnitsType.UNIT_CATEGORY_HEIGHT,  // 身高类型
                    heightStr, // 以CM为单位的身高值
                    1
            );
        }
        civHeight.setPostValue(heightStr);// 身高值, 用于提交(以CM为单位)
        civHeight.setContentTag(heightText);// 身高
        civHeight.setContentText(heightText + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HEIGHT));// 身高值, 用于显示
        // Weight:
        String weightStr = userModel.getFixedWeight();
        String unitStr = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, weightStr);
        UnitsType weightType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
        // With the half-kilogram unit, the text is replaced by formatStringValue called with 0;
        // other units keep formatOneDecimal's text. The post value stays in kilograms.
        if (UnitsType.UNIT_WEIGHT_HALF_KG == weightType) { //KG时单位转换为 斤
            unitStr = UnitConverter.getInstance().formatStringValue(UnitsType.UNIT_CATEGORY_WEIGHT,
                    weightStr,
                    0
            );
        }
        civWeight.setPostValue(weightStr);// 体重值, 用于提交(以KG为单位)
        civWeight.setContentTag(unitStr);// 体重
        civWeight.setContentText(unitStr + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT));// 体重值, 用于显示

        // The toggle starts from isAthleteMode while the post value starts from getAthlete; the
        // toggle listener later overwrites the post value.
        if (DeviceUtils.hasScaleDevice()) {
            civAthlete.setVisibility(View.VISIBLE);
            civAthlete.setToggleButton(userModel.isAthleteMode());
            civAthlete.setToggleButtonListener(athleteToggleListener);
            civAthlete.setPostValue(userModel.getAthlete());

            if (userModel.isBabyUser()) {
                civAthlete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // The failure message is shown as a toast after the base class has handled it.
        showToast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
    }

    /**
     * 运动员模式
     */
    private ToggleButton.ToggleListener athleteToggleListener = new ToggleButton.ToggleListener() {
        @Override
        public void onToggle(boolean isOpened) {
            civAthlete.setPostValue(String.valueOf(isOpened));
        }
    };

    /**
     * Built on first use and reused; its items are reset on every show.
     */
    private BottomMenuBox photoMenu;

    private void requestCameraPermission(final boolean takePicture) {
        requestPermission(AppUtils.getCameraPermissions(),
                R.string.common_req_take_photos_permission,
                new PermissionDialogFragment.PermissionCallback() {
                    @Override
                    public void onSucceeded(int requestCode, Object params) {
                        showPhotoMenu(takePicture); // 弹出底部菜单,选从相册或从相机
                    }

                    @Override
                    public void onFailed(int requestCode, Object params) {
                        super.onFailed(requestCode, params);
                    }
                });
    }

    /**
     * 弹出底部菜单,选从相册或从相机
     */
    private void showPhotoMenu(boolean takePicture) {
        if (this.photoMenu == null) {
            this.photoMenu = new BottomMenuBox(this);
            this.photoMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
                    // Positions follow the item order built below: 0 is the album item and starts
                    // the gallery launcher, 1 is the camera item and starts the camera launcher,
                    // both with null input.
                    if (0 == position) { // Album
                        galleryLauncher.launch(null);
                    }
                    if (1 == position) {// Camera
                        cameraLauncher.launch(null);
                    }
                }
            });
        }
        // Album must stay first and camera second, or taps would start the wrong launcher.
        List<BottomMenuBoxAdapter.BottomMenuItem> photoItems = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem albumItem = new BottomMenuBoxAdapter.BottomMenuItem();
        albumItem.setTitleRes(R.string.layout_dialog_sel_photo_from_album);
        albumItem.setGlyphRes(R.string.glyph_unicode_gallery);
        photoItems.add(albumItem);

        BottomMenuBoxAdapter.BottomMenuItem cameraItem = new BottomMenuBoxAdapter.BottomMenuItem();
        cameraItem.setTitleRes(R.string.layout_dialog_sel_photo_take_photo);
        cameraItem.setGlyphRes(R.string.glyph_unicode_camera);
        photoItems.add(cameraItem);
        this.photoMenu.setItems(photoItems);
        this.photoMenu.show();
    }

    private void setAvatarPath(String path) {
        // An empty path changes nothing, including profileChanged.
        if (TextUtils.isEmpty(path)) return;
        // The tag is stored before the existence check, so saveProfile submits this path even if
        // the file is not there. Only an existing file is loaded and marks the profile as changed.
        this.ivAvatar.setTag(path);
        File file = new File(path);
        if (file.exists()) {
            Callback callback = new Callback() {
                @Override
                public void onSuccess() {
                    dftAvatar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    dftAvatar.setVisibility(View.VISIBLE);
                }
            };
            // Loads from disk without network, and NO_CACHE bypasses Picasso's memory cache, so a
            // new image written to a reused path is decoded again.
            Picasso.get()
                    .load(file)
                    .noPlaceholder()
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(this.ivAvatar, callback);
            this.profileChanged = true;
        }
    }

    /**
     * Both loads share one callback that toggles the default avatar view.
     */
    private void loadAvatar(UserInfoModel userModel) {
        // Avatar:
        Callback callback = new Callback() {
            @Override
            public void onSuccess() {
                dftAvatar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                dftAvatar.setVisibility(View.VISIBLE);
            }
        };

        String imgPath = userModel.getHeader_img_path();
        // A non-empty local path wins: if its file is gone nothing is loaded and the URL is not
        // tried. The URL is used only when the path is empty.
        if (!TextUtils.isEmpty(imgPath)) {
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                Picasso.get()
                        .load(imgFile)
                        .noPlaceholder()
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(this.ivAvatar, callback);
            }
        } else {
            String imgUrl = userModel.getHeader_img_url();
            if (!TextUtils.isEmpty(imgUrl)) {
                // A remote URL load uses Picasso's default cache and network policies.
                Picasso.get()
                        .load(imgUrl)
                        .into(this.ivAvatar, callback);
            }
        }
    }

    private void handleIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra leaves userInfo null, and initPresenter then does nothing.
            this.userInfo = (UserInfoModel) intent.getSerializableExtra(EXTRA_KEY_USER_INFO);
        }
    }

    private void initPresenter() {
        if (this.userInfo != null) {
            // The stored entity for this user id backs the presenter. If it is absent, a toast is
            // shown and the activity finishes before any view is attached.
            AppUserEntity userEntity = AppUserHelper.getUserEntity(this.userInfo.getUser_id());
            if (userEntity == null) {
                DialogUtils.showLongToast(appContext,
                        "getAppUserInfo failed");
                finish();
                return;
            }
            this.presenter = new EditProfilePresenter(userEntity);
            this.presenter.attachView(this);
        }
    }

    /**
     * 绑定 Name editView
     */
    private void bindNameWatcher() {
        this.civName.setEditTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change becomes the new post value, and profileChanged flips when the text
                // differs from the previous one. For example, typing "e" after "Ann" compares
                // "Anne" with "Ann" and sets the flag, and deleting back to "Ann" leaves it set.
                String nameStr = s.toString();
                DebugLog.logWarn(LOG_TAG, "Name=" + nameStr);
                if (!nameStr.equals(EditProfileActivity.this.civName.getPostValue())) {
                    EditProfileActivity.this.profileChanged = true;
                }
                EditProfileActivity.this.civName.setPostValue(nameStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 打开邮箱/手机修改界面
     */
    private void openAccountEdit() {
        // The choice follows the account row's title; both editors are started with null.
        if (this.isEmailAccount()) {// email
            ModifyEmailActivity.startEditEmail(this, null);
        } else { // phone
            ModifyPhoneActivity.startEditPhone(this, null);
        }
    }

    private boolean isEmailAccount() {
        // Compares case-insensitively with the same localized email label that showUserInfo sets
        // as the title; a phone title gives false.
        return this.civAccount.getContentTitle().equalsIgnoreCase(
                com.sydalio.android.SydalioHelper.getString(this, R.string.txt_email));
    }

    private void showRegionPicker() {
        if (this.regionBox == null) {
            // Built once. The listener compares the ISO code with the current post value, then
            // stores the display name, the code and the whole RegionModel, which saveProfile reads
            // from the tag.
            this.regionBox = new RegionListBox(this, true, new RegionListBox.RegionSelectListener() {

                @Override
                public void onRegionSelected(String countryName, String countryAbbr, RegionModel region) {
                    String countryCode = region.getIsoCode();
                    DebugLog.logWarn(LOG_TAG, "RegionCounty=" + countryCode);
                    if (!countryCode.equals(civRegion.getPostValue())) {
                        profileChanged = true;
                    }
                    civRegion.setContentText(countryName);
                    civRegion.setPostValue(countryCode);
                    civRegion.setTag(region);
                }
            });
        }
        // Preselects by the displayed label, not by the ISO code.
        this.regionBox.selectRegion(this.civRegion.getContentText());
        this.regionBox.show();
    }

    /**
     * 打开性别选择框
     */
    private void showGenderPicker() {
        if (this.genderBox == null) {
            this.genderBox = new GenderSelectBox(this, new GenderSelectBox.GenderSelectListener() {
                @Override
                public void onGenderSelected(String genderName, String gender) {
                    DebugLog.logWarn(LOG_TAG, "Gender=" + gender);
                    // Compares the submitted gender code, not the display name, with the current
                    // post value.
                    if (!gender.equals(EditProfileActivity.this.civGender.getPostValue())) {
                        EditProfileActivity.this.profileChanged = true;
                    }
                    EditProfileActivity.this.civGender.setContentText(genderName);
                    EditProfileActivity.this.civGender.setPostValue(gender);
                }
            });
        }
        // Preselects from the submitted code kept as the post value.
        this.genderBox.setGender(this.civGender.getPostValue());
        this.genderBox.show();
    }

    /**
     * 打开出生日期选择框
     */
    private void showBirthDatePicker() {
        if (this.dateBox == null) {
            this.dateBox = new DateSelectBox(this, new DateSelectBox.DateConfirmListener() {
                @Override
                public void onConfirm(String date) {
                    DebugLog.logWarn(LOG_TAG, "BirthDate=" + date);
                    // The confirmed date is compared and stored in the same server format as the
                    // post value; only the display text goes through formatServerDate.
                    if (!date.equals(EditProfileActivity.this.civBirthDate.getPostValue())) {
                        EditProfileActivity.this.profileChanged = true;
                    }
                    EditProfileActivity.this.civBirthDate.setContentText(
                            TimeFormatUtils.formatServerDate(appContext, date));
                    EditProfileActivity.this.civBirthDate.setPostValue(date);
                }
            });
        }
        // The current server-format post value seeds the box, so it reopens on the last chosen or
        // loaded date.
        String birthDate = this.civBirthDate.getPostValue();
        this.dateBox.setDate(birthDate);
        this.dateBox.show();
    }

    /**
     * 打开身高选择框
     */
    private void showHeightPicker() {
        // Rebuilt on every open. The callback delivers the displayed length and the centimetre
        // value; only the centimetre value decides profileChanged and is submitted.
        this.heightBox = new UnitsValuesBox1(this, 1, new UnitsValuesBox1.ValueCallback() {
            @Override
            public void onValueSelected(String length, String cmValue) {
                DebugLog.logWarn(LOG_TAG, "HeightCm=" + cmValue);
                if (!cmValue.equals(EditProfileActivity.this.civHeight.getPostValue())) {
                    EditProfileActivity.this.profileChanged = true;
                }
                EditProfileActivity.this.civHeight.setContentTag(length);
                EditProfileActivity.this.civHeight.setPostValue(cmValue);
                EditProfileActivity.this.civHeight.setContentText(length + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HEIGHT));
            }
        });
        // Seeds the picker with the unit-free number kept in the content tag, not the labelled
        // display text.
        this.heightBox.setGoalValueText(this.civHeight.getContentTag());
        this.heightBox.show();
    }

    /**
     * 打开体重选择框
     */
    private void showWeightPicker() {
        // Same flow as the height picker, with 0 as the second argument and kilograms as the
        // submitted value.
        this.weightBox = new UnitsValuesBox1(this, 0, new UnitsValuesBox1.ValueCallback() {
            @Override
            public void onValueSelected(String weight, String kg) {
                DebugLog.logWarn(LOG_TAG, "WeightKg=" + kg);
                if (!kg.equals(EditProfileActivity.this.civWeight.getPostValue())) {
                    EditProfileActivity.this.profileChanged = true;
                }
                EditProfileActivity.this.civWeight.setContentTag(weight);
                EditProfileActivity.this.civWeight.setPostValue(kg);
                EditProfileActivity.this.civWeight.setContentText(weight + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT));
            }
        });
        this.weightBox.setGoalValueText(this.civWeight.getContentTag());
        this.weightBox.show();
    }

    /**
     * 保存自己变更的信息
     */
    private void saveProfile() {
        // Stays empty unless setAvatarPath stored a path in the tag during this session.
        String imgPath = "";
        if (this.ivAvatar.getTag() != null) {
            imgPath = this.ivAvatar.getTag().toString();
        }
        String userName = this.civName.getPostValue();
        String phone = "";
        String email = "";
        // Only one of email and phone carries the account row's post value, and the other is sent
        // as an empty string.
        if (this.isEmailAccount()) { // email
            email = this.civAccount.getPostValue();
        } else { // phone
            phone = this.civAccount.getPostValue();
        }
        String gender = this.civGender.getPostValue();
        String birthDay = this.civBirthDate.getPostValue();
        String height = this.civHeight.getPostValue();
        String weight = this.civWeight.getPostValue();
        String athlete = this.civAthlete.getPostValue();
        // Null unless a region was picked during this session.
        RegionModel region = null;
        if (this.civRegion.getTag() != null) {
            region = (RegionModel) this.civRegion.getTag();
        }
        // The first argument is always passed as empty. The activity finishes right after this
        // call, whether or not a presenter exists.
        if (this.presenter != null) {
            this.presenter.updateUserInfo("", imgPath, userName, phone, email,
                    gender, birthDay, height, weight, region, athlete);
        }
        finish();
    }
}
