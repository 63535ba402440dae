/*
 * Request body carrying only the username to send.
 */
package com.lorlalin.core.user;

public class UserRequest {
    public String username;

}
