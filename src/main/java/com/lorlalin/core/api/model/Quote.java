package com.lorlalin.core.api.model;

import java.io.Serializable;

/**
 * The Class Quote.
 * Une citation et son auteur
 */
public class Quote implements Serializable {
    /** Le texte de la citation */
    private String quote;

    /** L'auteur de la citation */
    private String author;

    /** La date de création ("666" pour une citation créée par l'utilisateur) */
    private String created;

    public Quote() {
    }

    public Quote(String quote, String author) {
        this.quote = quote;
        this.author = author;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
