/*
 * Carries a number and a code, both strings, for phone verification.
 */
package com.lorlalin.core.api.model.request;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class VerifyPhoneRequest {

    public String number;

    public String code;
}
