/*
 * Declares an interface with no methods, usable as a marker type.
 */
package cn.pritenix.common.widget;

public interface WidgetMarker {
}
