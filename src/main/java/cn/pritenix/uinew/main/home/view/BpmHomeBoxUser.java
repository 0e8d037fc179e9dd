/*
 * One user's panel, A or B, on the blood-pressure card, showing nickname, portrait and the last
 * systolic, diastolic and pulse reading with level hints. The view tag, read in the constructor,
 * chooses which user slot of the DeviceBpmModel it shows: "a" means user A and anything else means
 * B. bindData shows an empty state when both nickname and portrait are missing. With a reading it
 * formats the pressures in the current unit and takes level text, colours and backgrounds from
 * BpmLevelHelper; without one it fills in placeholders. Tapping the card opens the chart when
 * content is shown, or the user editor when the empty view is shown.
 */
package cn.pritenix.uinew.main.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ImageLoader;
import cn.pritenix.common.utils.BpmLevelHelper;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.uices.main.device.bpm.users.EditBpmtUserActivity;
import cn.pritenix.uices.main.device.bpm.users.EditUserBundle;
import cn.pritenix.uices.main.home.bpm.chart.BpmChartActivity;

import com.sydalio.android.SydalioHelper;

import date.DateFormatHelper;
import app.format.UnitConverter;
import app.prefs2.FitnessPrefs;
import app.util.ParseUtils;

public class BpmHomeBoxUser extends BaseViewLayout {


    @BindView(R.id.iv_portrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tv_nick)
    FontsTextView tvNick;
    @BindView(R.id.tv_sys)
    FontsTextView tvSys;
    @BindView(R.id.tv_dia)
    FontsTextView tvDia;

    @BindView(R.id.ltv_blood)
    LevelTipView tvLevelBlood;

    @BindView(R.id.tv_heart)
    FontsTextView tvHeart;
    @BindView(R.id.ltv_heart)
    LevelTipView tvLevelHeart;
    @BindView(R.id.tv_time)
    FontsTextView tvTime;
    @BindView(R.id.tv_time_fake)
    FontsTextView tvTimeFake;

    @BindView(R.id.vg_card_user)
    View vgCard;
    @BindView(R.id.empty_view_user)
    View emptyView;
    @BindView(R.id.vg_content_user)
    View vgContent;


    /**
     * Replaced only by a non-null reading, so refresh keeps showing the last reading it received.
     */
    private BpmDayResponse.Bean.DataListBean dayData;
    private BpmLevelHelper levelHelper;
    private boolean isUserA;
    private DeviceBpmModel deviceModel;
    private String userTag;

    public BpmHomeBoxUser(Context context) {
        this(context, null);
    }


    /**
     * Returns early on null data, on an empty current device id, or when health connect is not
     * active for that device.
     */
    private void saveLastMeasure(BpmDayResponse.Bean.DataListBean data, boolean isUserA) {
        if (data == null) {
            return;
        }
        String deviceId = DeviceUtils.getCurrentBpmDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if(!FitnessPrefs.isCurrentUserHealthConnectActivated(deviceId)){
            return;
        }
        if (isUserA) {
            FitnessPrefs.isBpmUserEnabled(deviceId);
        } else {
            FitnessPrefs.isBpmUserEnabled(deviceId);
        }
    }

    private void initUserType() {
        // getTag() must be non-null when the constructor runs, or toString throws.
        userTag = getTag().toString();
        if ("a".equalsIgnoreCase(userTag)) {
            isUserA = true;
        } else {
            isUserA = false;
        }
        levelHelper = BpmLevelHelper.getInstance();
    }

    /**
     * Starts in content state; the click decides between chart and editor from the empty view's
     * visibility at click time, not at setup.
     */
    private void bindCardClick() {
        showContent();
        vgCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks before the first bindData, while no model is set, are ignored.
                if (deviceModel == null) return;

                Bundle mBundle = new Bundle();
                boolean emptyShow = isEmptyShown();

                EditUserBundle bundle = deviceModel.toEditUserBundle(isUserA);
                if (bundle == null)
                    return;

                // This key carries the panel's tag, not the user's name.
                mBundle.putString("KEY_BUNDLE_USER_NAME", userTag);
                mBundle.putSerializable("KEY_DATA", bundle);
                if (!emptyShow) {
                    BpmChartActivity.launch(context, mBundle);
                } else {
                    EditBpmtUserActivity.start(context, mBundle);
                }
            }
        });

    }


    /**
     * Rebinds with the new model but the cached reading, which may still be null before any load.
     */
    public void refresh(DeviceBpmModel model) {
        bindData(model, dayData);
    }

    public void bindData(DeviceBpmModel deviceModel, BpmDayResponse.Bean.DataListBean data) {
        this.deviceModel = deviceModel;

        // The tag-derived flag picks the A or B fields of the model.
        String nick = isUserA ? deviceModel.getUser_a_name() : deviceModel.getUser_b_name();
        String headImgUrl = isUserA ? deviceModel.getUser_a_header_img_url() : deviceModel.getUser_b_header_img_url();
        String defaultStr = SydalioHelper.getString(context, R.string.txt_default_value);
        // A nickname equal to the default placeholder text, compared case-insensitively, counts as
        // empty.
        boolean nickEmpty = TextUtils.isEmpty(nick) || defaultStr.equalsIgnoreCase(nick);
        boolean portraitEmpty = TextUtils.isEmpty(headImgUrl);

        // Both must be missing to show the empty state; for example, a nickname with no portrait
        // shows content and leaves the current portrait image as it is.
        if (nickEmpty && portraitEmpty) {
            showEmptyState();

        } else {
            tvNick.setText(nick);
            if (!portraitEmpty) {
                ImageLoader.loadUrlOrPlaceholder(headImgUrl, ivPortrait, R.drawable.icon_home_bpm_portrait_holder);
            }

            String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_PRESSURE);

            if (data != null) {
                this.dayData = data;
                String sys = data.getHigh_pressure();
                String dia = data.getLow_pressure();
                // Raw pressure strings are formatted to one decimal in the current pressure unit,
                // and the unit label is appended.
                String sysStr = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, sys);
                String diaStr = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE,dia);
                tvSys.setText(sysStr + unit);
                tvDia.setText(diaStr + unit);

                String pulseStr = data.getPulse();
                tvHeart.setText(pulseStr);

                int mHeartRateInt = ParseUtils.parseIntSafe(pulseStr);
                int mBloodHighInt = ParseUtils.parseIntSafe(sys);
                int mBloodLowInt = ParseUtils.parseIntSafe(dia);

                // The level is computed from the raw values, not the unit-converted ones; for
                // example, "120", "80" and "70" give getBpmLevel(120, 80, 70).
                BpmLevelHelper.BpmLevel bpmLevel = levelHelper.getBpmLevel(mBloodHighInt, mBloodLowInt, mHeartRateInt);
                //在相应的血压级别下显示相应的文字消息，血压消息和心率提示消息和背景依次设置
                tvLevelBlood.setLevelTv(bpmLevel.getResultStringRes());
                tvLevelBlood.setLevelTvColorId(bpmLevel.getColorRes());
                tvLevelBlood.setLevelBg(bpmLevel.getIndicatorDrawableRes());

                // The heart tip uses the same combined level's hint, colour and background, not a
                // separate pulse level.
                tvLevelHeart.setLevelTv(bpmLevel.getHintStringRes());
                tvLevelHeart.setLevelTvColorId(bpmLevel.getLevelColorRes());
                tvLevelHeart.setLevelBg(bpmLevel.getBackgroundRes());

                tvTime.setText(DateFormatHelper.formatTime(getContext(), data.getMeasure_time()));
                // With a real time shown, the sample time field is cleared; the no-reading branch
                // does the reverse.
                tvTimeFake.setText("");

                // Runs only when a reading is present.
                saveLastMeasure(data, isUserA);

            } else {
                tvSys.setText(defaultStr + unit);
                tvDia.setText(defaultStr + unit);

                tvLevelBlood.setLevelTv(defaultStr);
                tvLevelBlood.setLevelTvColorId(R.color.color_9e9e9e);
                tvLevelBlood.setLevelBg(R.drawable.bg_bpm_level_empty);

                tvLevelHeart.setLevelTv(defaultStr);
                tvLevelHeart.setLevelTvColorId(R.color.color_9e9e9e);
                tvLevelHeart.setLevelBg(R.drawable.bg_bpm_level_empty);

                tvTime.setText(defaultStr);
                // While tvTime shows the placeholder, tvTimeFake gets a fixed sample timestamp
                // formatted the same way.
                tvTimeFake.setText(DateFormatHelper.formatTime(getContext(), "2017-01-01 10:10:10"));
            }
            showContent();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_bpm_user;
    }


    /**
     * Runs the same listener as a real tap, including the chart-or-editor choice.
     */
    public void clickCard() {
        vgCard.performClick();
    }

    protected boolean isEmptyShown() {
        // Decides at click time whether the chart or the user editor is opened.
        return emptyView.getVisibility() == View.VISIBLE;
    }


    public void showContent() {
        // Empty and content groups are always toggled as a pair, one shown and enabled, the other
        // gone and disabled.
        emptyView.setVisibility(View.GONE);
        emptyView.setEnabled(false);
        vgContent.setVisibility(View.VISIBLE);
        vgContent.setEnabled(true);
    }

    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(true);
        vgContent.setVisibility(View.GONE);
        vgContent.setEnabled(false);
    }

    /**
     * Unlike bindData, this leaves the reading fields and cached dayData untouched; an empty
     * avatar URL keeps the current image.
     */
    public void updateUserInfo(DeviceBpmModel deviceModel, String nickname, String avatarUrl) {
        this.deviceModel = deviceModel;
        tvNick.setText(nickname);
        if (!TextUtils.isEmpty(avatarUrl))
            ImageLoader.loadUrlOrPlaceholder(avatarUrl, ivPortrait, R.drawable.icon_home_bpm_portrait_holder);
        showContent();
    }


    public BpmHomeBoxUser(Context context, @Nullable AttributeSet attrs) {
        // emptyView and vgContent must already be bound when bindCardClick runs, since it calls
        // showContent; initUserType must run first so clicks use the right slot.
        super(context, attrs);
        initUserType();
        bindCardClick();
    }


}
