package com.lorlalin.webservices.model.unsplash;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface for the Unsplash adapter built in `Api`, with the client_id fixed in each
 * path's query string and page or search terms appended. That adapter has no error handler, so
 * failures come as RetrofitError.
 */
public interface UnsplashApi {
    @GET("/search/photos/?client_id=YOUR_UNSPLASH_CLIENT_ID")
    UnsplashSearch searchImages(@Query("page") int page, @Query("query") String query);

    @GET("/photos/?client_id=YOUR_UNSPLASH_CLIENT_ID")
    List<UnsplashImage> newImages(@Query("page") int page);

    @GET("/photos/{id}/download/?client_id=YOUR_UNSPLASH_CLIENT_ID")
    UnsplashSearch linkImage(@Path("id") String id);
}
