/*
 * Wraps a single Illustration from a response in one public field.
 */
package com.lorlalin.core.api.model.illustration;

import com.lorlalin.core.api.model.Illustration;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class IllustrationResponse {

    public Illustration illustration;
}
