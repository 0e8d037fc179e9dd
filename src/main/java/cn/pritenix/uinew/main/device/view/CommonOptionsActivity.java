/*
 * Lets the user pick one glow mode from a fixed list of five options and stores the choice.
 * onCreate reads an optional DeviceModel extra, sets up the title bar, list and confirm button,
 * then builds the options and hands them to CommonOptionsAdapter in single-select mode. The
 * adapter's selection listener controls whether the confirm button is enabled. Confirming saves
 * the first selected value to UserInfoPrefs, posts an IntimateDevice MessageEvent tagged
 * "glow_mode" on the default EventBus and opens MainActivity; the back button also ends in
 * MainActivity.
 */
package cn.pritenix.uinew.main.device.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ActivityCommonOptionsBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.common.view.recycleview.decoration.LinearSpaceItemDecoration;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uinew.main.device.adapter.CommonOptionsAdapter;

import org.greenrobot.eventbus.EventBus;

import com.sydalio.android.SydalioHelper;

import app.prefs2.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class CommonOptionsActivity extends BaseVBActivity<ActivityCommonOptionsBinding> {
    /**
     * Created once in setupAdapter and reused on later calls; the confirm click handler reads the
     * selection from it.
     */
    private CommonOptionsAdapter adapter;
    /**
     * Null when the screen is started through startActivity, which adds no extra; handleIntent
     * sets it when the screen is started through launch.
     */
    private DeviceModel deviceModel;

    private void disableConfirmButton() {
        binding.btnNext.setEnabled(false);
    }

    private void enableConfirmButton() {
        binding.btnNext.setEnabled(true);
    }

    private void setupViews() {
        // The modify-glow-mode title is applied only when no device model was passed, so a start
        // through startActivity shows it and a start through launch leaves the title as it is.
        if (null == deviceModel) {
            binding.ctvTitle.setTitle(SydalioHelper.getString(this, R.string.modify_glow_mode));
        }

        binding.ctvTitle.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the left button also opens
                // MainActivity instead of only closing this screen.
                onBackPressed();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext, RecyclerView.VERTICAL, false);
        binding.recyclerView.addItemDecoration(new LinearSpaceItemDecoration(appContext, 16, 16));
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-select is off, so only the first entry is saved; a null or empty selection
                // saves nothing but still posts the event and leaves the screen.
                List<String> selected = adapter.getSelected();
                if (null != selected && !selected.isEmpty()) {
                    // save glow content
                    UserInfoPrefs.saveGlowMode(selected.get(0));
                }

                // notify that the glow mode changed
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.IntimateDevice).setMsg("glow_mode"));
                // to home
                MainActivity.startActivity(CommonOptionsActivity.this);
                // Finishing after MainActivity starts removes this screen from the back stack.
                finish();
            }
        });
        // The button starts disabled and afterwards changes only through updateConfirmButton,
        // which only the adapter listener calls.
        disableConfirmButton();
    }

    private void updateConfirmButton(boolean selected) {
        if (selected) {
            disableConfirmButton();
        } else {
            enableConfirmButton();
        }
    }

    /**
     * The first call creates the adapter in single-select mode with the confirm-button listener
     * and attaches it to the list. Later calls only swap the options into the existing adapter,
     * which keeps its listener.
     */
    private void setupAdapter(List<CommonOptionsAdapter.OptionItem> options) {
        if (null == adapter) {
            adapter = new CommonOptionsAdapter(options);
            adapter.setMultiSelect(false);
            adapter.setListener((boolean hasSelection) -> {
                updateConfirmButton(hasSelection);
            });
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setOptions(options);
        }
    }

    /**
     * Puts the device model in the intent as a Serializable under "extra_key_device_model", the
     * key handleIntent reads; renaming only one of the two leaves deviceModel null.
     */
    public static void launch(Context context, DeviceModel deviceModel) {
        Intent intent = new Intent(context, CommonOptionsActivity.class);
        intent.putExtra("extra_key_device_model", deviceModel);
        context.startActivity(intent);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            // getSerializableExtra returns null when the extra is absent, so deviceModel stays
            // null and setupViews applies its title.
            deviceModel = (DeviceModel) intent.getSerializableExtra("extra_key_device_model");
        }
    }

    /**
     * Builds the five options in display order. Each option pairs a value string, which is the
     * glow mode saved on confirm, with localized title and hint strings and an extra number from 1
     * to 5.
     */
    private void initData() {
        List<CommonOptionsAdapter.OptionItem> optionItems = new ArrayList<>();
        {
            CommonOptionsAdapter.OptionItem optionItem = new CommonOptionsAdapter.OptionItem();
            optionItem.setValue("solo_exploration");
            optionItem.setTitle(SydalioHelper.getString(this, R.string.glow_mode_solo_exploration_title));
            optionItem.setHint(SydalioHelper.getString(this, R.string.glow_mode_solo_exploration_description));
            optionItem.setExtra(1);
            optionItems.add(optionItem);
        }

        {
            CommonOptionsAdapter.OptionItem optionItem = new CommonOptionsAdapter.OptionItem();
            optionItem.setValue("with_a_partner");
            optionItem.setTitle(SydalioHelper.getString(this, R.string.glow_mode_with_a_partner_title));
            optionItem.setHint(SydalioHelper.getString(this, R.string.glow_mode_with_a_partner_description));
            optionItem.setExtra(2);
            optionItems.add(optionItem);
        }

        {
            CommonOptionsAdapter.OptionItem optionItem = new CommonOptionsAdapter.OptionItem();
            optionItem.setValue("during_pregnancy");
            optionItem.setTitle(SydalioHelper.getString(this, R.string.glow_mode_during_pregnancy_title));
            optionItem.setHint(SydalioHelper.getString(this, R.string.glow_mode_during_pregnancy_description));
            optionItem.setExtra(3);
            optionItems.add(optionItem);
        }

        {
            CommonOptionsAdapter.OptionItem optionItem = new CommonOptionsAdapter.OptionItem();
            optionItem.setValue("postpartum");
            optionItem.setTitle(SydalioHelper.getString(this, R.string.glow_mode_postpartum_title));
            optionItem.setHint(SydalioHelper.getString(this, R.string.glow_mode_postpartum_description));
            optionItem.setExtra(4);
            optionItems.add(optionItem);
        }

        {
            // This last option sets no hint and uses its description string as the title.
            CommonOptionsAdapter.OptionItem optionItem = new CommonOptionsAdapter.OptionItem();
            optionItem.setValue("");
            optionItem.setTitle(SydalioHelper.getString(this, R.string.glow_mode_prefer_not_to_say_description));
            optionItem.setExtra(5);
            optionItems.add(optionItem);
        }

        setupAdapter(optionItems);
    }

    /**
     * Starts the screen without a device model, so setupViews applies the modify-glow-mode title.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, CommonOptionsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ActivityCommonOptionsBinding inflateBinding() {
        return ActivityCommonOptionsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back does not just pop this screen: it starts MainActivity first and then finishes.
        MainActivity.startActivity(this);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: handleIntent sets deviceModel before setupViews checks it, and setupViews
        // installs the layout manager before initData attaches the adapter.
        handleIntent();
        setupViews();
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
