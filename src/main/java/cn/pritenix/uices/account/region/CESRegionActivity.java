/*
 * Lets the user pick a country on a wheel built from the platform's available locales, then stores
 * the choice and moves on to the intro screen. loadCountryNames fills two lists from the locales:
 * sorted display names for the wheel and one RegionModel per name. When Next is tapped, the
 * wheel's selected name is matched back to its RegionModel by name. That model is saved to account
 * prefs and its region code switches the server environment.
 */
package cn.pritenix.uices.account.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.ChineseComparator;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.uices.account.intro.CESIntroActivity;
import cn.pritenix.uices.account.region.model.RegionModel;

import com.sydalio.android.SydalioHelper;

import app.activity.ActivityStack;
import app.prefs2.AccountPrefs;
import app.scale2.HexUtils;
import app.ui.wheel.StringWheelHelper;
import app.util.EnvConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class CESRegionActivity extends BaseDialogPlusActivity {
    @BindView(R.id.wheelView)
    WheelView mWheelView;
    private StringWheelHelper wheelAdapter;
    /**
     * Sorted, duplicate-free display names shown on the wheel; rebuilt by loadCountryNames.
     */
    private List<String> displayCountries;
    /**
     * Holds the ISO3 code of the locale being examined in the loop; addRegion reads it for the
     * same locale.
     */
    private String isoCountry;
    /**
     * One entry per display name in locale order, not in the sorted order, so lookups match by
     * name rather than by position.
     */
    private List<RegionModel> regions;

    /**
     * Display names are unique, so at most one region matches, though the loop checks them all.
     * The match's region and two-letter ISO code are stored, and its region code is passed to
     * EnvConfig.
     */
    private void saveSelectedRegion() {
        String selectedCountry = wheelAdapter.getSelectedItem();
        for (RegionModel region : regions) {
            if (TextUtils.equals(selectedCountry, region.getDisplayCountry())) {
                AccountPrefs.setRegion(region);
                AccountPrefs.setIsoCode(region.getIsoCode());
                EnvConfig.getInstance().switchToTestServer(region.getRegionCode());
            }
        }
    }

    /**
     * Saves before starting the intro screen; this activity is added to ActivityStack rather than
     * finished here.
     */
    private void goNext() {
        saveSelectedRegion();
        CESIntroActivity.startActivity(this);
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * The region code is 1000 when the current locale's ISO3 country is CHN and 1001 otherwise.
     * For example, a locale with ISO3 code USA gets 1001. This relies on isoCountry having been
     * set for the same locale just before the call.
     */
    private void addRegion(String displayCountry, String iso2) {
        RegionModel regionModel = new RegionModel();
        regionModel.setDisplayCountry(displayCountry);
        regionModel.setIsoCode(iso2);
        String regionCode;
        if (TextUtils.equals(isoCountry, "CHN")) {
            regionCode = "1000";
        } else {
            regionCode = "1001";
        }
        regionModel.setRegionCode(regionCode);
        this.regions.add(regionModel);
    }

    /**
     * Collects the display names of the available countries and builds the region list.
     */
    private String[] loadCountryNames() {
        this.displayCountries = new ArrayList<>();
        this.regions = new ArrayList<>();

        Locale[] locales = Locale.getAvailableLocales();

        for (int i = 0; i < locales.length; i++) {
            String name = locales[i].getDisplayCountry();
            try {
                // getISO3Country throws MissingResourceException when a locale has no three-letter
                // code; the catch skips that locale.
                isoCountry = locales[i].getISO3Country();
                String iso2 = locales[i].getCountry();

                // A locale is kept only if it has a non-empty country name not seen yet and an
                // ISO3 code that is not numeric and not one of the excluded codes; the display
                // name ZG is also excluded.
                if (!TextUtils.isEmpty(name) && !this.displayCountries.contains(name) &&
                        (!HexUtils.isNumeric(isoCountry)) && !TextUtils.equals(isoCountry, "SIL") && !TextUtils.equals(name, "ZG") &&
                        !TextUtils.equals(isoCountry, "ZWG")) {
                    this.displayCountries.add(name);

                    // The whole list is re-sorted with ChineseComparator after each addition, so
                    // it is already in order when returned.
                    ChineseComparator mChineseComparator = new ChineseComparator();
                    Collections.sort(displayCountries, mChineseComparator);

                    addRegion(name, iso2);
                }
            } catch (MissingResourceException e) {
                e.printStackTrace();
            }
        }
        // The wheel gets an array copy of the list, while setupWheel still reads the list for
        // index lookups.
        return displayCountries.toArray(new String[displayCountries.size()]);
    }

    private void setupWheel() {
        // Seven rows are visible at a time.
        mWheelView.setVisibleItems(7);
        wheelAdapter = new StringWheelHelper(this, mWheelView, this.loadCountryNames());
        // Preselects the row whose name equals the device's default locale country name. Names are
        // unique, so at most one row matches; with no match the wheel helper keeps its own
        // selection.
        for (int i = 0; i < displayCountries.size(); i++) {
            if (TextUtils.equals(displayCountries.get(i), Locale.getDefault().getDisplayCountry())) {
                wheelAdapter.setSelectedIndex(i);
            }
        }
    }


    public static void startActivity(Context context, int entrance) {
        final Intent mIntent = new Intent(context, CESRegionActivity.class);
        mIntent.putExtra("bundle_key_region_entry", entrance);
        // The new-task flag lets this start from a context that is not an activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ces_region;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupWheel();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back id comes from the cn.pritenix.life R class, while Next and the layout come
            // from cn.pritenix.app.
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.id.btnNext:
                goNext();
                break;
            default:
                break;
        }
    }
}
