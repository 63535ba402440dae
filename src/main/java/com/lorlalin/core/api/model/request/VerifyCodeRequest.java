/*
 * Carries a number and a code, both strings, for code verification.
 */
package com.lorlalin.core.api.model.request;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class VerifyCodeRequest {

    public String number;

    public String code;
}
