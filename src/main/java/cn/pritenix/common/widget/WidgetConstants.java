/*
 * Declares an empty final class holding no constants, fields or methods.
 */
package cn.pritenix.common.widget;

public final class WidgetConstants {
}
