package com.ss.firstsource;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ss.firstsource";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.2";
  public static final String API_VERSION = "1.2";
  public static final String TYPE = "PROD";
  public static final String APP_VERSION = "1.2";
  public static final String BASE_CNS_URL = "https://portal.example/cns/";
  public static final String BASE_COMMUNITY_URL = "https://portal.example/communityV2/";
  public static final String BASE_EMS_URL = "https://portal.example/ems/";
  public static final String BASE_IMSECONCIERGE_URL = "https://portal.example/";
  public static final String BASE_URL = "https://portal.example/";
  public static final String BASE_MEETINGROOM_URL = "https://portal.example/bs/";
  public static final String BASE_SMARTACCESS_URL = "https://portal.example/smartaccess/";
  public static final String BASE_TMS_URL = "https://portal.example/tms/";
  public static final String BASE_VMS_URL = "https://portal.example/vms/";
}
