/*
 * A background Call that opens the default Realm and, when phone and code are both non-empty,
 * fills a VerifyCodeRequest with them. It then closes the Realm and returns null. The no-argument
 * constructor passes nulls, so that check fails.
 */
package com.lorlalin.core.user;

import android.text.TextUtils;

import com.lorlalin.core.api.model.request.VerifyCodeRequest;
import com.lorlalin.core.background.Call;

import io.realm.Realm;

public class FetchUser implements Call<Object[]> {
	private final String code;
	private final String phone;



	public FetchUser() {
		this(null, null);
	}

	public FetchUser( String phone, String code) {
		this.code = code;
		this.phone = phone;
	}


	@Override
	public Object[] call() throws Exception {

		Realm db = Realm.getDefaultInstance();

		if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {


				VerifyCodeRequest req = new VerifyCodeRequest();
			req.code=code;
				req.number=phone;

		}

		db.close();
		return null;

	}






}
