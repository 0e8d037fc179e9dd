/*
 * Declares an empty final class with no members at all.
 */
package cn.pritenix.uices.main.profile.remind;

public final class ReminderConstants {
}
