/*
 * Listener for a user fetch: an auth error, a failure with its exception, or the fetched user with
 * its auth flag.
 */
package com.lorlalin.core.user;

import com.lorlalin.core.api.model.User;

public interface FetchUserCallback  {
  void onAuthError();
  void onFailedUserFetch( Exception error );
  void onUserFetched( User user, boolean isAuth );
}
