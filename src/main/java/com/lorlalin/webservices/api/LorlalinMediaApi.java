package com.lorlalin.webservices.api;

/**
 * @brief API calls definition
 */
public interface LorlalinMediaApi {
}
