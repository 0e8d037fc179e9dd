package app.sync2;

public class ValueDecoder {

    // Converts a value in hundredths to a half-step value, capped at 15.
    public static float decode(int value) {
        // For example, 1245 gives 12.5, 1285 gives 13, and 1620 gives 16, which is capped to 15.
        int last = value % 100;
        float number;
        if (last < 30) {
            number = value / 100;
        } else if (last <= 80) {
            number = value / 100 + 0.5f;
        } else if (last <= 99) {
            number = value / 100 + 1;
        } else {
            number = 0;
        }
        return number >= 15 ? 15 : number;
    }
}
