/*
 * Holds no members, and being final it cannot be subclassed.
 */
package cn.pritenix;

public final class Constants {
}
