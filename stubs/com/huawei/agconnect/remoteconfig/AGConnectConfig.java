// Stand-in for Huawei AGConnect remote config (service not rebuilt here): there is no remote
// side, so a fetch brings no values and every read answers from the defaults given.
package com.huawei.agconnect.remoteconfig;

import com.huawei.hmf.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class AGConnectConfig {
    private static AGConnectConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized AGConnectConfig getInstance() {
        if (instance == null) {
            instance = new AGConnectConfig();
        }
        return instance;
    }

    public void applyDefault(Map<String, Object> values) {
        defaults.putAll(values);
    }

    /**
     * intervalSeconds is ignored here, where AGConnect uses it as the shortest time between two
     * fetches from the cloud and answers from its cache inside it.
     */
    public Task<ConfigValues> fetch(long intervalSeconds) {
        return new Task<>(new ConfigValues(), null);
    }

    public void apply(ConfigValues values) {
    }

    public String getValueAsString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
