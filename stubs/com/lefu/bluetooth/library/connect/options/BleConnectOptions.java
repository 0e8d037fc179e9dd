// Stand-in for the lefu Bluetooth library (com.lefu.bluetooth.library.connect.options.BleConnectOptions): connect retries and timeouts.
package com.lefu.bluetooth.library.connect.options;

public class BleConnectOptions {
    private final int connectRetry;
    private final int connectTimeout;
    private final int serviceDiscoverRetry;
    private final int serviceDiscoverTimeout;

    private BleConnectOptions(b_2 builder) {
        this.connectRetry = builder.connectRetry;
        this.connectTimeout = builder.connectTimeout;
        this.serviceDiscoverRetry = builder.serviceDiscoverRetry;
        this.serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    /** Builder. */
    public static class b_2 {
        private int connectRetry;
        private int connectTimeout;
        private int serviceDiscoverRetry;
        private int serviceDiscoverTimeout;

        /** Connect retries. */
        public b_2 f(int retry) {
            this.connectRetry = retry;
            return this;
        }

        /** Connect timeout (ms). */
        public b_2 g(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /** Service discovery retries. */
        public b_2 h(int retry) {
            this.serviceDiscoverRetry = retry;
            return this;
        }

        /** Service discovery timeout (ms). */
        public b_2 i(int timeout) {
            this.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions e() {
            return new BleConnectOptions(this);
        }
    }
}
