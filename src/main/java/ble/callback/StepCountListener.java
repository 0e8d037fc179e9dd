/*
 * Callback that receives a single integer through sumStep.
 */
package ble.callback;

public interface StepCountListener {
    void sumStep(int i);
}
