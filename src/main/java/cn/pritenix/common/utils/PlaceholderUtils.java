/*
 * Declares an empty final class with no fields, methods or constructor.
 */
package cn.pritenix.common.utils;

public final class PlaceholderUtils {

}
