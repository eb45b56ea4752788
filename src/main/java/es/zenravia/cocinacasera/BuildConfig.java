package es.zenravia.cocinacasera;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_MODE = DEBUG;
  public static final String APPLICATION_ID = "es.zenravia.cocinacasera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cocinacasera";
  public static final int VERSION_CODE = 500106;
  public static final String VERSION_NAME = "5.1.6";
}
