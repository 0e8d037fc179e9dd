package cn.pritenix.protocol.scale.helper;

/**
 * Scale display units with the two-hex-digit code the scale frames carry ("00" is kilograms, the
 * unit a reading with an unknown code falls back to).
 */
public enum Units {
    UNIT_KG("00");

    private final String code;

    Units(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
