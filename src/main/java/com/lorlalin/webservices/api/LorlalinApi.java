/*
 * Declares the synchronous Retrofit 1 calls of the main backend, which `Api` creates on the
 * adapter with LorlalinConverter, LorlalinErrorHandler and LorlalinInterceptor. Each method blocks
 * and returns the decoded body directly. Methods that declare LorlalinError can receive the error
 * object built by the handler from a JSON error body.
 */
package com.lorlalin.webservices.api;

import com.lorlalin.core.ContactRequest;
import com.lorlalin.core.api.model.ActionResponse;
import com.lorlalin.core.api.model.request.CategoriesResponse;
import com.lorlalin.core.api.model.request.CategoryQuotesResponse;
import com.lorlalin.core.api.model.request.VerifyCodeRequest;
import com.lorlalin.core.api.model.request.VerifyCodeResult;
import com.lorlalin.core.api.model.request.VerifyPhoneRequest;
import com.lorlalin.core.api.model.request.VerifyPhoneResult;
import com.lorlalin.webservices.common.LorlalinError;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * @brief API calls definition
 */
public interface LorlalinApi {

    /**
     * The request body is serialized by LorlalinConverter, and no checked error type is declared
     * here.
     */
    @POST("/contact")
    public ActionResponse contactUs(@Body ContactRequest contactRequest);

    /**
     * The caller's sort order is sent as the "orderby" query parameter.
     */
    @GET("/quotes/featured")
    public CategoriesResponse getCategories(@Query("orderby") String order) throws LorlalinError;

    /**
     * The sort order is fixed in the path string itself, so this call takes no arguments.
     */
    @GET("/quotes/featured?orderby=created")
    public CategoryQuotesResponse getQuotes();

    /**
     * `categoryId` fills the {id} path segment, and `page` is an int, so it is always sent.
     */
    @GET("/quotes/{id}")
    public CategoryQuotesResponse getQuotesCategorie(@Path("id") String categoryId, @Query(value = "orderby") String order, @Query(value = "page") int page) throws LorlalinError;

    /**
     * The term goes in "q", with paging through "page", as in the category listing.
     */
    @GET("/quotes")
    public CategoryQuotesResponse searchForTerm(@Query(value = "q") String searchTerm, @Query(value = "page") int page) throws LorlalinError;

    /**
     * Both verification calls post a JSON body and can fail with the handler's LorlalinError.
     */
    @POST("/verify/phone")
    public VerifyPhoneResult verifyPhone(@Body VerifyPhoneRequest verifyPhoneRequest) throws LorlalinError;

    @POST("/verify/code")
    public VerifyCodeResult verifyCode(@Body VerifyCodeRequest verifyCodeRequest) throws LorlalinError;
}
