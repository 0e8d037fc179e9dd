/*
 * Variant of NoerdenLifeScale that changes only the model name it returns.
 */
package app.device2;

public class MateDeviceSetup extends NoerdenLifeScale {

    @Override
    protected String getModelName() {
        return "Noerden-MATE";
    }
}
