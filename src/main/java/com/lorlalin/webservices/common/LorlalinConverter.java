package com.lorlalin.webservices.common;

import com.google.gson.Gson;

import retrofit.converter.GsonConverter;

/**
 * @brief Converts the API bodies with Gson (field names as the models name them)
 */
public class LorlalinConverter extends GsonConverter {

    public static final Gson gson = new Gson();

    public LorlalinConverter() {
        super(gson);
    }
}
