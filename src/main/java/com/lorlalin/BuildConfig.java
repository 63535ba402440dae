package com.lorlalin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorlalin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.0.0";
  public static final String API_BASE_URL = "https://api.app.example";
  public static final String API_UNIVERSE = "YOUR_API_UNIVERSE";
  public static final String MEDIA_BASE_URL = "https://media.app.example";
  public static final String SOCKET_BASE_URL = "http://dev-sockets.app.example";
}
