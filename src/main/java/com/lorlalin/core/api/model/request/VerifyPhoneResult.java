/*
 * Holds a number and a status string from phone verification.
 */
package com.lorlalin.core.api.model.request;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class VerifyPhoneResult {

    public String number;

    public String status;
}
