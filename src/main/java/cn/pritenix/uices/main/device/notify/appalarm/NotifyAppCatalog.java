/*
 * Builds the notification-app items shown by the view from the NotifySetting list read from the
 * device, and turns edited items back into settings. The constructor fills per-instance maps keyed
 * by NotifyType (which types to show, glyph string, label, rank) and a static set read through
 * isSpecial. Everything buildItems needs is therefore ready once construction ends. buildItems
 * keeps only the settings whose type was loaded as shown, maps each to a NotifyAppItem and sorts
 * them by label. toSettings goes the other way, one setting per item. Which types are shown
 * depends on two feature flags and, for LINE, a device check.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import android.content.Context;

import cn.pritenix.app.R;
import app.prefs.FeatureFlags;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.PinyinUtils;

import com.sydalio.android.SydalioHelper;
import com.smart.notifycomponent.NotifyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.notify2.NotifySetting;

class NotifyAppCatalog {

    /**
     * Types that buildItems keeps; a setting whose type is not in this set is dropped. Exactly one
     * of loadFullTypes or loadBasicTypes fills it.
     */
    private Set<NotifyType> enabledTypes = new HashSet<>();
    /**
     * Glyph string per type, read from string resources; toItem passes it on as the item's icon.
     */
    private Map<NotifyType, String> glyphs = new HashMap<>();
    private Map<NotifyType, Integer> legacyCodes = new HashMap<>();
    /**
     * Rank per type, set for all 19 types that either load method can enable, so the int unboxing
     * in toItem always finds a value for a shown type.
     */
    private Map<NotifyType, Integer> ranks = new HashMap<>();
    /**
     * Display label per type; buildItems also sorts on it after pinyin conversion.
     */
    private Map<NotifyType, String> labels = new HashMap<>();

    /**
     * Static, so every instance shares it and each constructor fills it. HashSet drops repeats, so
     * building several catalogs does not grow it. Until one catalog has been constructed it is
     * empty and isSpecial returns false for every type.
     */
    private static Set<NotifyType> specialTypes = new HashSet<>();

    public NotifyAppCatalog(Context context) {
        // Either flag picks the full set of 19 types (18, plus LINE on devices that pass the BLE
        // check); otherwise only the six basic ones are shown. Ranks and special types are loaded
        // the same way in both cases.
        if (FeatureFlags.isMetricUnits() || FeatureFlags.isAutoUpdateEnabled()) {
            loadFullTypes(context);
        } else {
            loadBasicTypes(context);
        }
        loadRanks(context);
        loadSpecialTypes();
    }

    /**
     * Glyph, label and rank come from this catalog's maps; the on/off state comes from the setting
     * itself. buildItems calls this only for enabled types, all of which have a rank. A type
     * without a rank would throw a NullPointerException when the Integer is unboxed.
     */
    private NotifyAppItem toItem(NotifySetting setting) {
        NotifyType type = setting.getType();
        String icon = glyphs.get(type);
        String label = labels.get(type);
        boolean enabled = setting.isEnabled();
        int rank = ranks.get(type);
        return new NotifyAppItem(icon, label, enabled, rank, type);
    }

    private void loadFullTypes(Context context) {
        enabledTypes.add(NotifyType.QQ);
        enabledTypes.add(NotifyType.WX);
        enabledTypes.add(NotifyType.SINA_WEIBO);
        enabledTypes.add(NotifyType.FACKBOOK);
        enabledTypes.add(NotifyType.TWITTER);
        enabledTypes.add(NotifyType.WHATAPP);
        enabledTypes.add(NotifyType.DINGTALK);
        enabledTypes.add(NotifyType.MOMO);
        enabledTypes.add(NotifyType.ZHIHU);
        enabledTypes.add(NotifyType.DOUBAN);
        enabledTypes.add(NotifyType.INSTAGRAM);
        enabledTypes.add(NotifyType.LINKEDIN);
        enabledTypes.add(NotifyType.SNAPCHAT);
        enabledTypes.add(NotifyType.MESSAGER);
        enabledTypes.add(NotifyType.GMAIL);
        enabledTypes.add(NotifyType.TELEGRAM);
        enabledTypes.add(NotifyType.VIBER);
        enabledTypes.add(NotifyType.KAkAO_TALK);
        // LINE is shown only when this device check passes, but its glyph and label below are
        // stored either way, so the maps can hold entries for a type that buildItems never
        // returns.
        if (DeviceUtils.isBleVersionAtLeast26()) {
            enabledTypes.add(NotifyType.LINE);
        }

        glyphs.put(NotifyType.QQ, SydalioHelper.getString(context, R.string.glyph_unicode_qq));
        glyphs.put(NotifyType.WX, SydalioHelper.getString(context, R.string.glyph_unicode_wechat));
        glyphs.put(NotifyType.SINA_WEIBO, SydalioHelper.getString(context, R.string.glyph_unicode_weibo));
        glyphs.put(NotifyType.FACKBOOK, SydalioHelper.getString(context, R.string.glyph_unicode_facebook));
        glyphs.put(NotifyType.TWITTER, SydalioHelper.getString(context, R.string.glyph_unicode_twitter));
        glyphs.put(NotifyType.WHATAPP, SydalioHelper.getString(context, R.string.glyph_unicode_whatsapp));
        glyphs.put(NotifyType.DINGTALK, SydalioHelper.getString(context, R.string.glyph_unicode_dingtalk));
        glyphs.put(NotifyType.MOMO, SydalioHelper.getString(context, R.string.glyph_unicode_momo));
        glyphs.put(NotifyType.ZHIHU, SydalioHelper.getString(context, R.string.glyph_unicode_zhihu));
        glyphs.put(NotifyType.DOUBAN, SydalioHelper.getString(context, R.string.glyph_unicode_douban));
        glyphs.put(NotifyType.INSTAGRAM, SydalioHelper.getString(context, R.string.glyph_unicode_instagram));
        glyphs.put(NotifyType.LINKEDIN, SydalioHelper.getString(context, R.string.glyph_unicode_linkedin));
        glyphs.put(NotifyType.SNAPCHAT, SydalioHelper.getString(context, R.string.glyph_unicode_snapchat));
        glyphs.put(NotifyType.LINE, SydalioHelper.getString(context, R.string.glyph_unicode_line));
        glyphs.put(NotifyType.MESSAGER, SydalioHelper.getString(context, R.string.glyph_unicode_messenger));
        glyphs.put(NotifyType.GMAIL, SydalioHelper.getString(context, R.string.glyph_unicode_gmail));
        glyphs.put(NotifyType.TELEGRAM, SydalioHelper.getString(context, R.string.glyph_unicode_telegram));
        glyphs.put(NotifyType.VIBER, SydalioHelper.getString(context, R.string.glyph_unicode_viber));
        glyphs.put(NotifyType.KAkAO_TALK, SydalioHelper.getString(context, R.string.glyph_unicode_kakaotalk));


        labels.put(NotifyType.MESSAGER, SydalioHelper.getString(context, R.string.txt_facebook_messager_label));
        labels.put(NotifyType.QQ, SydalioHelper.getString(context, R.string.txt_qq_label));
        labels.put(NotifyType.WX, SydalioHelper.getString(context, R.string.txt_wechat_label));
        labels.put(NotifyType.SINA_WEIBO, SydalioHelper.getString(context, R.string.txt_weibo_label));
        labels.put(NotifyType.FACKBOOK, SydalioHelper.getString(context, R.string.txt_facebook_label));
        labels.put(NotifyType.TWITTER, SydalioHelper.getString(context, R.string.txt_twitter_label));
        labels.put(NotifyType.WHATAPP, SydalioHelper.getString(context, R.string.txt_whatsapp_label));
        labels.put(NotifyType.DINGTALK, SydalioHelper.getString(context, R.string.txt_dingding_label));
        labels.put(NotifyType.MOMO, SydalioHelper.getString(context, R.string.txt_momo_label));
        labels.put(NotifyType.ZHIHU, SydalioHelper.getString(context, R.string.txt_zhihu_label));
        labels.put(NotifyType.DOUBAN, SydalioHelper.getString(context, R.string.txt_douban_label));
        labels.put(NotifyType.INSTAGRAM, SydalioHelper.getString(context, R.string.txt_instagram_label));
        labels.put(NotifyType.LINKEDIN, SydalioHelper.getString(context, R.string.txt_linkedlin_label));
        labels.put(NotifyType.SNAPCHAT, SydalioHelper.getString(context, R.string.txt_snapchat_label));
        labels.put(NotifyType.LINE, SydalioHelper.getString(context, R.string.txt_line_line));
        labels.put(NotifyType.GMAIL, SydalioHelper.getString(context, R.string.txt_gamil_label));
        labels.put(NotifyType.TELEGRAM, SydalioHelper.getString(context, R.string.txt_telegram_label));
        labels.put(NotifyType.VIBER, SydalioHelper.getString(context, R.string.txt_viber_label));
        labels.put(NotifyType.KAkAO_TALK, SydalioHelper.getString(context, R.string.txt_kakao_talK_label));

    }

    /**
     * Uses the same glyph and label resources as the full set, limited to six types. loadRanks
     * still stores ranks for the other types, but no item reaches them.
     */
    private void loadBasicTypes(Context context) {
        enabledTypes.add(NotifyType.QQ);
        enabledTypes.add(NotifyType.WX);
        enabledTypes.add(NotifyType.SINA_WEIBO);
        enabledTypes.add(NotifyType.FACKBOOK);
        enabledTypes.add(NotifyType.TWITTER);
        enabledTypes.add(NotifyType.WHATAPP);
        glyphs.put(NotifyType.QQ, SydalioHelper.getString(context, R.string.glyph_unicode_qq));
        glyphs.put(NotifyType.WX, SydalioHelper.getString(context, R.string.glyph_unicode_wechat));
        glyphs.put(NotifyType.SINA_WEIBO, SydalioHelper.getString(context, R.string.glyph_unicode_weibo));
        glyphs.put(NotifyType.FACKBOOK, SydalioHelper.getString(context, R.string.glyph_unicode_facebook));
        glyphs.put(NotifyType.TWITTER, SydalioHelper.getString(context, R.string.glyph_unicode_twitter));
        glyphs.put(NotifyType.WHATAPP, SydalioHelper.getString(context, R.string.glyph_unicode_whatsapp));
        // labels in string

        labels.put(NotifyType.QQ, SydalioHelper.getString(context, R.string.txt_qq_label));
        labels.put(NotifyType.WX, SydalioHelper.getString(context, R.string.txt_wechat_label));
        labels.put(NotifyType.SINA_WEIBO, SydalioHelper.getString(context, R.string.txt_weibo_label));
        labels.put(NotifyType.FACKBOOK, SydalioHelper.getString(context, R.string.txt_facebook_label));
        labels.put(NotifyType.TWITTER, SydalioHelper.getString(context, R.string.txt_twitter_label));
        labels.put(NotifyType.WHATAPP, SydalioHelper.getString(context, R.string.txt_whatsapp_label));
    }

    /**
     * Ranks are unique and increase in the order listed, from 100 for QQ to 11500 for KAkAO_TALK,
     * with close neighbours such as 1400, 1402 and 1405. They are copied into each item unchanged;
     * buildItems sorts by label, not by rank.
     */
    private void loadRanks(Context context) {
        ranks.put(NotifyType.QQ, 100);
        ranks.put(NotifyType.WX, 200);
        ranks.put(NotifyType.SINA_WEIBO, 300);
        ranks.put(NotifyType.DINGTALK, 700);
        ranks.put(NotifyType.MOMO, 800);
        ranks.put(NotifyType.ZHIHU, 900);
        ranks.put(NotifyType.DOUBAN, 1000);
        ranks.put(NotifyType.FACKBOOK, 1400);
        ranks.put(NotifyType.MESSAGER, 1402);
        ranks.put(NotifyType.GMAIL, 1405);
        ranks.put(NotifyType.INSTAGRAM, 1410);
        ranks.put(NotifyType.TELEGRAM, 1450);
        ranks.put(NotifyType.TWITTER, 1500);
        ranks.put(NotifyType.VIBER, 1550);
        ranks.put(NotifyType.WHATAPP, 1600);
        ranks.put(NotifyType.LINKEDIN, 11200);
        ranks.put(NotifyType.SNAPCHAT, 11300);
        ranks.put(NotifyType.LINE, 11400);
        ranks.put(NotifyType.KAkAO_TALK, 11500);
    }

    /**
     * Thirteen types that isSpecial reports. The set does not depend on which types are shown, so
     * it holds types such as LINE and GMAIL whether or not they are enabled.
     */
    private void loadSpecialTypes() {
        specialTypes.add(NotifyType.FACKBOOK);
        specialTypes.add(NotifyType.MESSAGER);
        specialTypes.add(NotifyType.GMAIL);
        specialTypes.add(NotifyType.INSTAGRAM);
        specialTypes.add(NotifyType.LINE);
        specialTypes.add(NotifyType.LINKEDIN);
        specialTypes.add(NotifyType.SNAPCHAT);
        specialTypes.add(NotifyType.TELEGRAM);
        specialTypes.add(NotifyType.TWITTER);
        specialTypes.add(NotifyType.VIBER);
        specialTypes.add(NotifyType.WX);
        specialTypes.add(NotifyType.WHATAPP);
        specialTypes.add(NotifyType.KAkAO_TALK);
    }

    /**
     * Linear scan with the same result as enabledTypes.contains(type). It compares with ==, so a
     * type matches only if it is the same instance the load methods added.
     */
    private boolean isEnabled(NotifySetting setting) {
        NotifyType type = setting.getType();
        for (NotifyType enabledType : enabledTypes) {
            if (enabledType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static lookup that needs no instance, but its answer reflects the set the constructors fill
     * (see specialTypes).
     */
    public static boolean isSpecial(NotifyType type) {
        return specialTypes.contains(type);
    }

    /**
     * The result may be shorter than the input, because settings for types not in enabledTypes are
     * skipped, and an empty input gives an empty list. Example: with the basic set, a device list
     * [QQ, LINE, WX] gives two items, QQ and WX, in label order.
     */
    public List<NotifyAppItem> buildItems(List<NotifySetting> settingList) {
        List<NotifyAppItem> notifyItemList = new ArrayList<>();
        for (NotifySetting setting : settingList) {
            if (isEnabled(setting)) {
                notifyItemList.add(toItem(setting));
            }
        }
        // Collections.sort is stable, so two items whose pinyin strings are equal keep their order
        // from settingList.
        Collections.sort(notifyItemList, (o1, o2) -> compareByLabel(o1, o2));
        return notifyItemList;
    }

    /**
     * Compares the PinyinUtils.toPinyinString results of both labels with String.compareTo, so the
     * order follows those strings rather than the raw labels.
     */
    private static int compareByLabel(NotifyAppItem o1, NotifyAppItem o2) {
        return PinyinUtils.toPinyinString(o1.getLabel()).compareTo(PinyinUtils.toPinyinString(o2.getLabel()));
    }

    /**
     * Reverses buildItems for the edited state: one setting per item, in the same order, carrying
     * only type and isOpen. Types that buildItems filtered out are absent, so a caller that needs
     * the full device list must merge this result into it, as the presenter does.
     */
    public List<NotifySetting> toSettings(List<NotifyAppItem> items) {
        List<NotifySetting> list = new ArrayList<>();
        for (NotifyAppItem item : items) {
            list.add(new NotifySetting(item.getNotifyType(), item.isOpen()));
        }
        return list;
    }
}
