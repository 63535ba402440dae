/*
 * Turns a failed Retrofit call into a LorlalinError when the response body is a byte array that
 * Gson, shared with LorlalinConverter, parses into that class. Otherwise it returns the original
 * RetrofitError. The returned throwable is what the failing API method throws.
 */
package com.lorlalin.webservices.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class LorlalinErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Gson gson = LorlalinConverter.gson;
        Response response = retrofitError.getResponse();
        // Network failures carry no response, so they fall through to the original error.
        if (response != null) {
            if (response.getBody() instanceof TypedByteArray) {
                TypedByteArray body = (TypedByteArray) response.getBody();

                LorlalinError lorlalinError;
                try {
                    // The bytes are decoded with the platform default charset.
                    lorlalinError = gson.fromJson(new String(body.getBytes()), LorlalinError.class);
                } catch (JsonParseException e) {
                    return retrofitError; // not a JSON error body, e.g. an HTML error page
                }

                // Gson yields null for an empty body, which also falls through to the original
                // error.
                if (lorlalinError != null) {
                    // Unwraps one level of nesting, then copies the response status so callers can
                    // branch on it.
                    lorlalinError = lorlalinError.getError();
                    lorlalinError.setHttpStatus(retrofitError.getResponse().getStatus());
                    switch (lorlalinError.getHttpStatus()){

                    }
                    return lorlalinError;
                }
            }
        }

        return retrofitError;
    }
}
