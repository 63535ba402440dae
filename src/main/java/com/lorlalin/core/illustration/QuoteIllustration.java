/*
 * Holds the editable state of one quote illustration: font, gradient, style type, aspect, font
 * size with its scale factor, line spacing, gravity, side margin and canvas height. incrementFont
 * cycles through FontUtils.listFonts. incrementPosition and getPosition keep a separate text
 * position from 0 to 2 for each of five layout groups, and choose the group from styleType and
 * aspectCreation. setMinScaleFactor sets the lower bound for shrinking the font from the number of
 * lines.
 */
package com.lorlalin.core.illustration;

import android.view.Gravity;

import com.lorlalin.R;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.Ui;

public class QuoteIllustration {
	private int selectedFont = R.string.catamaran_black;

	private  StyleType styleType;
	private  AspectCreation aspectCreation;
	private int sizeFont=12;
	private float scaleFactorFont=0.99f;
	/**
	 * The default equals the value setMinScaleFactor gives for more than one line.
	 */
	private  float minScaleFactor=0.55f;
	private int selectedGradient = R.drawable.gradient_blanc;
	private float actualLineSpacing=0;
	private  int gravity= Gravity.CENTER;
	private int extraMarginSide=0;
	/**
	 * The default height is 1.25 times the screen width; for example, 1080 px wide gives 1350.
	 */
	private int creationHeight=(int) (Ui.getScreenSize().x*1.25f);


	private int[] gravityList={Gravity.CENTER,Gravity.CENTER,Gravity.CENTER,Gravity.CENTER,Gravity.CENTER};
	/**
	 * One slot per layout group: 0 for the text-style types, 1 for other picture styles, 2 for the
	 * polaroid style, 3 for polaroid aspects and 4 for no-picture styles; each slot holds 0, 1 or
	 * 2.
	 */
	private int[] positionList={0,0,0,0,0};

	public int getSelectedFont() {
		return selectedFont;
	}

	public void setSelectedFont( int selectedFont ) {
		this.selectedFont = selectedFont;
	}

	public int getExtraMarginSide() {
		return extraMarginSide;
	}

	public void setExtraMarginSide( int extraMarginSide ) {
		this.extraMarginSide = extraMarginSide;
	}

	public int getSelectedGradient() {
		return selectedGradient;
	}

	public void setSelectedGradient( int selectedGradient ) {
		this.selectedGradient = selectedGradient;
	}
	public StyleType getStyleType() {
		return styleType;
	}

	public void setStyleType( StyleType styleType ) {
		this.styleType = styleType;
	}

	public AspectCreation getAspectCreation() {
		return aspectCreation;
	}

	public void setAspectCreation( AspectCreation aspectCreation ) {
		this.aspectCreation = aspectCreation;
	}
		/**
		 * The effective size is the base size times the current factor; for example, 12 × 0.99 =
		 * 11.88.
		 */
		public float getSizeFont() {
		return sizeFont*scaleFactorFont;
	}
		/**
		 * Same product with a factor passed in, so a candidate size can be computed without
		 * changing scaleFactorFont.
		 */
		public float getSizeFont(float scaleFactorFont) {
		return sizeFont*scaleFactorFont;
	}
	public void setSizeFont( int size ) {
		this.sizeFont = size;
	}

	public float getScaleFactorFont() {
		return scaleFactorFont;
	}

	public void setScaleFactorFont( float scaleFactorFont ) {
		this.scaleFactorFont = scaleFactorFont;
	}

	public float getActualLineSpacing() {
		return actualLineSpacing;
	}

	public void setActualLineSpacing( float actualLineSpacing ) {
		this.actualLineSpacing = actualLineSpacing;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(final int gravity) {
		this.gravity = gravity;
	}

	public int getCreationHeight() {
		return creationHeight;
	}

	public void setCreationHeight( int creationHeight ) {
		this.creationHeight = creationHeight;
	}

	/**
	 * If the current font is missing from the list, indexOf gives -1 and the increment lands on
	 * index 0; stepping past the last entry also wraps to 0.
	 */
	public void incrementFont(){
		int positionSelectedFont=FontUtils.listFonts.indexOf( this.selectedFont);
		positionSelectedFont++;
		if(positionSelectedFont>(FontUtils.listFonts.size()-1)){
			positionSelectedFont=0;
		}
		this.selectedFont=FontUtils.listFonts.get(positionSelectedFont);

	}
	// Cycles the text position (0..2) kept separately for each kind of layout
	public void incrementPosition(){

		// The groups are tested in the same order as in getPosition, so the slot advanced is the
		// slot later read: a no-picture style comes first, then a polaroid aspect, then the style
		// lists. A slot at 2 goes back to 0.
		if(StyleType.NOPICTURE.contains(styleType)){
			this.positionList[4]=(this.positionList[4]+1)<=2?(this.positionList[4]+1):0;
		}else{
			if(AspectCreation.POLAROID.contains(aspectCreation)){
				this.positionList[3]=(this.positionList[3]+1)<=2?(this.positionList[3]+1):0;
			}else{
				if (styleType==StyleType.texte ||styleType==StyleType.texte_2||styleType==StyleType.duotone||styleType==StyleType.duotone_2||styleType==StyleType.texte_neon||styleType==StyleType.opacite_noir ){
					// Written as a >2 test rather than <=2, but it wraps the same way: 0, 1, 2,
					// then 0.
					this.positionList[0]=(this.positionList[0]+1)>2?0:this.positionList[0]+1;
				}else {
					if (styleType==StyleType.polaroid) {
						this.positionList[2]=(this.positionList[2]+1)<=2?(this.positionList[2]+1):0;
					}else{

						this.positionList[1]=(this.positionList[1]+1)<=2?(this.positionList[1]+1):0;
					}
				}
			}
		}
		

	}
	/**
	 * Picks the slot with the same order of tests as incrementPosition.
	 */
	public int getPosition(){
		if(StyleType.NOPICTURE.contains(styleType)){
			return this.positionList[4];
		}else{
			if(AspectCreation.POLAROID.contains(aspectCreation)){
			return this.positionList[3];}else {

				if (styleType==StyleType.texte ||styleType==StyleType.texte_2||styleType==StyleType.duotone||styleType==StyleType.duotone_2||styleType==StyleType.texte_neon||styleType==StyleType.opacite_noir ){return this.positionList[0];

				}else{
					if (styleType==StyleType.polaroid) {
						return this.positionList[2];
					}else{
						return this.positionList[1];
					}
				}

			}
		}

	}


	public boolean isSquare(){
		return this.aspectCreation==AspectCreation.SQUARE;
	}

	/**
	 * True only for these three gradients, the default white one among them.
	 */
	public boolean isBlackText(){
		return this.selectedGradient == R.drawable.gradient_blanc ||this.selectedGradient == R.drawable.gradient_jaune || this.selectedGradient ==R.drawable.gradient_pastel;
	}

	public float getMinScaleFactor() {
		return minScaleFactor;
	}

	/**
	 * The parameter is a line count, not the factor. One line may shrink only to 70% of the base
	 * size, more lines to 55%; with the default base of 12 that is 8.4 or 6.6.
	 */
	public void setMinScaleFactor(final int lines) {

		if(lines<=1){
			this.minScaleFactor = 0.7f;

		}else {
			this.minScaleFactor = 0.55f;
		}
	}
}
