package brivoria;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shywl.yjxz.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "evdelix_xiaomiWithoutUpdateWithApplicationWithAgreementSplashOnlineApp";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_app = "evdelix_xiaomi";
  public static final String FLAVOR_application = "withApplication";
  public static final String FLAVOR_dex = "app";
  public static final String FLAVOR_env = "online";
  public static final String FLAVOR_splash = "withAgreementSplash";
  public static final String FLAVOR_switch = "withoutUpdate";
}
