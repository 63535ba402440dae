/*
 * Holds the list of categories from a categories response as one public field.
 */
package com.lorlalin.core.api.model.request;

import com.lorlalin.core.api.model.Category;

import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class CategoriesResponse {

    public List<Category> categories;
}
