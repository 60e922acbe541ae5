package com.norvalia.beans;

/** The app's settings, set when LoginActivity starts and read by every screen. */
public class AppConfig {
    private static int versionCode;
    private static String baseUrl = "", testUrl = "", appName = "", webServiceUrl = "";
    private static int appIcon;
    private static String versionName = "", packageName = "";

    public static void setVersionCode(int value) { versionCode = value; }
    /** The web service's address, ending in "/"; every request is this plus the service file. */
    public static String getBaseUrl() { return baseUrl; }
    public static void setBaseUrl(String value) { baseUrl = value; }
    public static void setTestUrl(String value) { testUrl = value; }
    public static void setAppName(String value) { appName = value; }
    public static void setWebServiceUrl(String value) { webServiceUrl = value; }
    public static void setAppIcon(int value) { appIcon = value; }
    public static String getVersionName() { return versionName; }
    public static void setVersionName(String value) { versionName = value; }
    public static void setPackageName(String value) { packageName = value; }
    /** The folder under the pictures directory that holds the app's saved files. */
    public static String getFolderName() { return appName; }
    public static String getDialogTitle() { return appName; }
    public static int getDialogIcon() { return appIcon; }
}
