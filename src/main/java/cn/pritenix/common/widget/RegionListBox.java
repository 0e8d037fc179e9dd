/*
 * Shows a one-wheel box of country names built from the ISO country codes that Locale knows, and
 * reports the chosen one together with a RegionModel. loadRegions filters the codes, and putRegion
 * stores a model under each display label. sortByValue then orders the models and fills
 * regionNames in that same order, so a wheel index is also an index into regionNames. Pressing
 * save looks the model up by label, notifies RegionSelectListener and dismisses, and selectRegion
 * moves the wheel to a given label.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.wheel.StringWheelHelper;

import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

public class RegionListBox extends Alert {

    public interface RegionSelectListener{
        /**
         * selectedItem is the wheel's label, regionLabel is the matching regionNames entry, and
         * regionModel is the model stored under that label.
         */
        void onRegionSelected(String selectedItem, String regionLabel, RegionModel regionModel);
    }

    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.btn_save)TextView tvSave;
    @BindView(cn.pritenix.app.R.ViewId.wv)WheelView wheelViewValue;

    /**
     * Display labels in sorted order; the wheel shows exactly these, so their indexes line up.
     */
    private List<String> regionNames;
    private Context context;
    private boolean excludeChina;

    /**
     * Keyed by display label, so a repeated label overwrites the earlier model.
     */
    private Map<String, RegionModel> regionModels;
    private StringWheelHelper wheelPicker;
    private RegionSelectListener listener;

    public RegionListBox(Context context, RegionSelectListener listener) {

        // The two-argument form leaves China out of the list.
        this(context, true, listener);

    }

    public RegionListBox(Context context, boolean excludeChina, RegionSelectListener listener) {

        super(context, cn.pritenix.app.R.layout.dialog_box_one_wheel, true, false);

        this.context = context;

        // Views are looked up in getContentView() rather than in the dialog itself.
        ButterKnife.bind(this, getContentView());

        this.listener = listener;

        com.sydalio.android.SydalioHelper.setText(tvTitle, cn.pritenix.app.R.string.register_region_hint);
        com.sydalio.android.SydalioHelper.setText(tvSave, cn.pritenix.app.R.string.btn_complete);

        // While the wheel is at its first item the parent may intercept touches; at any other item
        // it is asked not to. Returning false leaves the event to the wheel's own handling.
        wheelViewValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = wheelViewValue.getParent();
                if (parent != null) {
                    int selectedIndex = wheelViewValue.getCurrentItem();
                    if (selectedIndex == 0) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });


        // Must be set before loadRegions, which reads it to drop CHN.
        this.excludeChina = excludeChina;

        loadRegions();
    }

    private void loadRegions() {

        String[] isoCounties =  Locale.getISOCountries();

        if (isoCounties == null) return;

        regionNames = new ArrayList<>();

        regionModels = new LinkedHashMap<>();

        String chinaDesc = " (" + new Locale("", "CN").getDisplayCountry() + ")";

        boolean googlePlayChannel = AppUtils.isGooglePlayChannel();

        for (int i = 0; i < isoCounties.length; i++) {

            // A Locale with an empty language, so getDisplayCountry gives the name in the default
            // locale's language.
            Locale locale = new Locale("", isoCounties[i]);

            String iso3 = null;

            try{

                iso3 = locale.getISO3Country();

                // Codes with an empty ISO3 form, SIL or ZWG are left out.
                if (TextUtils.isEmpty(iso3)
                        || TextUtils.equals("SIL", iso3)
                        || TextUtils.equals("ZWG", iso3)
                        ){

                    continue;
                }

                if(excludeChina && TextUtils.equals("CHN", iso3)){

                    continue;
                }


            } catch (MissingResourceException e) {
                // If getISO3Country throws, iso3 stays null, the filters above are skipped and the
                // country is still added, with region code 1001.
                e.printStackTrace();
            }

            String country = locale.getCountry();

            String displayCountry = locale.getDisplayCountry();

            // When AppUtils.isGooglePlayChannel() is false, TWN is dropped, and HKG and MAC get
            // the display name of CN appended in parentheses.
            if (!googlePlayChannel) {

                if (TextUtils.equals("TWN", iso3)){
                    continue;
                }
                else if (TextUtils.equals("HKG", iso3)
                        || TextUtils.equals("MAC", iso3)
                ){
                    displayCountry += chinaDesc; //添加“中国”字段
                }
            }

            // This label is both the map key and the wheel text.
            String displayLabel =  LoginRegisterHelper.buildRegionLabel(country, displayCountry); // 展示用的region名称

            putRegion(iso3, country, displayCountry, displayLabel);
        }

        // regionNames stays empty until this call fills it in sorted order.
        regionModels = sortByValue(regionModels, regionNames);

        int size = regionNames.size();
        String[] contentText = regionNames.toArray(new String[size]);

        wheelPicker = new StringWheelHelper(context, wheelViewValue, contentText);
        wheelPicker.setVisibleItems(7);

    }

    /**
     * Region code is 1000 for CHN and 1001 for every other code, including a null iso3.
     */
    private void putRegion(String iso3, String countryKey, String displayCountry, String displayLabel){

        RegionModel regionModel = new RegionModel();
        regionModel.setDisplayCountry(displayCountry);
        regionModel.setIsoCode(countryKey);
        regionModel.setRegionCode(TextUtils.equals(iso3, "CHN") ? "1000" : "1001");
        regionModels.put(displayLabel, regionModel);
    }

    /**
     * Orders entries by the values' compareTo and returns them in a LinkedHashMap, so iteration
     * keeps that order. Keys are appended to attachList in the same order; attachList is added to,
     * not cleared. Collections.sort is stable, so equal values keep their insertion order.
     */
    private <K, V extends Comparable<? super V>> Map<K, V> sortByValue(
            Map<K, V> unsortMap, final List<K> attachList) {

        List<Map.Entry<K, V>> list = new LinkedList<>(unsortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1,
                               Map.Entry<K, V> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
            attachList.add(entry.getKey());
        }
        return result;
    }


    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_save) {

            // With no listener, or with no regions, the click only dismisses.
            if (listener != null && !regionNames.isEmpty()){

                int curIndex = wheelPicker.getSelectedIndex();

                // The wheel index is valid here because regionNames and the wheel share one order.
                String currentCountry = regionNames.get(curIndex);

                RegionModel model = regionModels.get(currentCountry);

                listener.onRegionSelected(wheelPicker.getSelectedItem(), currentCountry, model);
            }

            dismiss();
        }
    }

    /**
     * Exact match on the display label; an unknown label selects index 0, and nothing happens when
     * regionNames was never built or country is null.
     */
    public void selectRegion(String country) {

        if (regionNames == null || country == null) return;

        int total = regionNames.size();

        int index = 0;

        for (int i = 0; i < total; i++) {
            if (TextUtils.equals(country, regionNames.get(i))){
                index = i;
                break;
            }
        }

        wheelPicker.setSelectedIndex(index);
    }
}
