// Stand-in for TakePhoto's TakePhotoOptions (library not served): the system gallery is always used and pictures are not rotated.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
