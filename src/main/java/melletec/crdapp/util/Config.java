/*
 * Holds mutable static settings shared across the app: timeouts, refresh intervals, phone numbers,
 * request parameters, and pagination and call-progress flags. Any class can read or reassign them,
 * so a change made in one place is seen everywhere for the rest of the process.
 */
package melletec.crdapp.util;

public class Config {
	public static Boolean DEBUG_MODE = false;

	/**
	 * Only CALL_CENTER_NUMBER gets the initializer; DRIVER_PHONE_NUBER starts as null.
	 */
	public static String DRIVER_PHONE_NUBER,CALL_CENTER_NUMBER = "01234567890";;
	public static int CONNECTION_TIME_OUT = 30;
	public static int  HOME_PAGE_REFRESH_TIME = 45000;
	public static String AUTH_TOKEN = "YOUR_AUTH_TOKEN";
	public static String OTP_TYPE = "MOBILE_LOGIN";
    public static String OTP_TYPE_EMIAL = "OFFICIAL_EMAIL";

	public static int TAB_POS;
	public static int MY_RIDES_PAGE_index = 0;
	public static int MY_RIDES_LIMIT = 0;
	public static int TRACK_DRIVER_API_INTERVAL = 9000;
	public static String SMS_SENDER = "SMSHDR";
	public static String DIAL_100 = "100";
	public static String BOOKING_CLIENT_ID = "Personal Booking";
	public static int GCM_REGISTRATION_FREQUENCY = 1;
	public static String INVALID_AUTH_TOKEN = "Invalid User Authentication";
	public static String PROJECT_ID = "YOUR_PROJECT_ID";
	public static boolean mIsPaginationIsInProgress = false;
    public static boolean IsApiInProgress = false;
    public static boolean mRecurreingCall = true;
	public static int mNumberOfCall = 0;

}
