package com.lorlalin.core.api.model;

import java.util.Arrays;
import java.util.List;

/**
 * The Enum OrderByType listant les différents ordres dans lequel afficher les resultats
 */
public enum OrderByType {

    /** The created. */
    CREATED("created"),
    /** The created desc. */
    CREATEDDESC("-created"),
    /** The author. */
    AUTHOR("author"),
    /** The author desc. */
    AUTHORDESC("-author"),
    /** The quote. */
    QUOTE("quote"),
    /** The quote desc. */
    QUOTEDESC("-quote");

    /**
     * Ordre de classement disponibles
     */
    public static final List<OrderByType> ORDERBYTYPES= Arrays.asList(CREATED,CREATEDDESC,AUTHOR,AUTHORDESC,QUOTE,QUOTEDESC);

    /**
     * Instanciation du tri selon sa valeur pour l'api.
     * @param type valeur du tri (préfixée par "-" pour un ordre descendant)
     */
    OrderByType(String type){
        // toString returns this value, so a constant can be placed directly in a query string.
        // ORDERBYTYPES holds the constants in declaration order.
        this.type = type;
    }

    /**
     * Retourne le type de tri effectué.
     * @return le type de tri selectionné
     */
    @Override
    public String toString()   {return type;}

    /**
     * Le type de tri choisi.
     */
    private String type;
}
