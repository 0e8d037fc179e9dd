/*
 * Gson maps the bin_file and dat_file JSON keys into two fields, exposed only through getters.
 */
package no.qualaria.android.dfu.internal.manifest;

import com.google.gson.annotations.SerializedName;

public class FileInfo {
	@SerializedName("bin_file")
	private String binFile;
	@SerializedName("dat_file")
	private String datFile;

	public String getBinFileName() {
		return binFile;
	}

	public String getDatFileName() {
		return datFile;
	}
}
