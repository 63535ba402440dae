/*
 * Holds the saved settings of one user's illustration as a Realm object keyed by id. The settings
 * are the image uri, aspect, gradient, media dimensions, whether an image is used, and the quote
 * with its author. The aspect is stored as its name string and turned back into an AspectCreation
 * by its getter. clone builds a new instance with the empty constructor and copies every field
 * over through the setters.
 */
package com.lorlalin.core.illustration;

import com.lorlalin.core.api.model.MediaDimensions;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CreationInfos extends RealmObject implements Cloneable{

	/**
	 * Primary key; CreationManager finds the current record by comparing this field with its user
	 * id.
	 */
	@PrimaryKey
	private String id;
	private String uri;
	/**
	 * Holds the name of an AspectCreation, and is read and written in this class only through the
	 * typed accessors below.
	 */
	private String aspectCreation;
	private String gradient;
	private MediaDimensions infos;
	private boolean hasImage=false;
	private String quote;
	private String author;



	public String getId() {
		return id;
	}

	public void setId(String value) {
		id = value;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String value) {
		uri = value;
	}

	public String getGradient() {
		return gradient;
	}

	public void setGradient(String value) {
		gradient = value;
	}




	public boolean isHasImage() {
		return hasImage;
	}

	public void setHasImage(boolean value) {
		hasImage = value;
	}

	/**
	 * Rebuilds the enum value from the stored name through AspectCreation.getAspectCreation.
	 */
	public AspectCreation getAspectCreation() {
		return AspectCreation.getAspectCreation(aspectCreation);
	}

	public void setAspectCreation(AspectCreation value) {
		aspectCreation = value.getName();
	}

	public MediaDimensions getInfos() {
		return infos;
	}

	public void setInfos(MediaDimensions value) {
		infos = value;
	}

	public String getQuote() {
		return quote;
	}

	public void setQuote(String value) {
		quote = value;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String value) {
		author = value;
	}



	@SuppressWarnings("unused")
	public CreationInfos()
	{
		// Required empty constructor for Realm
	}

	/**
	 * uri and gradient stay null here; setAspectCreation calls getName on its argument, so
	 * aspectCreation must not be null.
	 */
	public CreationInfos(boolean hasImage,AspectCreation aspectCreation,String quote,String author,String id,MediaDimensions infos)
	{
		this.setHasImage(hasImage);
		this.setAspectCreation(aspectCreation);
		this.setQuote(quote);
		this.setAuthor(author);
		this.setId(id);
		this.setInfos(infos);
	}

	/**
	 * Does not call super.clone(): a fresh instance from the empty constructor is not bound to any
	 * Realm, and each of the eight fields is set on it.
	 */
	@Override
	public CreationInfos clone(){
		CreationInfos creationInfos= new CreationInfos();
		creationInfos.setId(getId());
		creationInfos.setUri(getUri());
		creationInfos.setHasImage(isHasImage());
		creationInfos.setAspectCreation(getAspectCreation());
		creationInfos.setGradient(getGradient());
		creationInfos.setInfos(getInfos());
		creationInfos.setAuthor(getAuthor());
		creationInfos.setQuote(getQuote());
		return creationInfos;
	}

}
