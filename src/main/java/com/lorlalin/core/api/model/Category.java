package com.lorlalin.core.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The Class Category.
 * Classe permettant de générer les catégories obtenues par appel de l'api
 */
public class Category implements Serializable {
    /** L'identifiant de la catégorie */
    private String _id;

    /** Le libellé de la catégorie */
    private String label;

    /** Les quotes correspondant à la catégorie */
    private List<Quote> quotes;

    /** Si la catégorie peut mettre les quotes en queue */
    private boolean queue;

    /** Si la catégories met en avant les quotes */
    private boolean featuring;

    /** L'image de la catégories */
    private Picture cover;

    /** Le nombre de pages retournées ?? */
    private int pages;

    /**
     * Checks if the categories should feature quotes
     *
     * @return true, if the categories should feature quotes
     */
    public boolean isFeaturing() {
        // Featured categories put their quotes forward, per the field's own description.
        return featuring;
    }

    /**
     * Sets the featuring value.
     *
     * @param featuring the new featuring value
     */
    public void setFeaturing(boolean featuring) {
        this.featuring = featuring;
    }

    /**
     * Gets the _id.
     * @return the _id
     */
    public String get_id() {
        // CategoriesDao uses this id as its cache key; changing it after caching leaves the entry
        // under the old key.
        return _id;
    }

    /**
     * Sets the _id.
     * @param _id the new _id
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Gets the label.
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label.
     * @param label the new label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gets the quotes
     * @return the quotes
     */
    public List<Quote> getQuotes() {
        // Returns the list held by this category, so changes made by the caller affect it; null
        // when never set.
        return quotes;
    }

    /**
     * Sets the quotes.
     * @param quotes the new quotes
     */
    public void setQuotes(List<Quote> quotes) {
        this.quotes = quotes;
    }

    /**
     * Checks if the quotes can be queued in this Category.
     *
     * @return true, if this Category quotes can be queued
     */
    public boolean isQueue() {
        return queue;
    }

    /**
     * Sets the queue value.
     *
     * @param queue the new queue value
     */
    public void setQueue(boolean queue) {
        this.queue = queue;
    }

    /**
     * Gets the cover.
     * @return the cover
     */
    public Picture getCover() {
        // Null until set; callers must check before reading its url or infos.
        return cover;
    }

    /**
     * Sets the cover.
     * @param cover the new cover
     */
    public void setCover(Picture cover) {
        this.cover = cover;
    }

    /**
     * Gets the number of pages of the category.
     * @return the number of pages
     */
    public int getPages() {
        // There is no setter here, so the value stays 0 unless it is filled from outside this
        // class.
        return pages;
    }

}
