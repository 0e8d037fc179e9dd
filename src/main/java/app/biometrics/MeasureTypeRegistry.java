/*
 * Keeps the shared registry that ties each ScaleMeasureType to a localized display label and to
 * its name, and supplies the per-account display order of biometrics. Construction reads the app
 * context and the current account id, then fills both lookup maps once. The order comes from
 * CustomPrefs under that account id, or from defaults sorted by type code. BodyType is appended
 * when missing, and getOrderedTypes always puts Weight first. Callers reach the registry through
 * getInstance, and reset discards it so the next call builds a fresh one.
 */
package app.biometrics;

import android.content.Context;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter.ReorderBiometricsModel;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registry mapping between ScaleMeasureType and human-readable names.
 */
public class MeasureTypeRegistry {
    /**
     * Created lazily by getInstance; reset sets it back to null so the next getInstance rebuilds
     * labels and rereads the account id.
     */
    private static MeasureTypeRegistry instance;

    /**
     * The account id is read only here, so this registry keeps using that storage key for loads
     * and saves until reset discards it.
     */
    public MeasureTypeRegistry() {
        this.context = NoerdenApp.getContext();
        storageKey = AccountPrefs.getAccountId();
        buildTypeLabels();
        buildNameLookup();
    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * construct only one registry.
     */
    public static MeasureTypeRegistry getInstance() {
        if (instance == null) {
            synchronized (MeasureTypeRegistry.class) {
                if (instance == null) {
                    instance = new MeasureTypeRegistry();
                }
            }
        }
        return instance;
    }
    /**
     * Appends a BodyType entry to the end of the given list, changing the list itself, when no
     * entry maps to BodyType. A null or empty list is left as it is and gets no BodyType.
     */
    private void ensureBodyType(List<ReorderBiometricsModel> list){
        if(list == null || list.isEmpty()){
            return;
        }
        boolean hasBody = false;
        for(ReorderBiometricsModel model : list){
            if(ScaleMeasureType.BodyType == model.toScaleMeasureType()){
                hasBody = true;
                break;
            }
        }
        if(!hasBody){
            list.add(new ReorderBiometricsModel(ScaleMeasureType.BodyType.getName()));
        }
    }

    /**
     * Builds the order used when nothing is persisted: every ScaleMeasureType sorted by ascending
     * getCode, so codes 5, 1, 3 come out as 1, 3, 5.
     */
    private List<ReorderBiometricsModel> buildDefaults() {
        List<ScaleMeasureType> arrlist = Arrays.asList(ScaleMeasureType.values());
        Collections.sort(arrlist, new Comparator<ScaleMeasureType>() {
            @Override
            public int compare(ScaleMeasureType o1, ScaleMeasureType o2) {
                return o1.getCode() - o2.getCode();
            }
        });
        List<ReorderBiometricsModel> modelList = new ArrayList<>();
        for (ScaleMeasureType type : arrlist) {
            // Weight is left out because getOrderedTypes always inserts it at the front, and
            // including it here would list it twice. MuscleMass is also left out of the defaults,
            // but it stays if a saved list contains it.
            if (ScaleMeasureType.Weight == type
                    || ScaleMeasureType.MuscleMass == type) {
                continue;
            }
            modelList.add(new ReorderBiometricsModel(type.getName()));
        }
        return modelList;
    }


    /**
     * Clears and refills typeToName in insertion order, so the map keeps the order of the put
     * calls below.
     */
    private void buildTypeLabels() {
        if (typeToName == null) {
            typeToName = new LinkedHashMap<>();
        } else {
            typeToName.clear();
        }
        // The tag array is read by fixed position: indexes 0 to 8 fill nine types in order, so an
        // array with fewer than nine entries throws here.
        String[] tagList = SydalioHelper.getStringArray(context.getResources(), R.array.scale_detail_items_tag);
        String lbmTitle = SydalioHelper.getString(context.getResources(), R.string.body_compo_lean_body_mass_title);
        String heartrateTitle = SydalioHelper.getString(context.getResources(), R.string.ces_home_bpm_hr_label);
        String body_type = SydalioHelper.getString(context.getResources(), R.string.body_type);
        String subcutaneous_fat = SydalioHelper.getString(context.getResources(), R.string.subcutaneous_fat);
        String skeletal_muscle = SydalioHelper.getString(context.getResources(), R.string.skeletal_muscle);
        String obesity_level = SydalioHelper.getString(context.getResources(), R.string.obesity_level);

        typeToName.put(ScaleMeasureType.Weight, tagList[0]);
        typeToName.put(ScaleMeasureType.BMI, tagList[1]);
        typeToName.put(ScaleMeasureType.BodyFat, tagList[2]);
        typeToName.put(ScaleMeasureType.MuscleMass, tagList[3]);
        typeToName.put(ScaleMeasureType.Hydration, tagList[4]);
        typeToName.put(ScaleMeasureType.VisceralFat, tagList[5]);
        typeToName.put(ScaleMeasureType.BMR, tagList[6]);
        typeToName.put(ScaleMeasureType.BoneMass, tagList[7]);
        typeToName.put(ScaleMeasureType.MetabolicAge, tagList[8]);

        typeToName.put(ScaleMeasureType.LBM, lbmTitle);
        typeToName.put(ScaleMeasureType.HeartRate, heartrateTitle);
        typeToName.put(ScaleMeasureType.BodyType, body_type);
        typeToName.put(ScaleMeasureType.SubcutaneousFat, subcutaneous_fat);
        typeToName.put(ScaleMeasureType.SkeletalMuscle, skeletal_muscle);
        typeToName.put(ScaleMeasureType.ObesityLevel, obesity_level);

    }

    /**
     * Keys each ScaleMeasureType by its getName, the same string stored in ReorderBiometricsModel.
     * If two types ever share a name, the later enum constant wins.
     */
    private void buildNameLookup() {
        if (nameToType == null) {
            nameToType = new LinkedHashMap<>();
        } else {
            nameToType.clear();
        }
        for (ScaleMeasureType type : ScaleMeasureType.values()) {
            nameToType.put(type.getName(), type);
        }
    }

    /**
     * Empties both maps and drops the shared instance. Code still holding this object gets the
     * maps rebuilt on the next getLabel or getTypeByName, but it keeps the old storageKey.
     */
    public void reset() {
        nameToType.clear();
        typeToName.clear();
        instance = null;
    }

    /**
     * Rebuilds the labels if reset emptied them. Returns null for any type outside the fifteen
     * mapped in buildTypeLabels.
     */
    public String getLabel(ScaleMeasureType type) {
        if (typeToName == null || typeToName.isEmpty()) {
            buildTypeLabels();
        }
        return typeToName.get(type);
    }

    /**
     * Returns null when the name matches no ScaleMeasureType name.
     */
    public ScaleMeasureType getTypeByName(String name) {
        if (nameToType == null || nameToType.isEmpty()) {
            buildNameLookup();
        }
        return nameToType.get(name);
    }


    /**
     * Reads the saved order for this account and falls back to buildDefaults when that is null or
     * empty. Either list then gets BodyType appended if it lacks it, so saving an empty list
     * yields the defaults again.
     */
    public List<ReorderBiometricsModel> getModels() {
        List<ReorderBiometricsModel> persisted = CustomPrefs.getReorderBiometrics(storageKey);
        if(persisted==null || persisted.isEmpty()){
            persisted = buildDefaults();
        }
        ensureBodyType(persisted);

        return persisted;
    }

    /**
     * Keys each model by its type name. A repeated name replaces the earlier value but keeps the
     * first position, because LinkedHashMap does not reorder on re-insert.
     */
    public LinkedHashMap<String, ReorderBiometricsModel> getModelMap() {
        LinkedHashMap<String, ReorderBiometricsModel> map = new LinkedHashMap<>();
        for (ReorderBiometricsModel model : getModels()) {
            map.put(model.getTypeName(), model);
        }
        return map;
    }

    /**
     * Example: a saved list of BMI and BodyFat gets BodyType appended by getModels, giving Weight,
     * BMI, BodyFat, BodyType.
     */
    public List<ScaleMeasureType> getOrderedTypes() {
        List<ReorderBiometricsModel> models = getModels();
        List<ScaleMeasureType> result = new ArrayList<>();
        result.add(ScaleMeasureType.Weight);
        for (ReorderBiometricsModel model : models) {
            result.add(model.toScaleMeasureType());
        }
        return result;
    }

    /**
     * Stores the list exactly as given; BodyType is added only later, when getModels reads it
     * back.
     */
    public void saveModels(List<ReorderBiometricsModel> models) {
        CustomPrefs.setReorderBiometrics(storageKey, models);
    }

    private final String tag = this.getClass().getSimpleName();
    private Context context;
    /**
     * Filled by buildTypeLabels and read by getLabel.
     */
    private LinkedHashMap<ScaleMeasureType, String> typeToName;
    /**
     * Filled by buildNameLookup and read by getTypeByName.
     */
    private LinkedHashMap<String, ScaleMeasureType> nameToType;

    private String storageKey;
}
