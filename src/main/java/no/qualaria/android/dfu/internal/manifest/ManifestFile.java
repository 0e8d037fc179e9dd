/*
 * Holds one Manifest, read through getManifest; nothing in this class sets it.
 */
package no.qualaria.android.dfu.internal.manifest;

public class ManifestFile {
	private Manifest manifest;

	public Manifest getManifest() {
		return manifest;
	}
}
