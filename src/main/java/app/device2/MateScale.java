/*
 * Reuses LifeScale but accepts names containing "p300" (case-sensitive) or "NOERDEN-MW" in any
 * case, labeled "mate" and "P3014".
 */
package app.device2;

public class MateScale extends LifeScale {
    @Override
    protected boolean matchesName(String broadcastName) {
            return broadcastName.contains("p300") || broadcastName.toUpperCase().contains("NOERDEN-MW".toUpperCase());
    }

    @Override
    protected String getMarketType() {
        return "mate";
    }

    @Override
    protected String getTypeName() {
        return "P3014";
    }
}
