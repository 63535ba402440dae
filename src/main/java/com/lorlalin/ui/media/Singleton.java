/*
 * Holds one shared photo-editing session across screens: the captured bitmap, a final bitmap, a
 * quote, a front flag, an id string and a rotation in degrees. init must run before getInstance
 * returns a usable object, and reinitialise drops that object again.
 */
package com.lorlalin.ui.media;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.lorlalin.core.api.model.Quote;

public class Singleton {

	private boolean isFront=false;

	private Quote quote;

	private static Singleton mInstance = null;
	private Bitmap image;
	private Bitmap finalImage;

	private String unsplashId;



	private  int orientationPicture=0;

	public String getUnsplashId() {
		return unsplashId;
	}

	public void setUnsplashId(String unsplashId) {
		this.unsplashId = unsplashId;
	}

	@Nullable
	public Bitmap getImage() {
		return image;
	}

	@Nullable public Bitmap getFinalImage() {
		return finalImage;
	}

	public void setImage(@Nullable Bitmap image) {
		this.image = image;
	}

	public void setFinalImage(@Nullable Bitmap finalImage) {
		this.finalImage=Bitmap.createBitmap(finalImage);
	}
	private Singleton() { }

	public static void init() {
		mInstance = new Singleton();

	}

	/**
	 * Returns null until init has run, and again after reinitialise.
	 */
	public static Singleton getInstance() {
		return mInstance;
	}


	/**
	 * TakePictureFragment.imageCaptured calls this before setImage, because the setImage(null)
	 * here would otherwise wipe the new bitmap; finalImage is not touched.
	 */
	public void dispose() {
		setImage(null);
		isFront=false;
		quote=null;
		orientationPicture=0;
		unsplashId="";

	}


	/**
	 * A 90 or 270 degree turn swaps width and height, so a value of 90 gives true while 0 or 180
	 * give false.
	 */
	public boolean isLandscape(){
		return (orientationPicture==90 ||  orientationPicture==270);
	}

	public void reinitialise() {
		mInstance = null;
	}

	public int getOrientationPicture() {
		return orientationPicture;
	}

	public void setOrientationPicture(int orientationPicture) {
		this.orientationPicture = orientationPicture;
	}

	public boolean isFront() {
		return isFront;
	}

	public void setFront(boolean front) {
		isFront = front;
	}

	public Quote getQuote() {
		return quote;
	}

	public void setQuote(Quote quote) {
		this.quote = quote;
	}

}
