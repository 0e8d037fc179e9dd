/*
 * Collects a new account's profile (nickname, avatar, birthday, sex, height and weight) and hands
 * it to a ProfilePresenter for saving. Tapping a CustomItemView row opens that row's dialog, and
 * the dialog's confirm callback writes the chosen value back into the row, so the rows themselves
 * hold the form state that submitInfo later reads. The avatar comes from SelectPhotoDialog through
 * pickPicture and the takeSuccess callback into avatarPath, while gender is tracked in its own
 * field. The presenter is attached in onCreate, must exist before any submit, and is detached in
 * onDestroy. A successful save starts the register screen.
 */
package cn.pritenix.uices.account.intro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.activity.ActivityStack;
import app.confirm.OnConfirmListener;
import app.profile.edit.ProfileInputView;
import app.profile.edit.ProfilePresenter;
import app.profile.edit.ProfileResultView;
import app.util.DateHelper;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.base.NdTakePhotoActivity;
import cn.pritenix.common.utils.StatusBarUtil;
import cn.pritenix.common.view.CustomItemView;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.widget.DateWheelDialog;
import cn.pritenix.common.widget.EditInfoDialog;
import cn.pritenix.common.widget.HeightWheelDialog;
import cn.pritenix.common.widget.OneWheelDialog;
import cn.pritenix.common.widget.SelectPhotoDialog;
import cn.pritenix.common.widget.WeightWheelDialog;
import cn.pritenix.uices.account.register.CESRegisterActivity;

import com.sydalio.android.SydalioHelper;
import com.jph.takephoto.model.TResult;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Implements ProfileResultView so the presenter can report progress, network errors and a
 * completed save back to this screen.
 */
public class CESIntroActivity extends NdTakePhotoActivity implements ProfileResultView {

    @BindView(R.id.nameView)
    CustomItemView mNameView;
    @BindView(R.id.dateView)
    CustomItemView mDateView;
    @BindView(R.id.heightView)
    CustomItemView mHeightView;
    @BindView(R.id.weightView)
    CustomItemView mWeightView;
    @BindView(R.id.avatarView)
    RoundImageView mAvatarView;
    @BindView(R.id.sexView)
    CustomItemView mSexView;

    /**
     * Compressed path of the last picked or captured avatar. It stays null until takeSuccess runs
     * and is passed unchanged to saveUserInfo.
     */
    public String avatarPath;
    /**
     * Sent to the presenter as "male" or "female". It starts as "male" and changes only when the
     * sex dialog confirms the first or second entry of R.array.sex.
     */
    private String gender = "male";

    /**
     * Each dialog is created on its first tap. The birthday, photo and sex dialogs are then
     * reused, while the height and weight dialogs are nulled on dismiss and rebuilt on the next
     * open.
     */
    private DateWheelDialog birthdayDialog;
    private SelectPhotoDialog selectPhotoDialog;
    private HeightWheelDialog heightDialog;
    private WeightWheelDialog weightDialog;
    private EditInfoDialog editInfoDialog;
    private OneWheelDialog sexDialog;

    private ProfileInputView presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ces_intro;
    }

    /**
     * ButterKnife.bind must fill the view fields before initDefaultValues and setupClickListeners
     * touch them, or those calls would hit null fields; the presenter is created last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setLightStatusBar(this);
        initDefaultValues();
        setupClickListeners();
        initPresenter();
    }

    private void initDefaultValues() {
        // The birthday row starts at the date 20 years before today as formatted by DateHelper.
        // The height and weight rows store the integer resource defaults, turned into strings, as
        // their post values, which the wheel dialogs are later seeded from.
        mDateView.setRightText(DateHelper.getDateYearsAgo(20));
        mHeightView.setPostValue(getResources().getInteger(R.integer.default_height) + "");
        mWeightView.setPostValue(getResources().getInteger(R.integer.default_weight) + "");
    }

    private void setupClickListeners() {
        mNameView.setOnClickListener(this::onNameClicked);
        mDateView.setOnClickListener(this::onDateClicked);
        mHeightView.setOnClickListener(this::onHeightClicked);
        mWeightView.setOnClickListener(this::onWeightClicked);
        mSexView.setOnClickListener(this::onSexClicked);
    }


    private void initPresenter() {
        presenter = new ProfilePresenter();
        presenter.attachView(this);
    }

    /**
     * gender
     */
    private void showSexDialog() {
        // The dialog is built only once, so its initial selection is copied from the row text only
        // at creation.
        if (sexDialog == null) {
            String[] values = SydalioHelper.getStringArray(getResources(), R.array.sex);
            // The confirm lambda captures the same values array so that onSexSelected can compare
            // the chosen label against it by position.
            sexDialog = new OneWheelDialog(this, values, 8,
                    null, (selectedValue) -> onSexSelected(values, selectedValue));
            sexDialog.setTitle(R.string.txt_sex);
            sexDialog.setSelectedValue(mSexView.getRightText());
        }
        sexDialog.show();
    }

    /**
     * Shows the chosen label, then maps it by position: values[0] gives "male" and values[1] gives
     * "female". Any other label leaves gender as it was. values[1] is read only when the selection
     * is not values[0], and that read needs the array to hold at least two entries.
     */
    private void onSexSelected(String[] values, String selectedValue) {
        mSexView.setRightText(selectedValue);
        mSexView.setRightTextColor();
        if (TextUtils.equals(selectedValue, values[0])) {
            gender = "male";
        } else if (TextUtils.equals(selectedValue, values[1])) {
            gender = "female";
        }
    }

    private void onNameClicked(View v) {
        showNameDialog();
    }

    private void onDateClicked(View v) {
        showBirthdayDialog();
    }

    private void onHeightClicked(View v) {
        showHeightDialog();
    }

    private void onWeightClicked(View v) {
        showWeightDialog();
    }

    private void onSexClicked(View v) {
        showSexDialog();
    }

    private void showBirthdayDialog() {
        // The dialog is seeded with the row's text when it is first created. On confirm, a
        // non-null tag is set on the row to mark that the user picked a date; the row itself is
        // later passed to saveUserInfo.
        if (birthdayDialog == null) {
            birthdayDialog = new DateWheelDialog(this, mDateView.getRightText(),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm(String value) {
                            mDateView.setRightText(value);
                            mDateView.setTag(new Object());
                            mDateView.setRightTextColor();
                        }
                    });
        }
        birthdayDialog.show();
    }


    private void showPhotoDialog() {
        // The avatar view is tagged as soon as the dialog opens, whether or not a photo is chosen
        // afterwards.
        mAvatarView.setTag(new Object());

        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog(this, new SelectPhotoDialog.PhotoSelectListener() {
                @Override
                public void onSelectClick() {
                    // Both choices pass the same size and file-name arguments and differ only in
                    // the first argument. The outcome returns through takeSuccess, takeFail or
                    // takeCancel below.
                    pickPicture(1, 300, 300, "portrait_temp.jpg", true, true);
                }

                @Override
                public void onTakeClick() {
                    pickPicture(2, 300, 300, "portrait_temp.jpg", true, true);
                }
            });
        }
        selectPhotoDialog.show();
    }

    private void showHeightDialog() {
        if (heightDialog == null) {
            // Stores the combined heightPostValue as both the post value and the tag, and shows
            // the integer and fractional parts separately as text and unit text.
            heightDialog = new HeightWheelDialog(this, new HeightWheelDialog.HeightSelectListener() {
                @Override
                public void onHeightSelected(String intValue, String fracValue, String heightPostValue) {
                    mHeightView.setPostValue(heightPostValue);
                    mHeightView.setTag(heightPostValue);
                    mHeightView.setRightText(intValue);
                    mHeightView.setRightUnitText(fracValue);
                    mHeightView.setRightTextColor();
                    mHeightView.setRightUnitTextColor();
                }
            });
            // Removing the listeners and nulling the field on dismiss makes each open build a
            // fresh dialog. For that reason setHeight below runs on every open, using the row's
            // current post value.
            heightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    heightDialog.removeListeners();
                    heightDialog = null;
                }
            });
        }
        heightDialog.setHeight(mHeightView.getPostValue().toString());
        heightDialog.show();
    }

    private void showWeightDialog() {
        if (weightDialog == null) {
            // Same pattern as the height row: the post value and tag get the combined value, and
            // the two parts are shown separately.
            weightDialog = new WeightWheelDialog(this, new WeightWheelDialog.UnitsCallback() {
                @Override
                public void onUnitsSelected(String intValue, String fracValue, String weightPostValue) {
                    mWeightView.setPostValue(weightPostValue);
                    mWeightView.setTag(weightPostValue);
                    mWeightView.setRightText(intValue);
                    mWeightView.setRightUnitText(fracValue);
                    mWeightView.setRightTextColor();
                    mWeightView.setRightUnitTextColor();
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
        // The dialog is seeded on every open because it was discarded on the last dismiss.
        weightDialog.setValue(mWeightView.getPostValue());
        weightDialog.show();
    }

    /**
     * The dialog is reused, but its label, text and listener are reset on each open. The input
     * therefore always starts from the current row text, fully selected so the user can overwrite
     * it.
     */
    private void showNameDialog() {
        if (editInfoDialog == null) {
            editInfoDialog = new EditInfoDialog(this, null);
        }
        editInfoDialog.setCloseLabel(R.string.txt_nick);
        editInfoDialog.setInputText(mNameView.getRightText());
        editInfoDialog.setListener(new OnConfirmListener() {
            @Override
            public void onConfirm(String value) {
                mNameView.setRightText(value);
                mNameView.setRightTextColor();
            }
        });
        editInfoDialog.selectAllText();
        editInfoDialog.show();
    }

    /**
     * Releases the presenter's link to this view, which was set up in initPresenter.
     */
    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseUtils.getInstance().logPage(this, null);
    }

    /**
     * The back button's id comes from cn.pritenix.life.R; the avatar and next ids come from this
     * module's R.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.avatarView, R.id.nextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.id.avatarView:
                showPhotoDialog();
                break;
            case R.id.nextView:
                submitInfo();
                break;
        }
    }

    /**
     * Name and gender are sent as strings, but the date, height and weight rows are passed as
     * whole views rather than values. avatarPath is null if no photo was taken.
     */
    private void submitInfo() {
        presenter.saveUserInfo(mNameView.getRightText(),avatarPath,gender,mDateView,mHeightView,mWeightView);
    }

    /**
     * Loads only a file that exists on disk; for a missing file the current image stays. NO_CACHE
     * stops Picasso from serving an earlier bitmap for the same path from memory, and the OFFLINE
     * network policy keeps the load local.
     */
    public void loadAvatar(String imgUrl) {
        File imgFile = new File(imgUrl);
        if (imgFile.exists()) {
            Picasso.get()
                    .load(imgFile)
                    .noPlaceholder()
                    .error(R.drawable.icon_default_head)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(mAvatarView);
        }
    }

    private void onPhotoTaken(TResult result) {
        avatarPath = result.getImage().getCompressPath();
        loadAvatar(avatarPath);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Lets the base class handle the failure first, then shows the message from the photo library
     * as a toast.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        showToast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        onPhotoTaken(result);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this to be started from a non-activity context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CESIntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showProgress(int resId) {
        showMsgDialog(resId);
    }

    @Override
    public void onNetError() {
        showMsgDialog(R.string.error_network_mistake);
    }

    /**
     * Starts the register screen and records this activity in ActivityStack instead of finishing
     * it.
     */
    @Override
    public void onProfileSaved() {
        CESRegisterActivity.startActivity(this);
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * The base context is wrapped by SydalioHelper before the activity uses it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
