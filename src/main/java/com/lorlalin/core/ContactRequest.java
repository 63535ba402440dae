package com.lorlalin.core;

/**
 * The Class ContactRequest.
 * Classe générée pour envoyer le mail de contact
 */
public class ContactRequest {

    /** Le mail de l'utilisateur */
    public String mail;

    /** Le contenu du message */
    public String body;
}
