/*
 * Holds one batch of a category's quotes together with a pages count.
 */
package com.lorlalin.core.api.model.request;

import com.lorlalin.core.api.model.Quote;

import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "PublicField", "NullableProblems"})
public class CategoryQuotesResponse {

    public int pages;

    public List<Quote> quotes;
}
