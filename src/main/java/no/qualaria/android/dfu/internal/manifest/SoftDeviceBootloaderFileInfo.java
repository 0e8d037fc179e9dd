/*
 * Extends FileInfo with two int sizes that Gson reads from the bl_size and sd_size keys; keys
 * missing from the JSON leave them at 0.
 */
package no.qualaria.android.dfu.internal.manifest;

import com.google.gson.annotations.SerializedName;

public class SoftDeviceBootloaderFileInfo extends FileInfo {
	@SerializedName("bl_size")
	private int bootloaderSize;
	@SerializedName("sd_size")
	private int softdeviceSize;

	public int getBootloaderSize() {
		return bootloaderSize;
	}

	public int getSoftdeviceSize() {
		return softdeviceSize;
	}
}
