package com.lorlalin.core.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lorlalin.ui.widget.RatePopUp;

/**
 * Singleton choosing which popup to show, each at most once, tracked by flags in the default
 * SharedPreferences.
 */
public class PopUpManager {

	private static final String POPUP_FIRST_CREATION = "popup-first-creation";
	private static final String POPUP_TWO_CREATION = "popup-two-creation";
	private static final String POPUP_FOUR_CREATION = "popup-four-creation";
	private static final String POPUP_SIX_CREATION = "popup-six-creation";

	private static PopUpManager instance;
	SharedPreferences prefs;


	Context context;

	public static PopUpManager get() {
		return instance;
	}


	public static void init() {
		instance = new PopUpManager();
	}

	/**
	 * prefs is only set here, so a non-null context must be passed before showRatePopUp or
	 * ratePopUpShown; passing null leaves prefs unchanged.
	 */
	public void setContext( Context context ) {
		this.context = context;
		if( context == null ) return;
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences( context );
	}





	/**
	 * Returns at most one popup per call, checked in order. Example: counts 1, 2, 4, 6 on
	 * successive calls give RATEUS, CONTACTUS, JOINUS, RATEUS, then null.
	 */
	public RatePopUp.PopUpType showRatePopUp( int countCreations ) {

		//countCreations == 0 : ne pas afficher le pop up
		//premier affichage : pop up "Rate US"
		//countCreations >= 2 : afficher  pop up "Contact Us"
		//countCreations >= 4 : afficher pop up "Join Us"
		//countCreations >= 6 : afficher pop up   "Rate US "

		if( countCreations == 0 )
			return null;

		// Any nonzero count shows RATEUS first; if the count is already 6 or more the six flag is
		// set too, so RATEUS does not come twice.
		if( !prefs.getBoolean( POPUP_FIRST_CREATION, false )) {
			if( countCreations >= 6 ) {
				prefs.edit().putBoolean( POPUP_SIX_CREATION, true ).apply();
			}
			prefs.edit().putBoolean( POPUP_FIRST_CREATION, true ).apply();
			return RatePopUp.PopUpType.RATEUS;
		}else if( !prefs.getBoolean( POPUP_TWO_CREATION, false )&& countCreations>=2){

			prefs.edit().putBoolean( POPUP_TWO_CREATION, true ).apply();
			return RatePopUp.PopUpType.CONTACTUS;
		}else if( !prefs.getBoolean( POPUP_FOUR_CREATION, false )&& countCreations>=4){
			prefs.edit().putBoolean( POPUP_FOUR_CREATION, true ).apply();
			return RatePopUp.PopUpType.JOINUS;
		} else if( !prefs.getBoolean( POPUP_SIX_CREATION, false ) && countCreations>=6) {
			prefs.edit().putBoolean( POPUP_SIX_CREATION, true ).apply();
			return RatePopUp.PopUpType.RATEUS;
		}

		return null;
	}


	/**
	 * Sets both RATEUS flags so neither rate popup shows again.
	 */
	public void ratePopUpShown(){

		prefs.edit().putBoolean( POPUP_SIX_CREATION, true )
				.putBoolean(POPUP_FIRST_CREATION,true)
				.apply();

	}

	public void openInstagramPage(Context context) {
		// We create the URI
		Uri uri = Uri.parse("http://instagram.com/_u/example_account");

		// We create the Intent
		Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

		// We set the package of the intent as Instagram
		likeIng.setPackage("com.instagram.android");

		// We try to open the Instagram page
		try {
			// setPackage limits this to the Instagram app; if it is not installed, the browser URL
			// is opened instead, and that start is not guarded.
			context.startActivity(likeIng);
		} catch (ActivityNotFoundException e) {

			// If Instagram app is not found, open the browser
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://instagram.com/example_account")));

		}



	}



}
