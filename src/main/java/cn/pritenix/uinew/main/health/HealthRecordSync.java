/*
 * Final, empty class with no fields, methods or behavior.
 */
package cn.pritenix.uinew.main.health;

public final class HealthRecordSync {
}
