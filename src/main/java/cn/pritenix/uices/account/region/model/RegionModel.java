/*
 * Holds one selectable region: its display name, region code, an index into a list of region
 * names, an ISO code and a selected flag. Instances are serializable and sort by display name
 * under Chinese-locale collation. getDefault builds a model whose name index is 0 and whose region
 * code is the product id from the environment config, leaving the other fields unset.
 */
package cn.pritenix.uices.account.region.model;

import app.util.EnvConfig;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class RegionModel implements Comparable<RegionModel>, Serializable {
    private String displayCountry;
    private String regionCode;
    private int regionNameIndex;
    private String isoCode;
    private boolean selected;

    public static RegionModel getDefault() {
        RegionModel regionModel = new RegionModel();
        regionModel.setRegionNameIndex(0);
        regionModel.setRegionCode(EnvConfig.getInstance().getProductId());
        return regionModel;
    }

    public String getDisplayCountry() {
        return displayCountry;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getRegionNameIndex() {
        return regionNameIndex;
    }

    /**
     * Returns false whatever the fields hold.
     */
    public boolean isAsia() {
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDisplayCountry(String displayCountry) {
        this.displayCountry = displayCountry;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionNameIndex(int regionNameIndex) {
        this.regionNameIndex = regionNameIndex;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(RegionModel liveRegionModel) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        String name = this.displayCountry;
        String otherName = liveRegionModel.getDisplayCountry();
        // Runs the collator twice and folds its result to exactly -1, 0 or 1, so callers can rely
        // on those three values only.
        return collator.compare(name, otherName) < 0 ? -1 : collator.compare(name, otherName) > 0 ? 1 : 0;
    }

}
