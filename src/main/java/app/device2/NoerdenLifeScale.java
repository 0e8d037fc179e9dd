package app.device2;

/**
 * Add flow for this model, identified by serial number.
 */
public class NoerdenLifeScale extends DeviceAddPresenter {

    @Override
    protected String getModelName() {
        return "Noerden-LIFE";
    }

    /**
     * The identifier is the model's getSn() value, not a mac.
     */
    @Override
    protected String getIdentifier() {
        return deviceModel.getSn();
    }
}
