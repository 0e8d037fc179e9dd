/*
 * Adds nothing to LeMusicHandler and inherits all of its BLE music reads and writes. MusicService
 * selects it by its own type for Mate2 models.
 */
package music.control;

import device.core.BluetoothState;

public class ExtendedLeMusicHandler extends LeMusicHandler {
  public ExtendedLeMusicHandler(BluetoothState bluetoothState, MusicService musicService) {
    super(bluetoothState, musicService);
  }
}
