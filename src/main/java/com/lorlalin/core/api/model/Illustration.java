package com.lorlalin.core.api.model;

import java.io.Serializable;

/**
 * The Class Illustration.
 * Une création publiée : son image, sa date et ses dimensions
 */
public class Illustration implements Serializable {
    /** L'URL de l'image */
    private String url;

    /** La date de création */
    private String created;

    /** Les informations du media */
    private MediaInfos infos;

    public String getUrl() {
        return url;
    }

    public String getCreated() {
        return created;
    }

    public MediaInfos getInfos() {
        return infos;
    }
}
