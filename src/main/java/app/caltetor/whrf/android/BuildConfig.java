package app.caltetor.whrf.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "app.caltetor.whrf.android";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "0.1.12";
    public static final int VERSION_CODE = 112;
    public static final String SERVER_URL = "https://app-server.example";
}
