/*
 * A single-choice gender picker inside an Alert. Three rows select male, female or no gender, and
 * the save button reports the choice to a GenderSelectListener. The selection lives only in the
 * activated state of the three iv_* views, and each select* helper leaves exactly one of them on.
 * setGender seeds that state from a code, and onViewClicked reads it back on save. The views are
 * bound through ButterKnife in the constructor, before setup runs.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

public class GenderSelectBox extends Alert {

    @BindView(R.ViewId.tv_male)
    TextView tv_male;
    @BindView(R.ViewId.tv_female)
    TextView tv_female;
    @BindView(R.ViewId.tv_no_gender)
    TextView tv_no_gender;
    /**
     * Typed as TextView but used here only as activation markers; their text is never read.
     */
    @BindView(R.ViewId.iv_male)
    TextView iv_male;
    @BindView(R.ViewId.iv_female)
    TextView iv_female;
    @BindView(R.ViewId.iv_no_gender)
    TextView iv_no_gender;
    private Context context;

    private GenderSelectListener listener;

    public GenderSelectBox(Context context, GenderSelectListener listener) {
        super(context, R.layout.dialog_box_select_gender, true, false);
        this.context = context;

        ButterKnife.bind(this, getContentView());
        this.listener = listener;
        setup();
    }

    private void setup() {
    }

    private void selectFemale() {
        iv_male.setActivated(false);
        iv_female.setActivated(true);
        iv_no_gender.setActivated(false);
    }

    private void selectMale() {
        iv_male.setActivated(true);
        iv_female.setActivated(false);
        iv_no_gender.setActivated(false);
    }

    private void selectNoGender() {
        iv_male.setActivated(false);
        iv_female.setActivated(false);
        iv_no_gender.setActivated(true);
    }

    @OnClick({cn.pritenix.life.R.id.btn_save, R.ViewId.vg_male, R.ViewId.vg_female, R.ViewId.vg_no_gender})
    public void onViewClicked(View view) {
        if (view.getId() == cn.pritenix.life.R.id.btn_save) {
            if (listener != null) {
                // Defaults to the no-gender label and "unknown". Male is checked before female, so
                // when no marker is activated (as before any setGender call or row tap), the
                // result is the no-gender pair.
                String genderStr = tv_no_gender.getText().toString();
                String genderCode = "unknown";
                if (iv_male.isActivated()) {
                    genderStr = tv_male.getText().toString();
                    genderCode = "male";
                } else if (iv_female.isActivated()) {
                    genderStr = tv_female.getText().toString();
                    genderCode = "female";
                }
                listener.onGenderSelected(genderStr, genderCode);
            }
            dismiss();
            return;
        }
        // A switch needs the R.ViewId values to be compile-time constants.
        switch (view.getId()) {
            case R.ViewId.vg_male:
                selectMale();
                break;
            case R.ViewId.vg_female:
                selectFemale();
                break;
            case R.ViewId.vg_no_gender:
                selectNoGender();
                break;
        }
    }

    public void setGender(String gender) {
        // The match ignores case, so "MALE" selects male. Null, "" or "unknown" select no gender,
        // because equalsIgnoreCase(null) returns false.
        if ("male".equalsIgnoreCase(gender)) {
            selectMale();
        } else if ("female".equalsIgnoreCase(gender)) {
            selectFemale();
        } else {
            selectNoGender();
        }

    }

    public interface GenderSelectListener {
        /**
         * @param gender  display name
         * @param genderCode male/female/unknown
         */
        void onGenderSelected(String gender, String genderCode);
    }

}
