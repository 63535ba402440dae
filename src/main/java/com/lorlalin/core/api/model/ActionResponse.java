package com.lorlalin.core.api.model;

/**
 * The Class ActionResponse.
 * Classe générique dérivant les retour de l'api sans données utiles
 */
public class ActionResponse {
    /** L'état de retour du BE */
    public String status;
}
