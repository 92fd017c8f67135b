/*
 * Keeps one private Android SharedPreferences file behind a single shared instance, with typed
 * get/set pairs for login, profile, push token and app-state values. Callers get it through
 * getInstance, which needs a non-null Context only on the first call; later calls return the same
 * object whatever Context is passed. Every setter writes through apply(), so getters on this
 * object see the new value at once while the disk write happens in the background. clearAppData
 * wipes every key in the file, including keys written by setClientFeild.
 */
package melletec.crdapp.storage;

import android.content.Context;
import android.content.SharedPreferences;

import melletec.crdapp.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class SharedPreference {
	
	/**
	 * Created lazily on the first getInstance call that has a Context, and never reset in this
	 * class.
	 */
	private static SharedPreference sInstance;

	public final String USER_TYPE = "user_type";
	public final String USER_LOGGED_IN_TYPE = "user_logged_in_type";
	public final String APP_LAUNCH = "app_launch";
	public final String EXISTING_USER = "existing_user";
	/**
	 * Name of the backing file; changing it would make values stored under the old name
	 * unreachable.
	 */
	private final String PREFS_NAME = "NVRPrefsFile";
	private final String AUTH_TOKEN = "auth_token";
	private final String PHONE_NUMBER = "phone_number";
	private final String PUSH_TOKEN = "push_notification_token";
    private final String IS_USER_FACILITATOR="facilitator";
		private final String PLACES_HISTORY = "places_history";
    private final String  CORP_USER = "corp_user";
	private final String USER_PROFILE = "user_profile";

	
	private Context context;
	private SharedPreferences settings;
	
	private SharedPreference (Context c){
		this.context = c;
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
	}
	
	/**
	 * Returns null only when no instance exists yet and c is null; once created, the Context
	 * argument is ignored.
	 */
	public static SharedPreference getInstance (Context c) {
		if (null == sInstance) {
			if (null == c)
				return null;
			sInstance = new SharedPreference(c);
		}
		return sInstance;
	}
	
	public String getAuthToken(){
		return settings.getString(AUTH_TOKEN, "");
	}
	public void setAuthToken(String authToken){
		settings.edit().putString(AUTH_TOKEN, authToken).apply();
	}

	/**
	 * Stored as a boolean that defaults to false when never set; the value is logged on each read.
	 */
	public boolean getUserType(){
		Logger.get().d("LOGTAG", "setUserType:  " + settings.getBoolean(USER_TYPE,false));
		return settings.getBoolean(USER_TYPE,false);
	}
	public void setUserType(boolean userType){
		Logger.get().d("LOGTAG", "setUserType:  " + userType);
		settings.edit().putBoolean(USER_TYPE, userType).apply();
	}

	public boolean getExistingUser(){
		return settings.getBoolean(EXISTING_USER,false);
	}
	public void setExistingUser(boolean isExistinguser){
		settings.edit().putBoolean(EXISTING_USER, isExistinguser).apply();
		Logger.get().d("LOGTAG", "setExistingUser:  " + isExistinguser);

	}
	public String getPhoneNumber(){
		return settings.getString(PHONE_NUMBER, "");
	}
	public void setPhoneNumber(String phoneNumber){
		settings.edit().putString(PHONE_NUMBER, phoneNumber).apply();
	}
    /**
     * Shares the USER_LOGGED_IN_TYPE key with getIsUserLoggedHasCorporate below.
     */
    public void setIsUserLoggedInHarCorporate(boolean userType){
        settings.edit().putBoolean(USER_LOGGED_IN_TYPE, userType).apply();
    }

	public boolean getIsUserIsFacilitator(){
		return settings.getBoolean(IS_USER_FACILITATOR,false);
	}
	public void setIsUserIsFacilitator(boolean isFacilitator){
		settings.edit().putBoolean(IS_USER_FACILITATOR, isFacilitator).apply();
	}
    public boolean getIsUserLoggedHasCorporate(){
        return settings.getBoolean(USER_LOGGED_IN_TYPE,false);
    }
    public void saveCorpUser(String user){
        settings.edit().putString(CORP_USER,user).apply();
    }

		public void setUserProfile(String user){
				settings.edit().putString(USER_PROFILE,user).apply();
		}

		/**
		 * Unlike the other string getters, this one returns null rather than "" when nothing was
		 * stored.
		 */
		public String getUserProfile(){
			return	settings.getString(USER_PROFILE,null);
		}

    public String getCorpUser(){
        return settings.getString(CORP_USER, "");
    }
    /**
     * Stores "" instead of removing the key, so getCorpUser returns "" both after clearing and
     * before any save.
     */
    public void clearCorpUser(){
        settings.edit().putString(CORP_USER,"").apply();
    }

	public boolean getIsAppLaunchFirstTime(){
		return settings.getBoolean(APP_LAUNCH,false);
	}
	public void setIsAppLaunchFirstTime(boolean isAppLaunchFirstTime){
		settings.edit().putBoolean(APP_LAUNCH, isAppLaunchFirstTime).apply();
	}
	public void clearAppData(){
		settings.edit().clear().apply();
	}
	public String getPlacesHistory(){
		return settings.getString(PLACES_HISTORY, "");
	}
	public void setPlacesHistory(String placesHistory) {
		settings.edit().putString(PLACES_HISTORY, placesHistory).apply();
	}
	public String getPUSH_TOKEN(){
		return settings.getString(PUSH_TOKEN, "");
	}
	public void setPUSH_TOKEN(String push){
		settings.edit().putString(PUSH_TOKEN, push).apply();
	}
	/**
	 * Key is a literal rather than a field; reads 0 when never set.
	 */
	public long getLastGCMTimeStamp(){
		return settings.getLong("last_launched_timestamp", 0);
	}
	public void setLastGCMTimeStamp(long Timestamp){
		settings.edit().putLong("last_launched_timestamp", Timestamp).apply();
	}
	/**
	 * Each entry gets its own editor and apply. Map keys share the file with the fixed keys above,
	 * so a key such as "auth_token" would overwrite the stored token; an empty map writes nothing.
	 */
	public void setClientFeild(HashMap<String, String> map){

		for (Map.Entry<String, String> entry : map.entrySet()) {
				settings.edit().putString(entry.getKey(), entry.getValue()).apply();
		}
	}
	/**
	 * Converts any stored type with toString, so a boolean saved by another setter comes back as
	 * "true" or "false"; returns null when the key is absent.
	 */
	public String getClientFeildbyKey(String key){
			return settings.getAll().get(key)!=null?settings.getAll().get(key).toString():null;
	}
	public boolean getIsAdmin() {
		return settings.getBoolean("Admin", false);
	}
	public void setIsAdmin(boolean isAdmin) {
		settings.edit().putBoolean("Admin", isAdmin).apply();
	}

	private static final String LAST_LOCATION = "LAST_LOCATION";

	public void setLastLocation(String lastLocation) {
		settings.edit().putString(LAST_LOCATION, lastLocation).apply();
	}
	public String getLastLocation() {
		return settings.getString(LAST_LOCATION, "");
	}



}
