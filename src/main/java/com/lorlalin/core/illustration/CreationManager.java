/*
 * Keeps one process-wide CreationManager, created by init and returned by get, which stays null
 * until init runs. It caches the current user's CreationInfos, read from the default Realm. The
 * user id comes from the "auth-username" preference when the manager is built, and setUserPhone
 * can replace it later. saveCreation and updateCreation hand their writes to CreationDAO for that
 * id, and saveCreation then reloads the cache.
 */
package com.lorlalin.core.illustration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorlalin.core.api.model.MediaDimensions;

import io.realm.Realm;

public class CreationManager {

	
	private CreationInfos creation;
	private static  CreationManager instance;
	private String userId;
	private final Realm realm;



	public void setCreation( CreationInfos creation ) {
		this.creation = creation;
	}

	public static CreationManager get() {
		return instance;
	}

	public static void init( Context context ) {
		instance = new  CreationManager( context );
	}

	private  CreationManager( Context context ) {
		super();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// When the preference is absent the fallback string is used, so the lookup below still
		// runs; it is skipped only when the stored value is empty.
		userId = prefs.getString( "auth-username", "toto");

		this.realm= Realm.getDefaultInstance();

		if(!TextUtils.isEmpty(userId)) {
			creation = realm.where( CreationInfos.class )
							.equalTo("id", userId)
							.findFirst();
		}

	}

	public CreationInfos creation() {
		return creation;
	}

	public void setUserPhone(String phone){
		this.userId=phone;
	}

	public void saveCreation(CreationInfos creationInfos){
		CreationDAO.save(creationInfos);
    	// The cache is refreshed by querying on userId, not on the saved object's id; if no record
    	// has that id, creation becomes null.
    	creation = realm.where( CreationInfos.class )
				.equalTo("id", userId)
				.findFirst();
	}
	public void updateCreation(AspectCreation aspectCreation,boolean hasImage,MediaDimensions mediaDimensions){
		CreationDAO.updateCover(userId,aspectCreation,hasImage,mediaDimensions );
	}





}
