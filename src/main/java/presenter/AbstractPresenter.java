/*
 * Base for presenters that take both alarm events and outgoing requests, keeping the Bluetooth
 * state and time-sync manager given at construction for subclasses.
 */
package presenter;

import device.core.BluetoothState;

import app.ble.timesync.TimeCompatManager;

public abstract class AbstractPresenter implements AlarmEventListener, PresenterRequests{

    protected BluetoothState connection = null;
    protected TimeCompatManager session;

    public AbstractPresenter(BluetoothState connection, TimeCompatManager session){
        this.connection = connection;
        this.session = session;
    }
}
