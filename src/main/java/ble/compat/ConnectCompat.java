package ble.compat;

import androidx.annotation.NonNull;

import ble.connect.BleConnectPresenter;
import command.Command;

/**
 * A watch model's handling of the authorization reply (BleConnectPresenter.getCompat).
 */
public interface ConnectCompat {
    void onResponse(@NonNull BleConnectPresenter presenter, @NonNull Command command);
}
