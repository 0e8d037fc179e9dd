package no.qualaria.android.dfu.internal.manifest;

import e7.c_2;

/**
 * Adds two sizes to FileInfo, and both read as zero when never populated.
 */
public class SoftDeviceBootloaderFileInfo extends FileInfo {
	@c_2("bl_size")
	private int bootloaderSize;
	@c_2("sd_size")
	private int softdeviceSize;

	public int getBootloaderSize() {
		return bootloaderSize;
	}

	public int getSoftdeviceSize() {
		return softdeviceSize;
	}
}
