/*
 * A checked exception that carries only a message and adds nothing to Exception.
 */
package no.qualaria.android.dfu.internal.exception;

public class DeviceDisconnectedException extends Exception {
	private static final long serialVersionUID = -6901728550661937942L;

	public DeviceDisconnectedException(final String message) {
		super(message);
	}
}
