/*
 * Accepts only devices whose lower-cased name contains "heal".
 */
package app.bluetooth.search;

public class HealSearcher extends BluetoothSearcher {

	@Override
	public boolean matchesDeviceName(String deviceName) {
		return deviceName.contains("heal");
	}

}
