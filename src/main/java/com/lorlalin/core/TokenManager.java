package com.lorlalin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * The Class TokenManager.
 * Classe Manager gérant les informations de connexion de l'utilisateur
 * Contient notamment le token et l'identifiant
 */
public class TokenManager {
    //region Constants
    /** clé du token */
    private static final String AUTH_TOKEN = "auth-token";

    /** Clé d'identifiant de connexion */
    private static final String AUTH_LOGIN = "auth-login-id";

    /** Clé de date d'expiration du token */
    private static final String AUTH_EXPIRE = "auth-expires";

    /** Clé de connexion avec spotify */
    private static final String AUTH_SPOTIFY = "auth-spotify";
    //endregion

    //region Attributes
    /** instance pour l'implémentation du singleton */
    private static TokenManager instance;

    /** token utilisateur */
    String token = "";

    /** context de l'application */
    Context context;

    /** préférences de l'application */
    SharedPreferences prefs;
    //endregion

    //region Constructor
    /**
     * Instantiates a new token manager.
     */
    private TokenManager() {
    }

    /**
     * Permet de récupérer l'instance du manager.
     *
     * @return l'instance du token manager
     * @see TokenManager
     */
    public static TokenManager get() {
        // Returns null until init has been called.
        return instance;
    }

    /**
     * Init it.
     */
    public static void init() {
        // Replaces any previous instance; the new one has no prefs and an empty token until
        // setContext runs.
        instance = new TokenManager();
    }

    //endregion

    //region Public Methods
    /**
     * Sets the context.
     *
     * @param ctx the new context
     */
    public void setContext(Context ctx) {
        this.context = ctx;
        // A null context keeps any earlier prefs and cached token.
        if (ctx == null) {
            return;
        }
        this.context = ctx;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Loads the cached token from prefs, an empty string when none is stored.
        token = prefs.getString(AUTH_TOKEN, "");
    }

    /**
     * Met à jour le token de l'utilisateur
     *
     * @param token      the access token
     * @param idprofil   Retour de l'api - L'identifiant de l'utilisateur
     */
    public void setAuth(String token, String idprofil) {
        // Without prefs nothing is stored and the cached token stays unchanged.
        if (prefs != null) {
            prefs.edit()
                    .putString(AUTH_TOKEN, token)
                    .putString(AUTH_LOGIN, idprofil)
                    .apply();
            // Read back from prefs, so the cached token matches what a later setContext would
            // load.
            this.token = prefs.getString(AUTH_TOKEN, "");
        }

    }

    /**
     * Gets the authorization token.
     *
     * @return the auth token
     */
    synchronized public String getAuthToken() {
        return this.token;
    }

    /**
     * Clear auth.
     */
    public void clearAuth() {
        // The cached token is cleared even when prefs are not yet set.
        this.token = "";
        if (prefs != null) {
            prefs.edit()
                    .remove(AUTH_LOGIN)
                    .remove(AUTH_TOKEN)
                    .apply();
        }
    }

    /**
     * Check for auth infos stored locally.
     *
     * @return true, if successful
     */
    public boolean hasAuth() {
        // Checks the stored login id, not the token. Prefs must have been set by setContext, or
        // this throws.
        return !TextUtils.isEmpty(prefs.getString(AUTH_LOGIN, null));
    }
    //endregion
}
