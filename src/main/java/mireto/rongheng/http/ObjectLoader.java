/*
 * Gives subclasses a ConfigurationApi from the shared Retrofit, rebuilt on each observable() call.
 */
package mireto.rongheng.http;

import mireto.rongheng.api.ConfigurationApi;

public class ObjectLoader {

    private ConfigurationApi configurationApi;

    protected ConfigurationApi observable() {
        configurationApi = RetrofitManager.getInstance().create();
        return configurationApi;
    }
}
