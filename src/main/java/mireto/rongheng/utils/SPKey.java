/*
 * Holds the preference key name for the online URL setting.
 */
package mireto.rongheng.utils;

/**
 * 配置在线切换状态
 */
public class SPKey {
    public static final String ONLINE_URL = "onlineUrl";
}
