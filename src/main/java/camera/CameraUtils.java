/*
 * Static helpers that size a camera layout to 16:9 and pick a camera size from a supported list.
 * The choice is either the closest width among sizes near a target aspect ratio, with a fallback
 * when none is near, or the largest by area. Each chooser sorts the caller's list in place,
 * ascending by pixel area.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.ViewGroup;

import app.util.DensityUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
    public CameraUtils() {
    }

    /**
     * 调整布局尺寸
     */
    public static void adjustLayoutSize(Context context, ViewGroup layout) {
        // 设定布局大小
        int screenWidth = DensityUtils.getScreenWidth(context);
        int screenHeight = DensityUtils.getScreenHeight(context);
        int layoutHeight = 0;
        // A portrait screen gets height = width × 16/9 and a landscape one gets width × 9/16, e.g.
        // width 1080 in portrait gives 1920. The width and height are written into the existing
        // params object.
        if (screenHeight > screenWidth) {
            layoutHeight = (int) (screenWidth * (16.0 / 9.0));
        } else {
            layoutHeight = (int) (screenWidth / (16.0 / 9.0));
        }

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = layoutHeight;
    }

    /**
     * Keeps sizes whose ratio is within 0.17 of width/height and that are at least 320 wide, then
     * picks the one whose width is nearest the target. Because of <= and the ascending sort, ties
     * go to the larger area. E.g. for a target of 1920x1080 (ratio 1.78), 1280x720 and 1920x1080
     * both qualify, and 1920x1080 wins with difference 0.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, double width, double height) {
        if(sizes == null) {
            return null;
        } else {
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;
            double targetRatio = width / height;
            Collections.sort(sizes, new CameraUtils.SizeComparator());
            double minFallbackDiff = Double.MAX_VALUE;

            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / (double) size.height;
                if(Math.abs(ratio - targetRatio) > 0.17D) {
                    continue;
                }

                if(size.width < 320) {
                    continue;
                }

                double diff = Math.abs((double)size.width - width);
                if(diff <= minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }

            // 没有比例相近的尺寸时，取宽度最接近的
            if(optimalSize == null) {
                // The fallback ignores both ratio and minimum width, so any non-empty list yields
                // a size.
                for (Camera.Size size : sizes) {
                    double diff = Math.abs((double)size.width - width);
                    if(diff <= minFallbackDiff) {
                        optimalSize = size;
                        minFallbackDiff = diff;
                    }
                }
            }

            return optimalSize;
        }
    }

    /**
     * The ascending sort leaves the largest area last, and that size is returned; a null list
     * returns null.
     */
    public static Camera.Size getLargestSize(List<Camera.Size> sizes) {
        if(sizes == null) {
            return null;
        } else {
            Camera.Size largest = null;
            Collections.sort(sizes, new CameraUtils.SizeComparator());
            int last = sizes.size() - 1;
            if(last >= 0) {
                largest = sizes.get(last);
                if(largest.width <= 1920) {
                    Build.BRAND.endsWith("sumsung");
                }
            }

            return largest == null ? sizes.get(last) : largest;
        }
    }

    /**
     * Like getOptimalPreviewSize but with a ratio tolerance of 0.02 and no minimum width; ties
     * again go to the larger area.
     */
    public static Camera.Size getOptimalSizeByRatio(List<Camera.Size> sizes, double width, double height) {
        if (sizes == null) return null;
        Camera.Size optimalSize = null;
        double minDiff1 = Double.MAX_VALUE;
        double minDiff2 = Double.MAX_VALUE;
        double ratio = width / height;

        int targetWidth = (int) width;
        Collections.sort(sizes, new SizeComparator()); // 从小到大排序
        for (Camera.Size size : sizes) {
            double ratioCur = size.width * 1.0 / size.height;
            if (Math.abs(ratioCur - ratio) > 0.02) {
                continue;
            }
            double minLine = Math.abs(size.width - targetWidth);
            if (minLine <= minDiff1) {
                optimalSize = size;
                minDiff1 = minLine;
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                double ratioCur = size.width * 1.0 / size.height;
                double minLine = Math.abs(ratioCur - ratio);
                // The choice is replaced by any size at least as close in ratio as the current
                // pick, or within 0.1 of the target. A later near size can therefore override a
                // closer earlier one. E.g. for target 1.70: 640x480 (off by 0.37) is chosen, then
                // 1280x720 (off by 0.078) replaces it, and 1440x1080 (off by 0.37) does not.
                if (minLine <= minDiff2 || minLine < 0.1) {
                    optimalSize = size;
                    minDiff2 = minLine;
                }
            }
        }
        return optimalSize;
    }

    private static class SizeComparator implements Comparator<Camera.Size> {
        private SizeComparator() {
        }

        @Override
        public int compare(Camera.Size first, Camera.Size second) {
            // Orders by width × height, e.g. 1280x720 (921600) before 1080x1080 (1166400). Equal
            // areas compare as 0 and keep their order, since Collections.sort is stable.
            return first.width * first.height - second.width * second.height;
        }
    }
}
