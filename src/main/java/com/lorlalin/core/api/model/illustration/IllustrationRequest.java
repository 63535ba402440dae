/*
 * Groups the fields of an illustration request: a picture flag, style, gradient and font strings,
 * and a TypedUri file.
 */
package com.lorlalin.core.api.model.illustration;

import com.lorlalin.webservices.common.TypedUri;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class IllustrationRequest {

    public boolean hasPicture;

    public String style;

    public String gradient;

    public String font;

    public TypedUri file;
}
