/*
 * Single-method test that accepts or rejects an int value.
 */
package ble.callback3;

public interface IntChecker {
    boolean check(int data);
}
