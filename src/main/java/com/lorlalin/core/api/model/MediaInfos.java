package com.lorlalin.core.api.model;

import java.io.Serializable;

/**
 * The Class MediaInfos.
 * Classe générique contenant les informations relatives des medias Lorlalin
 */
public class MediaInfos implements Serializable {

	//region Property - Attributes
	/** Le type du media */
	private String type;

	/** l'objet contenenat les dimensions du media **/
	private MediaDimensions infos;

	/**
	 * Gets the type.
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type.
	 * @param type the new type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the infos.
	 * @return the infos
	 */
	public MediaDimensions getInfos() {
		return infos;
	}

	/**
	 * Sets the infos.
	 * @param infos the new infos
	 */
	public void setInfos(MediaDimensions infos) {
		this.infos = infos;
	}
	//endregion

	//region Public Method
	public Float getRatio(){
		// Same rule as MediaDimensions.getRatio, extended to null infos: 1.25 when anything is
		// missing, otherwise height over width, e.g. 1080 by 1350 gives 1.25.
		if(infos == null || infos.getHeight() == 0 || infos.getWidth() == 0){
			return 1.25f;
		}
		else {
            return (float)infos.getHeight() / infos.getWidth();
		}
	}
	//endregion
}
