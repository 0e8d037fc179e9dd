/*
 * Turns generated metadata XML assets into in-memory lookups. loadMeta scans the asset root for
 * matching files. parseMetaFile reads each one with an XmlPullParser, carrying the current tag,
 * key and locale across parser events as local state. Text helpers split the allow-string and
 * plugin-version lists. Callers then look up reference strings by locale and key, and menus by id
 * and layout. Because parsing only adds, several files merge into the same collections.
 */
package com.sydalio.android;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.content.MenuModel;
import app.content.NavigationModel;
import app.content.PreferenceAttributes;
import app.content.ProjectModule;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds what is parsed from the sydalio_meta.xml assets: reference strings per language, allow
 * strings, plugin modules, menus, preferences, navigations and the package name. The constructor
 * creates every collection empty, and parsing only adds to them.
 */
public class SydalioMeta {

    // allow strings parsed from the AllowStrings tag
    public final Set<String> allowStrings;
    // reference strings per language
    public final Map<String, Map<String, String>> referenceStrings;
    // the package name
    public String packageName;
    // the plugin versions
    public final Set<ProjectModule> modules;

    // stored menu
    public final ArrayList<MenuModel> menus;
    // stored preference models
    public final ArrayList<PreferenceAttributes> preferences;
    // stored navigation models
    public final ArrayList<NavigationModel> navigations;

    // true if an sydalio_meta.xml asset was found
    public boolean metaFound;

    // root tag
    public final String referenceStringsTag = "ReferenceStrings";
    /**
     * These tag names must remain compile-time constant strings, because parseMetaFile's switch
     * uses them as case labels.
     */
    public final String referenceStringTag = "ReferenceString";
    public final String allowStringsTag = "AllowStrings";
    public final String pluginVersionTag = "PluginVersion";
    public final String packageNameTag = "PackageName";

    // menu
    public final String menuTag = "Menu";
    // preference tag
    public final String preferenceTag = "Preference";
    // navigation meta tag
    public final String navigationTag = "Navigation";


    public SydalioMeta() {
        this.referenceStrings = new HashMap<>();
        this.allowStrings = new HashSet<>();
        this.modules = new HashSet<>();
        this.menus = new ArrayList<>();
        this.preferences = new ArrayList<>();
        this.navigations = new ArrayList<>();
        this.metaFound = false;
    }

    /**
     * Sums the key counts across all locales; for example, maps with 3 and 5 keys give 8.
     */
    public final int countReferences() {
        int count = 0;
        for (Map.Entry<String, Map<String, String>> entry : referenceStrings.entrySet()) {
            count += entry.getValue().size();
        }
        return count;
    }

    /**
     * With no layout, the layout pass is skipped, so this logs the warning and then matches on id
     * alone.
     */
    public MenuModel findMenu(String menuId) {
        return findMenuInLayout(null, menuId);
    }

    /**
     * The first match in list order wins. The warning is logged whenever layoutName is null or no
     * layout-plus-id match exists, before the id-only scan. A null menuId throws
     * NullPointerException on any non-empty list.
     */
    public MenuModel findMenuInLayout(String layoutName, String menuId) {
        if (layoutName != null) {
            for (MenuModel menu : menus) {
                if (layoutName.equals(menu.getLayoutName()) && menuId.equals(menu.getMenuId())) {
                    return menu;
                }
            }
        }
        SydalioLogger.warn("Warning 32 - MenuModel not found for id: "+menuId+" in layout: "+layoutName+" - searching through all menu files. Please contact Sydalio support.");
        for (MenuModel menu : menus) {
            if (menuId.equals(menu.getMenuId())) {
                return menu;
            }
        }
        return null;
    }

    /**
     * @return the reference string for the given locale and key, the base language is stored as "baselanguage"
     */
    public String getReference(String locale, String name, String baselanguage) {
        // For example, with base language "en" and locale "en", the lookup uses
        // referenceStrings.get("baselanguage"); a null locale throws NullPointerException.
        if (locale.equals(baselanguage)) {
            locale = "baselanguage";
        }
        Map<String, String> langs =  referenceStrings.get(locale);
        if (langs != null) {
            return langs.get(name);
        }
        return null;
    }

    /**
     * Parses every root asset whose name ends with sydalio_meta.xml into the same collections.
     * The Android-only checks at the end run even when parsing failed.
     */
    public void loadMeta(Context context, PlatformResolver.PlatformType platformType) {
        // parses every sydalio_meta.xml found in the assets
        try {
            // Lists only names in the asset root, so files in subfolders are never found.
            String[] list = context.getAssets().list("");

            if (list == null) {

                if (platformType == PlatformResolver.PlatformType.AL_PLATFORM_TYPE_FLUTTER
                        || platformType == PlatformResolver.PlatformType.AL_PLATFORM_TYPE_RN) {
                    SydalioLogger.warn("No sydalio_meta.xml found. If your app is vanilla react native or flutter you can ignore this message else you need to use the Sydalio Plugin.");
                } else {
                    SydalioLogger.error("No sydalio_meta.xml found. Are you using the Sydalio Plugin?");
                }
                return;

            } else {
                // Every matching name is parsed into the same collections, in the order the asset
                // list returns them.
                for (String filename : list) {
                    if (filename.endsWith("sydalio_meta.xml")) {
                        // Other names can also end in sydalio_meta.xml, so only the exact name is
                        // treated as the default file, the one that supplies the package name.
                        boolean defaultMeta = filename.equals("sydalio_meta.xml");
                        this.metaFound = true;
                        SydalioLogger.info("sydalio_meta found : " + filename);
                        parseMetaFile(context, filename, defaultMeta);
                    }
                }
            }

        } catch (Exception exception) {

            // The loop sits inside the try, so one failing file stops parsing of the files that
            // follow it.
            SydalioLogger.reportError(LogCode._301, exception, "Parsing of sydalio_meta.xml failed. Please clean and build your project again.");
        }

        // These checks only test whether each collection is empty or the name is null, whatever
        // file filled them.
        if (platformType == PlatformResolver.PlatformType.AL_PLATFORM_TYPE_ANDROID) {
            if (allowStrings.size() == 0) {
                SydalioLogger.warn("%s not found! Is the sydalio plugin running correctly?", "allow strings");
            }

            if (modules.size() == 0) {
                SydalioLogger.warn("%s not found! Is the sydalio plugin running correctly?", "plugin versions");
            }

            if (packageName == null) {
                SydalioLogger.warn("%s not found! Is the sydalio plugin running correctly?", "package name");
            }

        }
    }

    /**
     * The package name is only read from the file named exactly sydalio_meta.xml.
     */
    public final void parseMetaFile(Context context, String sydalioMetaFileName, boolean isBaseLanguage) throws IOException, XmlPullParserException {
        InputStream is;
        is = context.getAssets().open(sydalioMetaFileName);

        // The finally closes the asset stream even when the parser throws, and the exception still
        // reaches loadMeta.
        try {
            XmlPullParser xpp = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding itself.
            xpp.setInput(is, null);
            int eventType = xpp.getEventType();

            // State carried across events: tagName is the latest start tag, used to route TEXT
            // events; keyValue is the pending string key; localeValue and localisationStrings
            // belong to the open ReferenceStrings block.
            String tagName = "";
            String keyValue = "";
            String localeValue = "";

            Map<String, String> localisationStrings = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = xpp.getName();
                        /**
                         *  Tags handled on start
                         *  ReferenceStrings  -->   <ReferenceStrings lang="xx-XX">
                         *  ReferenceString   -->   <ReferenceString key="xxx">This Value</ ReferenceString >
                         *  Menu, Preference, Navigation
                         */
                        switch (tagName){
                            case menuTag:
                                MenuModel menuModel = new MenuModel(xpp);
                                menus.add(menuModel);
                                break;
                            case preferenceTag:
                                PreferenceAttributes model = new PreferenceAttributes(context, xpp);
                                preferences.add(model);
                                break;

                            case referenceStringTag:
                                /* Get the key attribute value*/
                                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                    if ("key".equals(xpp.getAttributeName(i))) {
                                        keyValue = xpp.getAttributeValue(i);
                                    }
                                }
                                break;

                            // Through the fall-through, a Navigation tag also reads any lang
                            // attribute and selects a strings map for that locale.
                            case navigationTag:
                                NavigationModel navigationModel = new NavigationModel(xpp);
                                navigations.add(navigationModel);
                                // falls through to the reference strings handling

                            case referenceStringsTag:
                                if (localeValue == null) {
                                    SydalioLogger.error("SydalioMeta: parse reference strings no language found?");
                                    break;
                                } else {
                                    /* Get the lang attribute value*/
                                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                        if ("lang".equals(xpp.getAttributeName(i))) {
                                            localeValue = AppRuntime.normalizeLocale(xpp.getAttributeValue(i));
                                        }
                                    }

                                    // Reuses the map already stored for this locale, so a second
                                    // block for the same locale, in this or another file, adds to
                                    // it. A new map is stored only at the closing tag.
                                    localisationStrings = referenceStrings.get(localeValue) != null ? referenceStrings.get(localeValue) : new HashMap<String, String>();
                                }
                                break;
                        }
                        break;

                    // Routed by the last start tag. Because the end tag resets tagName to "",
                    // whitespace between elements matches no case.
                    case XmlPullParser.TEXT:
                        switch (tagName) {
                            case packageNameTag:
                                // True only for the asset named exactly sydalio_meta.xml, as
                                // loadMeta decides.
                                if (isBaseLanguage) {
                                    this.packageName = xpp.getText();
                                }
                                break;
                            case referenceStringTag:
                                String text = xpp.getText();
                                if (keyValue != null && text != null && localisationStrings != null) {
                                    localisationStrings.put(keyValue, text);
                                    // Clearing the key means only the first TEXT event after a
                                    // ReferenceString start is stored for that key.
                                    keyValue = null;
                                }
                                break;
                            case allowStringsTag:
                                // Each TEXT event of these tags is parsed and added, so the
                                // entries from all files accumulate.
                                parseAllowStrings(xpp.getText());
                                break;

                            case pluginVersionTag:
                                parseModules(xpp.getText());
                                break;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (referenceStringsTag.equals(xpp.getName())) {
                            // The block's map holds any strings stored earlier for its locale. The
                            // reset makes the next block start fresh.
                            this.referenceStrings.put(localeValue, localisationStrings);
                            localeValue = "";
                            localisationStrings = null;
                        }
                        xpp.getText();
                        // Resetting here keeps text after a closing tag from being credited to the
                        // closed element.
                        tagName = "";
                        break;

                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<String> getAllowStrings() {
        return this.allowStrings;
    }

    public Set<ProjectModule> getModules() {
        return this.modules;
    }

    /**
     * Splits the comma separated list, skipping empty entries.
     */
    public final void parseAllowStrings(String allowStringItems) {
        // For example, "a,,b," yields "a" and "b": empty entries are skipped and spaces are kept,
        // so "a, b" yields "a" and " b".
        char[] chars = allowStringItems.toCharArray();
        int textLength = chars.length;
        int linePos = 0;
        int lineLength = 0;

        for (int chPos = 0; chPos < textLength; chPos++) {
            boolean chIsComma = (chars[chPos] == ',');
            if (chIsComma) {
                if (lineLength > 0) {
                    this.allowStrings.add(new String(chars, linePos, lineLength));
                }

                // The next entry starts just after the comma.
                linePos = (chPos + 1);
                lineLength = 0;
            } else {
                lineLength++;
            }
        }

        // Adds the last entry, which has no trailing comma.
        if (lineLength > 0) {
            this.allowStrings.add(new String(chars, linePos, lineLength));
        }
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     *  entries are comma separated, name and version are split at the first ':'
     */
    public final void parseModules(String text) {
        // For example, "core:1.2,ui:3.0" gives name core, version 1.2 and name ui, version 3.0,
        // while "a:b:c" gives name a, version "b:c". An entry without ':' makes substring(0, -1)
        // throw, which ends parsing of that file.
        String[] itemsList = text.split(",");
        ProjectModule item = null;
        for (String str : itemsList) {
            item = new ProjectModule();
            item.name = str.substring(0, str.indexOf(":"));
            item.version = str.substring(str.indexOf(":") + 1, str.length());
            this.modules.add(item);
        }
    }

    public boolean isMetaFound() {
        return this.metaFound;
    }


    @Override
    public String toString() {
        // Reports only counts and the package name, never the string values.
        return "SydalioMeta : " +
                "allowStrings: " + allowStrings.size() +
                "; modules : " + modules.size() + " package name : " + packageName +
                "; referenced strings: (languages: " + this.referenceStrings.keySet().size() + "; references: " + countReferences() + ")";
    }
}
