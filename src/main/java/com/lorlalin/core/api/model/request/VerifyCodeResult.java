/*
 * Holds a token string and a User as the result of code verification.
 */
package com.lorlalin.core.api.model.request;

import com.lorlalin.core.api.model.User;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class VerifyCodeResult {

    public String token;

    public User user;
}
