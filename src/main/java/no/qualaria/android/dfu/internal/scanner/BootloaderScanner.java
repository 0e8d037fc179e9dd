package no.qualaria.android.dfu.internal.scanner;

import androidx.annotation.Nullable;

/**
 * Fields declared here are implicitly public static final, shared by every implementation. Callers
 * must handle a null from searchFor.
 */
public interface BootloaderScanner {

	/**
	 * Scan timeout in milliseconds.
	 */
	long TIMEOUT = 5000;
	/**
	 * Default difference between the device address and the bootloader address.
	 */
	int ADDRESS_DIFF = 1;

	/**
	 * Searches for the bootloader device.
	 *
	 * @param targetAddress the expected address of the device in bootloader mode
	 * @return the address of the found device, or null if none was found
	 */
	@Nullable
	String searchFor(final String targetAddress);
}
