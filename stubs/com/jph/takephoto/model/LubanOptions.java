// Stand-in for TakePhoto's LubanOptions (library not served): the bounds a compressed picture must fit.
package com.jph.takephoto.model;

public class LubanOptions {
    int maxWidth;
    int maxHeight;
    int maxSize;

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        /** The compression level of the Luban engine, which is not rebuilt here. */
        public Builder setGear(int gear) {
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
