/*
 * Copies translated text out of Android resources into the values map, using the public int fields
 * of an R-style class as the list of resource names. loadStrings, loadStringArrays and loadPlurals
 * each resolve a field to a resource id, read the resource, and store it under the field name,
 * "name[index]" or "name[category]". Each returns this, so calls can be chained to fill one map.
 * Only names for which config.isExcludedLanguage(key) is true are stored, and a later entry with
 * the same key overwrites an earlier one.
 */
package com.sydalio.android;

import android.content.res.Resources;

import app.content.Localizer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;

public class ResourceLoader {
    /**
     * The shared output of all three loaders, keyed by field name with an optional bracketed
     * suffix.
     */
    public HashMap<String, String> values = new HashMap<>();
    public final AppRuntime config;

    public ResourceLoader(AppRuntime cfg) {
        config = cfg;
    }

    /**
     * A null class leaves values unchanged. Here the name filter runs before any id lookup,
     * whereas the other two loaders read the resource first and filter only when storing.
     */
    public ResourceLoader loadStringArrays(Localizer source, Resources origApplRes, Class clazz) {
        if (clazz == null)
            return this;

        Field[] classFields = clazz.getFields();
        for (Field field : classFields) {
            String key = field.getName();

            if (config.isExcludedLanguage(key)) {
                int id = 0;
                try {
                    // For a static field the object argument to getInt is ignored. An id whose
                    // entry name differs from the field name is discarded as 0.
                    id = field.getInt(clazz);
                    if (!key.equals(origApplRes.getResourceEntryName(id))) {
                        id = 0;
                    }
                } catch (IllegalAccessException e) {
                    // If the field can't be read, the name is looked up as an "array" resource
                    // instead.
                    id = origApplRes.getIdentifier(key, "array", source.getLanguage());
                } catch (Exception ignored) {
                    id = 0;
                }
                if (id == 0) {
                    continue;
                }
                String[] stringArray = null;
                try {
                    stringArray = origApplRes.getStringArray(id);
                } catch (Resources.NotFoundException e) {
                    SydalioLogger.debug(e.toString());
                    SydalioLogger.debug("Exception trying to get StringArray with key(3) : %s and id : %s for locale : %s - %s", key, id, config.getResourceLocale(origApplRes).getLanguage(), e.getMessage());
                }
                if (stringArray == null) {
                    continue;
                }
                for (int i = 0; i < stringArray.length; i++) {
                    // Each element gets its own key: an array "colors" with two items yields
                    // "colors[0]" and "colors[1]". Null elements are left out.
                    String translationKey = key + "[" + i + "]";
                    String value = stringArray[i];
                    if (value != null) {
                        values.put(translationKey, value);
                    }
                }
            }
        }
        return this;
    }

    public ResourceLoader loadPlurals(Localizer source, Resources origApplRes, Class clazz) {
        if (clazz == null)
            return this;
        Field[] classFields = clazz.getFields();
        for (Field field : classFields) {
            int id = 0;
            String key = field.getName();
            try {
                id = field.getInt(clazz);
                if (!key.equals(origApplRes.getResourceEntryName(id))) {
                    id = 0;
                }
            } catch (Resources.NotFoundException e) {
                // getResourceEntryName throws this for an id with no resource, which drops the
                // field.
                id = 0;
            } catch (IllegalAccessException e) {
                id = origApplRes.getIdentifier(key, "plurals", source.getLanguage());
            } catch (Exception ignored) {
                id = 0;
            }
            if (id == 0) {
                continue;
            }

            int[] samples = {0, 1, 2, 3, 4, 5, 10, 11, 12, 13, 14, 15, 50, 100, 101, 1000, 1001, 9999, -1};

            HashSet<Sydalio.PluralRule> handledCases = new HashSet<>();
            // Only the first sample that yields a category is read. With an English config, 0
            // yields Other and 1 yields One, so "key[other]" comes from getQuantityString(id, 0)
            // and "key[one]" from (id, 1), and later samples are skipped.
            for (int n : samples) {
                Sydalio.PluralRule rule = PluralRules.forConfig(this.config, n);
                if (handledCases.contains(rule)) {
                    continue;
                }
                handledCases.add(rule);
                String ruleName = key + "[" + PluralRules.pluralNames.get(rule) + "]";
                String attr = "";
                try {
                    // If the lookup fails, attr keeps its initial empty value, and that value is
                    // still stored when the key passes the filter.
                    attr = origApplRes.getQuantityString(id, n);
                } catch (Resources.NotFoundException e) {
                    SydalioLogger.debug(e.toString());
                    SydalioLogger.debug("Exception trying to get String with key(2) : %s and id : %s for locale : %s - %s", key, id, config.getResourceLocale(origApplRes).getLanguage(), e.getMessage());
                }
                if (config.isExcludedLanguage(key)) {
                    values.put(ruleName, attr);
                }
            }
        }
        return this;
    }

    public ResourceLoader loadStrings(Localizer source, Resources origApplRes, Class clazz) {
        if (clazz == null)
            return this;
        Field[] classFields = clazz.getFields();
        for (Field field : classFields) {
            int id = 0;
            String key = field.getName();
            try {
                // An "ID_SYDALIO_OVERRIDE_<name>" string takes precedence. When it exists, its id
                // is used without the entry-name check.
                id = origApplRes.getIdentifier("ID_SYDALIO_OVERRIDE_" + key, "string", source.getLanguage());
                if (id == 0) { // no override string defined
                    // Without an override, the field value is used and checked against its entry
                    // name, as in the other loaders.
                    id = field.getInt(clazz);
                    if (!key.equals(origApplRes.getResourceEntryName(id))) {
                        id = 0;
                    }
                }
            } catch (IllegalAccessException e) {
                // When the field can't be read, the plain name is looked up as a "string"
                // resource.
                id = origApplRes.getIdentifier(key, "string", source.getLanguage());
            } catch (Exception e) {
                id = 0;
            }
            if (id == 0) {
                continue;
            }
            String attr = "";
            try {
                // If the read fails, the key is still stored, with attr's initial empty value.
                attr = origApplRes.getString(id);
            } catch (Resources.NotFoundException e) {
                SydalioLogger.debug(e.toString());
                SydalioLogger.debug("Exception trying to get String with key(1) : %s and id : %s for locale : %s - %s", key, id, config.getResourceLocale(origApplRes).getLanguage(), e.getMessage());
            }
            if (config.isExcludedLanguage(key)) {
                values.put(key, attr);
            }
        }
        return this;
    }
}
