/*
 * Response body wrapping the single User that is returned.
 */
package com.lorlalin.core.user;

import com.lorlalin.core.api.model.User;

public class UserResponse {

  public User user;
}
