package com.lorlalin.core.api.model;

/**
 * The Class FileResult.
 * Classe générée lors de l'identification des images disponible dans un message
 */
public class FileResult {
    /**
     * The Class File.
     * Informations sur le fichier obtenu
     */
    public class File {

        /** L'identifiant du fichier */
        public String id;

        /** L'URL correspondant au fichier */
        public String url;

        /** Le type de fichier identifié */
        public String type;
    }

    /** Le file généré par file */
    public File file;
}
