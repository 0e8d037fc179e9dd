/*
 * Shows a two-option question screen where the chosen option is the one whose view is disabled,
 * starting with yes chosen. Pressing next with yes chosen shows a consent dialog, and its confirm
 * button opens the user-creation screen and closes this one. With no chosen, next behaves like
 * back. Both back paths, the title's left button and the system back, open the main screen and
 * finish this activity.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ActivityCommonQuestionBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uinew.main.family.AddUserActivity;

import app.ui.dialog2.DialogUtils;

import com.sydalio.android.SydalioHelper;

public class AddDeviceInfantActivity extends BaseVBActivity<ActivityCommonQuestionBinding> {

    @Override
    protected ActivityCommonQuestionBinding inflateBinding() {
        return ActivityCommonQuestionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The framework keeps the context handed to super as this activity's base, so later
        // lookups through the activity use the helper's returned context instead of the raw one.
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The helper is given each view's tag name and attributes before normal inflation runs.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListeners();
    }

    private void setupListeners(){
        binding.ctvTitle.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping an option disables it and re-enables the other, so after setup exactly one of
        // the pair is disabled at any time.
        binding.vgYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.vgYes.setEnabled(false);
                binding.vgNo.setEnabled(true);
            }
        });
        binding.vgNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.vgNo.setEnabled(false);
                binding.vgYes.setEnabled(true);
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An enabled no option means yes is the current choice, so only that case asks for
                // consent.
                if (binding.vgNo.isEnabled()){
                    DialogUtils.createBlueAlertFromRes(AddDeviceInfantActivity.this,
                            R.string.parental_consent_title,
                            R.string.parental_consent_message,
                            R.string.btn_know,
                            R.string.cancel, new Alert.AlertCallback() {
                                @Override
                                public void onConfirm() {
                                    // Go to create a user
                                    AddUserActivity.startActivity(AddDeviceInfantActivity.this);
                                    // Finishing after starting the user screen removes this
                                    // question screen rather than leaving it behind the new one.
                                    AddDeviceInfantActivity.this.finish();
                                }
                            }).show();
                }else{
                    // With no chosen, next goes through onBackPressed and so lands on the main
                    // screen.
                    AddDeviceInfantActivity.this.onBackPressed();
                }
            }
        });
        // A selected option is disabled; start with the yes option selected.
        binding.vgYes.setEnabled(false);
        binding.vgNo.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it starts the main screen and finishes this
        // one.
        MainActivity.startActivity(this);
        AddDeviceInfantActivity.this.finish();
    }
}
