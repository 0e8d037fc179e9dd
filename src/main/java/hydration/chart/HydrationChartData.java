package hydration.chart;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Data class for hydration chart information
 */

public class HydrationChartData {
    /**
     * All intake values are sums of the parsed record quantities.
     */
    private long totalIntake;           // Total intake of all beverages
    /**
     * Holds the average daily intake over distinct record dates. The previous period's sum only
     * chooses the label text.
     */
    private long previousIntake;    // Average daily intake
    /**
     * Summed quantity from matching device records, rounded up to blocks of 600.
     */
    private int bottleCount;         // Bottle count from device records
    private String message;            // Summary message
    private long waterIntake;          // Pure water intake
    private long otherIntake;        // Other beverage intake
    private long averageWaterIntake; // Average daily water intake
    private long averageOtherIntake; // Average daily other beverage intake
    /**
     * Non-water types only, in first-seen order and without duplicates.
     */
    private List<String> drinkTypes;// List of beverage types consumed
    private String label;              // Progress comparison text
    /**
     * Null when no day sums above zero.
     */
    private String dateRange;         // Key of the day with the highest intake
    private long maxDailyIntake;      // Maximum daily intake
    /**
     * labels[0] is the last key of the source map, and each index matches an entry's x value.
     */
    private String[] labels;           // Array of day labels
    /**
     * Each inner list is one run of consecutive non-empty days. An empty day is its own list with
     * a single zero point.
     */
    private List<List<Entry>> lineEntries;    // Line chart entries
    private List<List<BarEntry>> barEntries;  // Bar chart entries
    /**
     * Sum of the per-day ceil(sum / 600) values, e.g. days of 1250 and 600 give 3 + 1 = 4.
     */
    private long totalBlocks;         // Total blocks for bar chart

    public HydrationChartData() {
    }

    // Getters and setters
    public void setWaterIntake(long waterIntake) {
        this.waterIntake = waterIntake;
    }

    public void setBottleCount(int bottleCount) {
        this.bottleCount = bottleCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getPreviousIntake() {
        return previousIntake;
    }

    public String getDateRange() {
        return dateRange;
    }

    public long getMaxDailyIntake() {
        return maxDailyIntake;
    }

    public String[] getLabels() {
        return labels;
    }

    public List<List<Entry>> getLineEntries() {
        return lineEntries;
    }

    public List<List<BarEntry>> getBarEntries() {
        return barEntries;
    }

    public long getTotalBlocks() {
        return totalBlocks;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getDrinkTypes() {
        return drinkTypes;
    }

    public long getTotalIntake() {
        return totalIntake;
    }

    public int getBottleCount() {
        return bottleCount;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Check if summary data is available
     * @return true if labels array is not empty and less than 12 entries
     */
    public boolean hasSummary() {
        String[] labels = this.labels;
        // The 12-label bound matches the week branch of the presenter's label choice.
        return labels != null && labels.length != 0 && labels.length < 12;
    }

    public void setAverageOtherIntake(long averageOtherIntake) {
        this.averageOtherIntake = averageOtherIntake;
    }

    public void setAverageWaterIntake(long averageWaterIntake) {
        this.averageWaterIntake = averageWaterIntake;
    }

    public void setPreviousIntake(long previousIntake) {
        this.previousIntake = previousIntake;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setMaxDailyIntake(long maxDailyIntake) {
        this.maxDailyIntake = maxDailyIntake;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setLineEntries(List<List<Entry>> lineEntries) {
        this.lineEntries = lineEntries;
    }

    public void setBarEntries(List<List<BarEntry>> barEntries) {
        this.barEntries = barEntries;
    }

    public void setTotalBlocks(long totalBlocks) {
        this.totalBlocks = totalBlocks;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDrinkTypes(List<String> drinkTypes) {
        this.drinkTypes = drinkTypes;
    }

    public void setOtherIntake(long otherIntake) {
        this.otherIntake = otherIntake;
    }

    public void setTotalIntake(long totalIntake) {
        this.totalIntake = totalIntake;
    }
}
