/*
 * Holds one chart band: a value range from minValue to maxValue, a color int and several text
 * labels. Values are set once in the constructor and then only read through getters and toString.
 */
package app.chart.model;

public class ChartSegment {

    private String customText, topDescriptionText,
            descriptionText, descriptionBottomExText;
    private float minValue, maxValue;
    private int color;

    /**
     * Only four of the six text and value fields are set here, and no setters exist, so a segment
     * cannot change after it is built.
     */
    public ChartSegment(String descriptionText, String descriptionBottomExText, float minValue, float maxValue,
                        int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.descriptionText = descriptionText;
        this.descriptionBottomExText = descriptionBottomExText;
        this.color = color;
    }


    public int getColor() {
        return color;
    }

    public String getCustomText() {
        return customText;
    }

    public String getDescriptionBottomExText() {
        return descriptionBottomExText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public String getTopDescriptionText() {
        return topDescriptionText;
    }

    @Override
    public String toString() {
        // Prints all seven fields under the label "Segment". String concatenation turns any unset
        // text field into the literal word null.
        return "Segment{" +
                "customText='" + customText + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", topDescriptionText='" + topDescriptionText + '\'' +
                ", descriptionBottomExText='" + descriptionBottomExText + '\'' +
                ", color=" + color +
                ", minValue=" + minValue +
                ", maxValue=" + maxValue +
                '}';
    }
}
