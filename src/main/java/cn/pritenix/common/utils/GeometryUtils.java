/*
 * Converts between degrees and radians, and between angles and screen points where y grows
 * downward. Both calculateBearing and getPointOnCircle measure angles clockwise from straight up,
 * so 0 is above the centre, 90 right, 180 below and 270 left.
 */
package cn.pritenix.common.utils;

import android.graphics.PointF;

public class GeometryUtils {

    /**
     * 角度换为弧度
     */
    public static double toRadians(float angdeg) {
        // Divides by 180 in float before multiplying by pi as a double.
        return angdeg / 180.0F * 3.141592653589793D;
    }


    /**
     * 定位(x1,y1)点到(x2,y2)点的角度 注意：x轴向右为正向，y轴向下为正向
     *
     * @param limitMaxDistance 距离限制，如果(x1,y1)点到(x2,y2)的距离超过此限制，则返回-1
     */
    public static float calculateBearing(float x1, float y1, float x2, float y2, float limitMaxDistance) {
        float bearing;

        float offsetY = y1 - y2;
        float offsetX = x1 - x2;

        // A limit of zero or less disables the check; otherwise any offset or the straight-line
        // distance above the limit returns -1.
        if (limitMaxDistance > 0 && (Math.abs(offsetY) > limitMaxDistance || Math.abs(offsetX) > limitMaxDistance || Math.sqrt(
                offsetY * offsetY + offsetX * offsetX) > limitMaxDistance)) {
            return -1f;
        }

        // Gives the angle of (x1,y1) around (x2,y2). A point to the left (offsetY 0, x1 < x2)
        // gives 270. A point directly above (offsetX 0, offsetY negative) takes the else branch,
        // where atan of negative infinity gives 90 - 90 = 0. Coincident points give NaN.
        bearing = (float) (x1 < x2 ? 270 + toDegrees(Math.atan(offsetY / offsetX))
                : 90 + toDegrees(Math.atan(offsetY / offsetX)));
        return bearing;

    }


    /**
     * 弧度换为角度
     */
    public static double toDegrees(double angrad) {
        return 180.0D * angrad / Math.PI;
    }

    /**
     * @param radius  圆半径
     * @param originX 圆心X
     * @param originY 圆心Y
     * @return 返回圆上的坐标点
     */
    public static PointF getPointOnCircle(float angle, float radius, float originX, float originY) {

        PointF point = new PointF();

        //注:角度值要减去90
        double radian = toRadians(angle - 90);

        // The 90-degree shift puts angle 0 at (originX, originY - radius), directly above the
        // centre, and angle 90 at (originX + radius, originY).
        float x = (float) (originX + radius * Math.cos(radian));
        float y = (float) (originY + radius * Math.sin(radian));

        point.set(x, y);
        return point;
    }


}
