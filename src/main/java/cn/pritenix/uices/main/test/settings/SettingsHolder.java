/*
 * Declares an empty final class with no fields or methods.
 */
package cn.pritenix.uices.main.test.settings;

public final class SettingsHolder {
}
