package model;

/**
 * Bean indexes, inclusive, that a sleep period covers in the analysed list.
 */
public class SegmentRange {
    private final int startIndex;
    private final int endIndex;

    public SegmentRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
