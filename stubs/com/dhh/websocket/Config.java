// Small working replacement for RxWebSocket's Config: log switch and reconnect interval.
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

public class Config {
    boolean showLog;
    long reconnectInterval = 1;
    TimeUnit reconnectIntervalTimeUnit = TimeUnit.SECONDS;

    public static class Builder {
        private final Config config = new Config();

        public Builder setShowLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder setReconnectInterval(long interval, TimeUnit unit) {
            config.reconnectInterval = interval;
            config.reconnectIntervalTimeUnit = unit;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
