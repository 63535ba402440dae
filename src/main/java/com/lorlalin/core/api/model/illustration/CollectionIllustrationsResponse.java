/*
 * Holds one page of a collection's illustrations, with its page number, as public fields.
 */
package com.lorlalin.core.api.model.illustration;

import com.lorlalin.core.api.model.Illustration;

import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class CollectionIllustrationsResponse {

    public int page;
    public List<Illustration> list;
}
