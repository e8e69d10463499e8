package mireto.rongheng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "mireto.rongheng";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "beta";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "3.9.9";
  public static final String MAIN_URL = "https://www.portal.example";
}
