/*
 * Declares an empty final class with no fields or methods.
 */
package cn.pritenix.common.utils;

public final class ReservedD {
}
