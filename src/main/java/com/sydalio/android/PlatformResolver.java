/*
 * Picks the app's platform from the runtime and maps each platform to a fixed code string; without
 * a runtime it assumes Android.
 */
package com.sydalio.android;

import androidx.annotation.Nullable;

public class PlatformResolver {

    public enum PlatformType {
        AL_PLATFORM_TYPE_ANDROID,
        AL_PLATFORM_TYPE_FLUTTER,
        AL_PLATFORM_TYPE_RN;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static PlatformType[] all() {
            return new PlatformType[] {AL_PLATFORM_TYPE_ANDROID, AL_PLATFORM_TYPE_FLUTTER, AL_PLATFORM_TYPE_RN};
        }
    }

    public PlatformType detectPlatform(@Nullable AppRuntime runtime) {
        PlatformType result = PlatformType.AL_PLATFORM_TYPE_ANDROID;
        if (runtime != null) {
            // Flutter is checked first, so a runtime reporting both gives FLUTTER.
            if (runtime.isFlutterInUse()) {
                result = PlatformType.AL_PLATFORM_TYPE_FLUTTER;
            } else if (runtime.isReactNativeInUse()) {
                result = PlatformType.AL_PLATFORM_TYPE_RN;
            }
        }
        return result;
    }

    public String platformCode(PlatformType platformType) {
        switch (platformType) {
            case AL_PLATFORM_TYPE_FLUTTER:
                return "10";
            case AL_PLATFORM_TYPE_RN:
                return "11";
            // Android falls to the default branch.
            default:
                return "8";
        }
    }
}
