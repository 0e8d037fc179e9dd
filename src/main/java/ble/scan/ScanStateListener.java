/*
 * Scan state callbacks; both scanners call onStart when their timeout stops a scan.
 */
package ble.scan;

public interface ScanStateListener {
    void onStart();

    void onStop();
}
