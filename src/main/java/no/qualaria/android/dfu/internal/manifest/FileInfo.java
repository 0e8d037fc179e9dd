package no.qualaria.android.dfu.internal.manifest;

import e7.c_2;

/**
 * Both names stay null until populated, and the getters return them unchecked.
 */
public class FileInfo {
	@c_2("bin_file")
	private String binFile;
	@c_2("dat_file")
	private String datFile;

	public String getBinFileName() {
		return binFile;
	}

	public String getDatFileName() {
		return datFile;
	}
}
