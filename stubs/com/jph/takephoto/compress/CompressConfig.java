// Stand-in for TakePhoto's CompressConfig (library not served): compress to the Luban bounds, keeping the original file.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

public class CompressConfig {
    private final LubanOptions lubanOptions;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    /** The original is always kept: the compressed picture is written beside it. */
    public CompressConfig enableReserveRaw(boolean reserveRaw) {
        return this;
    }
}
