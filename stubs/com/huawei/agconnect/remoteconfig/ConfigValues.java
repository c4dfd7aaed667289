// Stand-in for Huawei AGConnect remote config (service not rebuilt here): the values a fetch
// brought, which are none.
package com.huawei.agconnect.remoteconfig;

public class ConfigValues {
}
