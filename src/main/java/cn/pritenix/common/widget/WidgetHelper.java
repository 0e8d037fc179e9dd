/*
 * Declares an empty final class with no methods or fields.
 */
package cn.pritenix.common.widget;

public final class WidgetHelper {
}
