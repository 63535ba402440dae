/*
 * Adds headers to every request of each adapter that installs it. The access token is added only
 * when TokenManager has an instance, and the x-universe-token header is always added.
 */
package com.lorlalin.webservices.common;

import com.lorlalin.core.TokenManager;

import retrofit.RequestInterceptor;

/**
 * @brief Adds the header on all requests
 */
public class LorlalinInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        TokenManager tokenManager = TokenManager.get();

        // Without a TokenManager, only the universe header is sent.
        if (tokenManager != null) {
            request.addHeader("x-access-token", tokenManager.getAuthToken());
        }
        request.addHeader("x-universe-token" , "YOUR_UNIVERSE_TOKEN");
    }
}
