/*
 * An immutable pair of connect flags. It can only be built through ConnectOptionsBuilder, because
 * the constructor is private.
 */
package ble.connect;

/**
 * 设备连接参数
 */

public class ConnectOptions {

    /**
     * 是否自动开启扫描
     * </p>
     * default false;
     */
    private boolean autoScan;
    /**
     * 是否重连
     * </p>
     * default false;
     */
    private boolean autoReconnect = false;

    public boolean isAutoScan() {
        return autoScan;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    private ConnectOptions(ConnectOptionsBuilder builder) {
        this.autoScan = builder.autoScan;
        this.autoReconnect = builder.autoReconnect;
    }


    public final static class ConnectOptionsBuilder {

        private boolean autoReconnect;
        private boolean autoScan;

        /**
         * Flags never set on the builder stay false, so build() with no setters gives false for
         * both autoScan and autoReconnect. Each call returns a new options object.
         */
        public ConnectOptions build() {
            return new ConnectOptions(this);
        }

        public ConnectOptionsBuilder setAutoReconnect(boolean reconnect) {
            this.autoReconnect = reconnect;
            return this;
        }

        public ConnectOptionsBuilder setAutoScan(boolean autoScan) {
            this.autoScan = autoScan;
            return this;
        }
    }
}
