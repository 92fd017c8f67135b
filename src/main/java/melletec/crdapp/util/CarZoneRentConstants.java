/*
 * Groups app-wide constants into nested holder classes: menu positions and labels, font asset
 * names, extra keys, API request codes, payment labels, booking status texts, service type names,
 * fragment tags and booking-history tab indexes. The nested classes are inner classes, but their
 * fields are compile-time constants, so they are read as, for example,
 * CarZoneRentConstants.Extra.OTP without any instance. Because the values are inlined into callers
 * at compile time, changing one here needs the callers to be rebuilt.
 */
package melletec.crdapp.util;

public class CarZoneRentConstants {

	/**
	 * Uses the same constant names as MenuName, so index 0 pairs with "BOOK MY RIDE" and so on up
	 * to index 6 with "LOGOUT".
	 */
	public class MenuPos {
		public static final int BOOK_MY_RIDE = 0;
		public static final int MY_RIDE = 1;
		public static final int MY_PROFILE = 2;
		public static final int REFERRAL = 3;
		public static final int ABOUT_US = 4;
		public static final int CUSTOMER_SUPPORT = 5;
		public static final int LOG_OUT = 6;
	}
	
	public class MenuName {
		public static final String BOOK_MY_RIDE = "BOOK MY RIDE";
		public static final String MY_RIDE = "MY RIDES";
		public static final String MY_PROFILE = "MY PROFILE";
		public static final String REFERRAL = "SHARE";
		public static final String ABOUT_US = "ABOUT US";
		public static final String CUSTOMER_SUPPORT = "CUSTOMER SUPPORT";
		public static final String LOG_OUT = "LOGOUT";
	}

	
	/**
	 * Asset file names of Roboto fonts; LIGTHT names the light weight.
	 */
	public class Fonts {
		public static final String REGULAR = "Roboto-Regular.ttf";
		public static final String LIGTHT = "Roboto-Light.ttf";
	}
	
	/**
	 * Key strings for passing values between screens. FROM_PAYMENT_SCREEN and
	 * FROM_RIDE_DETAILS_SCREEN hold the same text, so a value put under one can be read under the
	 * other.
	 */
	public class Extra {
		public static final String TRACK_DRIVER = "trackdriver";
		public static final String AUTH_TOKEN = "authtoken";
		public static final String RIDE_DETAILS = "ridedetails";
		public static final String RIDE_DETAILS_BREAKUP = "ridedetails_breakup";
		public static final String RIDE_DETAILS_PMT_ARRAY = "ridedetails_amt_array";
		public static final String BOOKING_CONFIRMATION = "bookingconfirmation";
		public static final String FIRST_NAME = "firstName";
		public static final String LAST_NAME = "lastname";
		public static final String PHONE_NUMBER = "phoneNumber";
		public static final String OTP = "otp";
		public static final String ADDRESS = "address";
		
		public static final String TAXI = "taxi";
		public static final String EMAIL_ID = "emailId";
		
		public static final String FROM_PAYMENT_SCREEN = "from_ride_details_screen";
		public static final String BOOKING_DETAILS = "booking_details";
		public static final String ACTIVE_BOOKING_DETAILS = "active_booking_details";

		public static final String PAYMENT_RESULT = "paymentresult";
		public static final String BOOKING_ID = "bookingid";
		public static final String EST_AMOUNT = "estamount";
		public static final String FAILURE_URL = "failure_url";
		public static final String SUCCESS_URL = "success_url";
		public static final String FROM_RIDE_DETAILS_SCREEN = "from_ride_details_screen";
		/**
		 * The key text is "is_booking_cancelled" despite the constant's name.
		 */
		public static final String IS_BOOKING_DETAILS_REFRESHED = "is_booking_cancelled";
		public static final String PAYMENT_BODY = "paymentBody";
		public static final String POSITION = "position";
		public static final String CORP_USER_SELECTION= "corp_user_selection";
		public static final String LOCATION_NAME = "location_name";
		public static final String PUSH_NOTIFICATION_WEB_VIEW = "push_notification_webview";
	}
	
	/**
	 * EXISTING_USER is the text "true", meant to be compared as a string rather than parsed.
	 */
	public class Response {
		public static final String SUCCESS = "SUCCESS";
		public static final String EXISTING_USER = "true";
	}
	
	/**
	 * Request codes run from 1 to 29, skip 13, and are all distinct, so each code identifies
	 * exactly one call type.
	 */
	public class API {
		public static final int LOGIN = 1;
		public static final int LOGINADMIN = 28;
		public static final int OTP_VERIFY = 2;
		public static final int OTP_VERIFY_ADMIN=29;
		public static final int REGISTER = 3;
		public static final int PRE_BOOKING_DETAILS = 4;
		public static final int BOOK_CAR = 5;
		public static final int PRE_BOOKING_ESTIMATE = 6;
		public static final int ADDITIONAL_DETAILS = 7;
		public static final int TRACK_DRIVER = 8;
		public static final int RATE_DRIVER = 9;
		public static final int BOOKING_HISTORY = 10;
		public static final int DRIVER_INFO = 11;
		public static final int CANCEL_RIDE = 12;
		public static final int SEND_SOS = 14;
		public static final int SEND_CUSTOMER_SUPPORT = 15;
		public static final int PROFILE_DETAILS = 16;
		public static final int PAYMENT = 17;
		public static final int GCM_REGISTER = 18;
		public static final int BOOKING_DETAILS = 19;
		public static final int LOGIN_EMAIL = 20;
		public static final int OTP_VERIFY_EMAIL = 21;
        public static final int SEARCH_EMAIL = 22;
        public static final int CREATECORP = 23;
		public static final int ADD_GUEST = 24;
		public static final int EDIT_GUEST = 25;
		public static final int PROMO_GET = 26;
		public static final int PROMO_POST = 27;
	}
	
	/**
	 * Display labels for the three payment modes.
	 */
	public class PaymentModes {
		public static final String CC="Credit/Debit";
		public static final String CA="Cash";
		public static final String CR = "Bill to Company";
		
	}
	public class Cities {
		public static final String WITH_IN_CITY = "WITH_IN_CITY";
	}
	
	/**
	 * Human-readable status texts, not server codes.
	 */
	public class BookingStatusStatus {
		public static final String DRIVER_ARRIVING = "Driver is on the way";
		public static final String DRIVER_REACHED = "Driver Reached";
		public static final String PENDING_PAYMENT_CONFIRMATION = "Payment is pending";
		public static final String TRIP_COMPLETE = "Trip completed";
		public static final String CONFIRMED = "Booking confirmed";
		public static final String CANCELLED = "Booking cancelled";
		public static final String TRIP_IN_PROGRESS = "Trip in progress";
	}
	
	/**
	 * POINT_TO_POINT maps to "TAXI" and LOCAL_RENTAL to "LOCAL", so the value text differs from
	 * the constant name.
	 */
	public class ServiceTypeName {

		public static final String POINT_TO_POINT  = "TAXI";
		public static final String AIRPORT = "AIRPORT";
		public static final String OUTSTATION = "OUTSTATION";
		public static final String LOCAL_RENTAL = "LOCAL";

	}
	
	/**
	 * Tags for identifying fragments; TAXI shares its "taxi" text with Extra.TAXI.
	 */
	public class FragmentTag {

		public static final String TAXI = "taxi";
		public static final String TAXI_CONFIRMATION = "taxiConfirmation";
		public static final String BOOKING_LIST_DEATILS = "bookinglistDetails";

	}

	/**
	 * Tab indexes 0 to 2 for the ride-history filters.
	 */
	public class BookingHistory {
		public static final int ALL_RIDES = 0;
		public static final int UPCOMING_RIDES = 1;
		public static final int COMPLETED_RIDES = 2;
	}
	
}
