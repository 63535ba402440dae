/*
 * Keeps one process-wide UserManager, made by init and returned by get, holding the user name read
 * from the "auth-username" preference. changeUserName writes a new name to that preference and
 * passes it to CreationManager as its user id, so CreationManager must be initialised first.
 * disconnectUser clears the name, the preference and the stored auth, then starts MainActivity.
 * Its two-argument form does this only for a LorlalinError with HTTP status 401.
 */
package com.lorlalin.core.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorlalin.core.TokenManager;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.webservices.common.LorlalinError;

public class UserManager {

 private static UserManager instance;
	private  String userName;


 public static UserManager get() {
  return instance;
 }

	public static void init( Context context ) {
  instance = new UserManager( context );
 }

	public String getUserName() {
		return userName;
	}

	private UserManager( Context context ) {
  super();
  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
  userName = prefs.getString( "auth-username", "");
 }

	 public void changeUserName( String username, Context context ){
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		 CreationManager.get().setUserPhone(username);
		 prefs.edit().putString( "auth-username", username).apply();
		 // apply updates the in-memory preferences at once, so reading back here yields the new
		 // name.
		 userName= prefs.getString( "auth-username", "");
	 }
 public static void disconnectUser( Context context ) {
  final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
  // Writes through the static instance, so init must have run before any disconnect.
  instance.userName=

          "" ;
	 prefs.edit().remove("auth-username").apply();
	 TokenManager.get().clearAuth();
  // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the task
  // instead of stacking a new one on top.
  context.startActivity( new Intent(context, MainActivity.class )
          .addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ));
 }

	/**
	 * Returns true only when it has disconnected the user; any other exception or status returns
	 * false and leaves the user signed in.
	 */
	public static boolean disconnectUser( Context cxt, Exception error ) {

		if(error instanceof LorlalinError && ((LorlalinError) error ).getHttpStatus() == 401  ) {
			disconnectUser( cxt );
			return  true;
		}

		return false;
	}


	public interface UpdateUserCallback {
  void onUserUpdated();
  void onUpdateFailed( Exception error );
 }

}
