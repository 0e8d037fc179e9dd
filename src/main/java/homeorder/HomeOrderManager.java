/*
 * Keeps the homepage section order for the current account and maps section types to display
 * labels and names. Labels and a name-to-type table are built at construction from the app
 * context. The order comes from per-account preferences or, when none is saved, from the enum
 * sorted by code. getReorderModels caches the loaded models by type name, and saveReorderList
 * renumbers and stores a new order. reset empties all caches and drops the singleton, so the next
 * getInstance builds a new one that reads the account id again.
 */
package homeorder;

import android.content.Context;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.uinew.main.home.adapter.ReorderHomepageAdapter.ReorderHomeModel;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeOrderManager {
    private static HomeOrderManager instance;
    private final String tag = getClass().getSimpleName();

    private Context context;

    /**
     * Read once at construction and used as the preference key, so another account's order is used
     * only after reset and a new getInstance.
     */
    private String userKey;

    private LinkedHashMap<HomeSelectionType, String> labelsBySelection;
    private LinkedHashMap<String, HomeSelectionType> selectionsByName;

    /**
     * Declared as HashMap but always assigned a LinkedHashMap keyed by type name.
     */
    private HashMap<String, ReorderHomeModel> reorderModelsByName;

    public HomeOrderManager() {
        context = NoerdenApp.getContext();
        userKey = AccountPrefs.getAccountId();
        initLabels();
        initSelections();
    }

    /**
     * One model per enum constant in ascending code order; for example, codes 3, 1, 2 give models
     * for 1, 2, 3. Sorting works because values() returns a fresh array for asList to wrap.
     */
    private List<ReorderHomeModel> defaultReorderList() {
        List<HomeSelectionType> originalList = Arrays.asList(HomeSelectionType.values());
        Comparator<HomeSelectionType> comparator = new Comparator<HomeSelectionType>() {
            @Override
            public int compare(HomeSelectionType o1, HomeSelectionType o2) {
                return o1.getCode() - o2.getCode();
            }
        };
        Collections.sort(originalList, comparator);
        List<ReorderHomeModel> reorderList = new ArrayList<>();
        for (HomeSelectionType type : originalList) {
            ReorderHomeModel model = new ReorderHomeModel(type.getCode(), type.getName());
            reorderList.add(model);
        }
        return reorderList;
    }

    public static HomeOrderManager getInstance() {
        if (instance == null) {
            synchronized (HomeOrderManager.class) {
                if (instance == null) {
                    instance = new HomeOrderManager();
                }
            }
        }
        return instance;
    }


    /**
     * Runs at construction and again from getLabel once reset has emptied the map; clearing first
     * keeps a rebuild from mixing in old entries.
     */
    private void initLabels() {
        if (labelsBySelection == null) {
            labelsBySelection = new LinkedHashMap<>();
        } else {
            labelsBySelection.clear();
        }

        labelsBySelection.put(HomeSelectionType.Notification, SydalioHelper.getString(context, R.string.hydration_notifications));
        labelsBySelection.put(HomeSelectionType.Activity, SydalioHelper.getString(context, R.string.my_activity));
        labelsBySelection.put(HomeSelectionType.Body, SydalioHelper.getString(context, R.string.my_body));
        labelsBySelection.put(HomeSelectionType.Hydration, SydalioHelper.getString(context, R.string.my_hydration));
        labelsBySelection.put(HomeSelectionType.Workout, SydalioHelper.getString(context, R.string.my_workouts));
        labelsBySelection.put(HomeSelectionType.Uv, SydalioHelper.getString(context, R.string.txt_uv_label));
        labelsBySelection.put(HomeSelectionType.Intimate, SydalioHelper.getString(context, R.string.home_page_glow_section_title));
    }

    private void initSelections() {
        if (selectionsByName == null) {
            selectionsByName = new LinkedHashMap<>();
        } else {
            selectionsByName.clear();
        }
        for (HomeSelectionType type : HomeSelectionType.values()) {
            selectionsByName.put(type.getName(), type);
        }
    }

    /**
     * The list copy shares the model objects, so the orders set here are also in the list that
     * saveReorderList then stores. Names missing from the new list keep their old entries, because
     * the map is replaced only when it is empty.
     */
    private void applyOrder(List<ReorderHomeModel> reorderList) {
        if (reorderModelsByName == null || reorderModelsByName.isEmpty()) {
            reorderModelsByName = new LinkedHashMap<>();
        }
        List<ReorderHomeModel> data = new ArrayList<>(reorderList);
        for (int i = 0; i < data.size(); i++) {
            ReorderHomeModel model = data.get(i);
            // Positions are numbered in steps of ten; for example, the third item gets order 20.
            model.setOrder(10 * i);
            reorderModelsByName.put(model.getTypeName(), model);
        }
    }


    /**
     * After reset this object's maps are empty, and the getters rebuild them if it is still used.
     */
    public void reset() {
        if (selectionsByName != null) {
            selectionsByName.clear();
        }
        if (labelsBySelection != null) {
            labelsBySelection.clear();
        }
        if (reorderModelsByName != null) {
            reorderModelsByName.clear();
        }
        instance = null;
    }

    public List<ReorderHomeModel> loadReorderList() {
        // A null or empty saved list falls back to the default, whose models get no order here.
        List<ReorderHomeModel> reorderList = CustomPrefs.getReorderHomepage(userKey);
        if (reorderList == null || reorderList.isEmpty()) {
            reorderList = defaultReorderList();
        }
        return reorderList;
    }

    public HashMap<String, ReorderHomeModel> getReorderModels() {
        if (reorderModelsByName == null || reorderModelsByName.isEmpty()) {
            reorderModelsByName = new LinkedHashMap<>();
            List<ReorderHomeModel> models = loadReorderList();
            for (ReorderHomeModel model : models) {
                reorderModelsByName.put(model.getTypeName(), model);
            }
        }
        return reorderModelsByName;
    }

    public String getLabel(HomeSelectionType type) {
        if (labelsBySelection == null || labelsBySelection.isEmpty()) {
            initLabels();
        }
        return labelsBySelection.get(type);
    }

    /**
     * An unknown name yields a null type, and getLabel then returns null.
     */
    public String getLabelByName(String typeName) {
        HomeSelectionType type = getSelectionByName(typeName);
        return getLabel(type);
    }

    public int getOrder(String typeName) {
        HashMap<String, ReorderHomeModel> models = getReorderModels();
        ReorderHomeModel model = models.get(typeName);
        if (model == null) {
            // The same value applyOrder gives the first section.
            return 0;
        }
        return model.getOrder();
    }

    public HomeSelectionType getSelectionByName(String typeName) {
        if (selectionsByName == null || selectionsByName.isEmpty()) {
            initSelections();
        }
        return selectionsByName.get(typeName);
    }

    /**
     * Orders are set before storing, so the saved models carry them.
     */
    public void saveReorderList(List<ReorderHomeModel> reorderList) {
        applyOrder(reorderList);
        CustomPrefs.setReorderHomepage(userKey, reorderList);
    }

}
