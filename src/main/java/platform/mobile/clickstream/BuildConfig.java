package platform.mobile.clickstream;

/**
 * Автосгенерированный класс с важными настройками Clickstream
 * */
@SuppressWarnings("ALL")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "platform.mobile.clickstream";
  public static final String BUILD_TYPE = "release";
  public static final String CLICKSTREAM_VERSION = "2.6.2";
  public static final String CRASHPAD_VERSION = "2.6.0";
}
