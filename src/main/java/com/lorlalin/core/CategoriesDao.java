/*
 * Keeps API categories in memory, keyed by id, behind one shared instance. Saving an id again
 * replaces the earlier category, and looking up an unknown id returns null.
 */
package com.lorlalin.core;

import com.lorlalin.core.api.model.Category;
import com.lorlalin.core.api.model.request.CategoriesResponse;

import java.util.HashMap;
import java.util.Map;

public class CategoriesDao {

    private static CategoriesDao instance = new CategoriesDao();
    public static CategoriesDao get() {
        return instance;
    }

    /**
     * Static, so the map is shared with any instance and lasts as long as the class is loaded.
     */
    private static Map<String,Category> cache = new HashMap<String, Category>();

    public void save(CategoriesResponse categories) {

        for(Category category : categories.categories) {
            cache.put(category.get_id(), category);
        }
    }

    public void save (Category category){
        cache.put(category.get_id(), category);
    }

    public Category getCategory(String categoryId) {
       return cache.get(categoryId);
    }
}
