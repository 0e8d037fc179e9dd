/*
 * Declares a final class with no fields, methods or state.
 */
package cn.pritenix.common.utils;

public final class EmptyHelper {
}
