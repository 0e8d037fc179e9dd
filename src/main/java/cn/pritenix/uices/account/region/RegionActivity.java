/*
 * Shows a list of server regions and saves the chosen one. buildRegionList pairs each entry of the
 * region_list string array with a region code taken in order from the keys of EnvConfig's base URL
 * map. It marks the previously saved region as selected, or the first row when none is saved.
 * Tapping a row updates selectedRegion. Save then either stores it and returns at once or, for
 * other entry types, asks for confirmation first. Saving writes the region to account prefs and
 * switches the server environment to its code.
 */
package cn.pritenix.uices.account.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.life.R;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uices.welcome.adapter.RegionAdapter;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.util.EnvConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RegionActivity extends BaseDialogPlusActivity {
    @BindView(R.id.ibtn_left)
    TextView btnBack;
    @BindView(R.id.btn_right)
    Button btnSave;
    @BindView(cn.pritenix.app.R.id.recycler_view)
    RecyclerView recyclerView;
    private RegionAdapter adapter;
    /**
     * Stays 1 unless the launch intent carries another value under bundle_key_region_entry.
     */
    private int entryType = 1;
    /**
     * Set while the list is built and replaced on each row tap; it stays null only if no row was
     * marked.
     */
    private RegionModel selectedRegion;

    private void saveSelectedRegion() {
        // With no selection, nothing is stored and the environment is not switched.
        if (selectedRegion != null) {
            AccountPrefs.setRegion(selectedRegion);
            EnvConfig.getInstance().switchToTestServer(selectedRegion.getRegionCode());
        }
    }

    private void handleSave() {
        // Entry type 1 saves and goes back without a dialog; any other type goes through
        // showExitDialog, which saves only on confirm.
        if (entryType == 1) {

            saveSelectedRegion();
            onBackPressed();
        } else {

            showExitDialog();

        }
    }

    private List buildRegionList() {
        Map<?, ?> regionList = EnvConfig.getInstance().getBaseUrls();

        // Region codes are the map keys as strings, in the map's iteration order.
        Iterator<?> regionCodeIterator = regionList.keySet().iterator();
        List<String> regionCodes = new ArrayList<>();
        while (regionCodeIterator.hasNext()) {
            regionCodes.add(regionCodeIterator.next().toString());
        }

        List<RegionModel> regionModels = new ArrayList<RegionModel>();
        // Row i gets name index i and the i-th key, so the name array and the map keys are paired
        // by position.
        String[] regionNames = SydalioHelper.getStringArray(getResources(), cn.pritenix.app.R.array.region_list);
        RegionModel lastRegion = AccountPrefs.getRegion();
        String lastSelectedRegionCode = null;
        if (lastRegion != null) {
            lastSelectedRegionCode = lastRegion.getRegionCode();
        }
        for (int i = 0; i < regionNames.length; i++) {
            RegionModel regionModel = new RegionModel();
            String regionCode = regionCodes.get(i);
            regionModel.setRegionNameIndex(i);
            regionModel.setRegionCode(regionCode);

            // With no saved region, row 0 is preselected; otherwise only the row whose code equals
            // the saved code is. For example, if the saved code is the third key, row 2 is marked
            // and becomes selectedRegion.
            if (TextUtils.isEmpty(lastSelectedRegionCode) && i == 0) {
                regionModel.setSelected(true);
                selectedRegion = regionModel;
            } else {
                if (regionCode.equals(lastSelectedRegionCode)) {
                    regionModel.setSelected(true);
                    selectedRegion = regionModel;
                }
            }
            regionModels.add(regionModel);
        }

        return regionModels;
    }

    private void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Auto-measure lets the list size itself to its content.
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RegionAdapter(mContext);
        adapter.setOnRegionSelectListener(new RegionAdapter.RegionSelectListener<RegionModel>() {
            @Override
            public void onRegionSelected(int pos, RegionModel regionModel) {
                // Keeps the activity's selection and the adapter's highlight in step.
                selectedRegion = regionModel;
                adapter.setSelectedPosition(pos);
            }
        });
        recyclerView.setAdapter(adapter);
        // The list is set after the listener, so taps on the first rows already update
        // selectedRegion.
        adapter.setRegionModels(buildRegionList());
    }

    private void showExitDialog() {
        // The title is empty. Confirm saves and then finishes, while the cancel button has no
        // callback here.
        showTwoBtnDialog("",
                SydalioHelper.getString(this, cn.pritenix.app.R.string.region_dialog_tip),
                SydalioHelper.getString(this,cn.pritenix.app.R.string.region_dialog_private_tip_ok),
                SydalioHelper.getString(this,cn.pritenix.app.R.string.cancel),
                new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        saveSelectedRegion();
                        finish();
                    }
                }, null);
    }

    private void handleIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Entry types 1 and 2 both make the back button visible; any other value leaves it as
            // the layout set it.
            entryType = mIntent.getIntExtra("bundle_key_region_entry", entryType);
            if (entryType == 1) {
                btnBack.setVisibility(View.VISIBLE);
            } else if (entryType == 2) {
                btnBack.setVisibility(View.VISIBLE);
            }
        }
    }


    public static void startActivity(Context context, int entrance) {
        final Intent mIntent = new Intent(context, RegionActivity.class);
        // Callers pass the entry type read by handleIntent; the new-task flag allows starting from
        // a context that is not an activity.
        mIntent.putExtra("bundle_key_region_entry", entrance);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_region;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        handleIntent();
        setupRecycler();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name,context,attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({R.id.ibtn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                // Back finishes without saving the selection.
                this.finish();
                break;
            case R.id.btn_right:
                handleSave();
                break;
        }
    }
}
