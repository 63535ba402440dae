/*
 * Picks the text shaders and view backgrounds for a quote illustration from its style type, its
 * aspect (polaroid or not), its black-text flag, its selected gradient and its font. It also
 * measures quote text off screen so the quote can be sized. Each measuring helper builds a
 * throwaway TextView from a shown one, copies its typeface, text and gravity, applies padding,
 * line spacing, break strategy and an sp size, then measures with an AT_MOST width and an
 * unspecified height. The two mask builders read laid-out content and author views and hand
 * per-line edge lists to two BackgroundSpan objects, so they must run after layout.
 */
package com.lorlalin.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.lorlalin.R;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.core.illustration.QuoteIllustration;
import com.lorlalin.ui.Truss;
import com.lorlalin.ui.widget.BackgroundSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lorlalin.utils.GradientUtils.getGradientDrawable;
import static com.lorlalin.utils.GradientUtils.gradientCreation;
import static com.lorlalin.utils.Ui.px;

/**
 * Holds no state; every member is static and works only on the arguments it receives.
 */
public class QuoteIllustrationUtils {

	/**
	 * Sets the author shader first, and the style switch below then sets the content shader and
	 * may overwrite the author one. Branches that call GradientUtils.getShader pass the view's
	 * current width and height, so what they get depends on the views having been laid out. The
	 * font argument is compared with string resource ids, and only catamaran_black3D gets
	 * per-gradient handling.
	 */
	public static void setTextColor(Context context, TextView content, TextView author, QuoteIllustration quoteIllustration, int font) {
		int white = R.color.white;
		int black = R.color.black;
		author.getPaint().setShader(GradientUtils.getTextShader(context, FontUtils.listColor3D.get(quoteIllustration.getSelectedGradient())));
		// The content background is reset to transparent on every call, whatever the style.
		content.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
		// For guillemet this replaces the author shader set just above with the entry from the
		// black 3D color list for the same gradient.
		if (quoteIllustration.getStyleType() == StyleType.guillemet) {
			author.getPaint().setShader(GradientUtils.getTextShader(context, FontUtils.listColors3DBlack.get(quoteIllustration.getSelectedGradient())));
		}

		switch (quoteIllustration.getStyleType()) {
		case guillemet:
			// POLAROID is a set of aspects; on a polaroid the black-text flag picks black, and
			// elsewhere guillemet text is always white.
			if (AspectCreation.POLAROID.contains(quoteIllustration.getAspectCreation())) {
				content.getPaint().setShader(GradientUtils.getTextShader(context, quoteIllustration.isBlackText() ? black : white));
			} else {
				content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			}
			break;
		case guillemet_no_image:
		case guillemet_3_no_image:
			if (quoteIllustration.isBlackText()) {
				content.getPaint().setShader(GradientUtils.getTextShader(context, black));
			} else {
				content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			}
			break;
		case guillemet_2_no_image:
			// Only catamaran_black3D keeps a plain color on the content; any other font gets the
			// gradient shader across the whole content view.
			switch (font) {
			case R.string.catamaran_black3D:
				// The pure black and pure white gradients colour the content from the 3D color
				// list instead of black or white.
				if (quoteIllustration.getSelectedGradient() == R.drawable.gradient_noir || quoteIllustration.getSelectedGradient() == R.drawable.gradient_blanc) {
					content.getPaint().setShader(GradientUtils.getTextShader(context, FontUtils.listColor3D.get(quoteIllustration.getSelectedGradient())));
				} else {
					// The mapping is inverted here: a black-text creation gets white text,
					// matching the black background setGradientBackground gives this style.
					content.getPaint().setShader(GradientUtils.getTextShader(context, quoteIllustration.isBlackText() ? white : black));
				}
				// With catamaran_black3D this style also overrides the author shader with the
				// gradient, sized to the author view.
				author.getPaint().setShader(GradientUtils.getShader(author.getWidth(), author.getHeight(), context, gradientCreation));
				break;
			default:
				content.getPaint().setShader(GradientUtils.getShader(content.getWidth(), content.getHeight(), context, gradientCreation));
				break;
			}
			break;
		case guillemet_4_no_image:
			content.getPaint().setShader(GradientUtils.getTextShader(context, quoteIllustration.isBlackText() ? white : black));
			break;
		case opacite_blanche:
			switch (font) {
			case R.string.catamaran_black3D:
				// The white gradient gives black content and white author, the black gradient
				// gives the reverse, and any other gradient gives black content with a gradient
				// author.
				if (quoteIllustration.getSelectedGradient() == R.drawable.gradient_blanc) {
					content.getPaint().setShader(GradientUtils.getTextShader(context, black));
					author.getPaint().setShader(GradientUtils.getTextShader(context, white));
				} else if (quoteIllustration.getSelectedGradient() == R.drawable.gradient_noir) {
					content.getPaint().setShader(GradientUtils.getTextShader(context, white));
					author.getPaint().setShader(GradientUtils.getTextShader(context, black));
				} else {
					content.getPaint().setShader(GradientUtils.getTextShader(context, black));
					author.getPaint().setShader(GradientUtils.getShader(author.getWidth(), author.getHeight(), context, gradientCreation));
				}
				break;
			default:
				content.getPaint().setShader(GradientUtils.getShader(content.getWidth(), content.getHeight(), context, gradientCreation));
				break;
			}
			break;
		case opacite_noir:
			switch (font) {
			case R.string.catamaran_black3D:
				// Both pure gradients give white content and black author. Yellow and pastel put
				// the gradient on the content instead. Any other gradient puts it on the author.
				if (quoteIllustration.getSelectedGradient() == R.drawable.gradient_noir || quoteIllustration.getSelectedGradient() == R.drawable.gradient_blanc) {
					content.getPaint().setShader(GradientUtils.getTextShader(context, white));
					author.getPaint().setShader(GradientUtils.getTextShader(context, black));
				} else if (quoteIllustration.getSelectedGradient() == R.drawable.gradient_jaune || quoteIllustration.getSelectedGradient() == R.drawable.gradient_pastel) {
					content.getPaint().setShader(GradientUtils.getShader(content.getWidth(), content.getHeight(), context, gradientCreation));
					author.getPaint().setShader(GradientUtils.getTextShader(context, black));
				} else {
					content.getPaint().setShader(GradientUtils.getTextShader(context, white));
					author.getPaint().setShader(GradientUtils.getShader(author.getWidth(), author.getHeight(), context, gradientCreation));
				}
				break;
			default:
				content.getPaint().setShader(GradientUtils.getShader(content.getWidth(), content.getHeight(), context, gradientCreation));
				break;
			}

			break;
		// These four styles always draw white content, whatever the black-text flag says.
		case texte_neon:
		case neon_noimage:
		case duotone:
		case guillemet_2:
			content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			break;
		case texte_no_image:
			content.getPaint().setShader(GradientUtils.getShader(content.getWidth(), content.getHeight(), context, gradientCreation));
			break;
		// Unlisted styles use grayDarker rather than pure black for black text.
		default:
			if (quoteIllustration.isBlackText()) {
				content.getPaint().setShader(GradientUtils.getTextShader(context, R.color.grayDarker));
			} else {
				content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			}
			break;
		}
	}

	/**
	 * A content-only variant. Unlike the overload above, it neither touches the author nor resets
	 * the background. Here opacite_blanche is always black, opacite_noir on a polaroid inverts the
	 * black-text flag, and texte and texte_2 are forced to white.
	 */
	public static void setTextColor(Context context, TextView content, QuoteIllustration quoteIllustration) {
		int white = R.color.white;
		int black = R.color.black;
		switch (quoteIllustration.getStyleType()) {
		case guillemet:
			if (AspectCreation.POLAROID.contains(quoteIllustration.getAspectCreation())) {
				content.getPaint().setShader(GradientUtils.getTextShader(context, quoteIllustration.isBlackText() ? black : white));
			} else {
				content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			}
			break;
		case guillemet_no_image:
		case guillemet_3_no_image:
			// For these styles the black-text flag maps directly: true gives black, false gives
			// white.
			content.getPaint().setShader(GradientUtils.getTextShader(context, !quoteIllustration.isBlackText() ? white : black));
			break;
		case guillemet_2_no_image:
			// For this style the flag is inverted, as it is for guillemet_4_no_image below.
			content.getPaint().setShader(GradientUtils.getTextShader(context, quoteIllustration.isBlackText() ? white : black));
			break;
		case guillemet_4_no_image:
			content.getPaint().setShader(GradientUtils.getTextShader(context, quoteIllustration.isBlackText() ? white : black));
			break;
		case opacite_blanche:
			content.getPaint().setShader(GradientUtils.getTextShader(context, black));
			break;
		case opacite_noir:
			if (AspectCreation.POLAROID.contains(quoteIllustration.getAspectCreation())) {
				// On a polaroid, black-text gives white text, because setGradientBackground paints
				// a black background in that case.
				if (quoteIllustration.isBlackText()) {
					content.getPaint().setShader(GradientUtils.getTextShader(context, white));
				} else {
					content.getPaint().setShader(GradientUtils.getTextShader(context, black));
				}
			} else {
				content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			}
			break;
		case texte_neon:
		case neon_noimage:
		case duotone:
		case guillemet_2:
		case texte:
		case texte_2:
			content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			break;
		case texte_no_image:
			// Only this style uses the gradient shader here, so the content must have its final
			// size before the call.
			content.getPaint().setShader(GradientUtils.getShader(content.getWidth(), content.getHeight(), context, gradientCreation));
			break;
		default:
			if (quoteIllustration.isBlackText()) {
				content.getPaint().setShader(GradientUtils.getTextShader(context, R.color.grayDarker));
			} else {
				content.getPaint().setShader(GradientUtils.getTextShader(context, white));
			}
			break;
		}

	}

	/**
	 * Returns a fixed answer for the listed style and aspect pairs and falls back to isDark for
	 * the rest. For example, non-polaroid guillemet_4_no_image with isDark true returns false.
	 * Non-polaroid guillemet_no_image returns true only when isDark is true, and otherwise reaches
	 * the final return, which yields the same value.
	 */
	public static boolean isDarkResizeTheme(QuoteIllustration quoteIllustration, boolean isDark) {

		// On a polaroid only four styles are forced; every other style keeps the incoming isDark.
		if (AspectCreation.POLAROID.contains(quoteIllustration.getAspectCreation())) {
			switch (quoteIllustration.getStyleType()) {
			case texte_neon:
			case opacite_noir:
				return false;
			case texte:
			case texte_2:
				return true;
			default:
				break;
			}
		} else {
			switch (quoteIllustration.getStyleType()) {
			case forme:
			case opacite_noir:
				return false;
			case guillemet:
			case guillemet_2:
				return false;
			// These two no-image styles invert the caller's flag rather than forcing a value.
			case guillemet_4_no_image:
				return !isDark;
			case guillemet_no_image:
				if (isDark) {
					return true;
				}
				break;
			case guillemet_2_no_image:
				return !isDark;
			case duotone:
			case neon_noimage:
			case texte_2:
			case texte_neon:
			case texte:
			case opacite_blanche:
				return false;
			default:
				break;
			}
		}
		return isDark;
	}

	/**
	 * Has no side effects; it only reports true or false for the creation. Any polaroid aspect
	 * gives false before the style is looked at.
	 */
	public static boolean setLorlalinColor(Creation creation) {

		if (AspectCreation.POLAROID.contains(creation.getAspectCreation())) {
			return false;
		} else {
			// The switch has no default, so styles it does not list fall through to the black-text
			// check below.
			switch (creation.getStyleType()) {
			case duotone:
			case neon_noimage:
			case texte_neon:
			case guillemet_2:
			case guillemet:
			case texte:
			case texte_2:
			case forme:
			case polaroid:
				return false;
			case opacite_noir:
				return false;
			// Only texte_no_image and guillemet_4_no_image depend on the black-text flag, and they
			// use it in opposite senses.
			case texte_no_image:
				return creation.isBlackText();
			case opacite_blanche:
				return true;
			case guillemet_4_no_image:
				return !creation.isBlackText();
			}

			// Unlisted styles return true only when the creation uses black text.
			if (creation.isBlackText() && !creation.getStyleType().equals(StyleType.guillemet)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Sets the main background layer. Colours are chosen so they contrast with the shaders
	 * setTextColor picks for the same style and flag.
	 */
	public static void setGradientBackground(Context context, Creation creation, View view) {
		switch (creation.getStyleType()) {
		case texte_2:
		case texte:
			if (AspectCreation.POLAROID.contains(creation.getAspectCreation())) {
				view.setBackground(getGradientDrawable(R.drawable.gradient_blanc, context));
			} else {
				// A color of 0 is fully transparent, so a non-polaroid texte or texte_2 shows
				// whatever lies behind the view.
				view.setBackgroundColor(0);
			}
			break;
		case guillemet:
			if (AspectCreation.POLAROID.contains(creation.getAspectCreation())) {
				view.setBackground(getGradientDrawable(creation.getSelectedGradient(), context));
			} else {
				view.setBackgroundColor(Color.BLACK);
			}
			break;
		case guillemet_2_no_image:
		case guillemet_4_no_image:
			// Black-text creations of these styles get a black background; setTextColor inverts
			// the flag for them and draws white text on it.
			view.setBackgroundColor(ContextCompat.getColor(context, creation.isBlackText() ? R.color.black : R.color.white));
			break;
		case opacite_noir:
			if (AspectCreation.POLAROID.contains(creation.getAspectCreation())) {
				// On a polaroid the flag swaps the background: black-text gives solid black,
				// otherwise the white gradient drawable.
				if (creation.isBlackText()) {
					view.setBackgroundColor(Color.BLACK);
				} else {
					view.setBackground(getGradientDrawable(R.drawable.gradient_blanc, context));
				}
			} else {
				view.setBackgroundColor(Color.BLACK);
			}
			break;
		case opacite_blanche:
			view.setBackgroundColor(Color.WHITE);
			break;
		case neon_noimage:
		case guillemet_2:
		case forme:
		case texte_neon:
			view.setBackgroundColor(Color.BLACK);
			break;
		// Every style not named above shows the creation's selected gradient drawable.
		default:
			view.setBackground(getGradientDrawable(creation.getSelectedGradient(), context));
			break;
		}
	}

	/**
	 * Sets a second background layer for a few styles. For texte and every unlisted style the
	 * view's existing background is left as it is.
	 */
	public static void setGradientBisBackground(Context context, Creation creation, View view) {
		switch (creation.getStyleType()) {
		case guillemet:
			view.setBackground(getGradientDrawable(creation.getSelectedGradient(), context));
			break;
		case guillemet_2_no_image:
			view.setBackground(getGradientDrawable(creation.getSelectedGradient(), context));
			break;
		case guillemet_no_image:
			// Loads the drawable by resource id here, rather than through GradientUtils like the
			// other branches.
			view.setBackground(ContextCompat.getDrawable(context, creation.isBlackText() ? R.drawable.gradient_noir : R.drawable.gradient_blanc));
			break;
		case forme:
			view.setBackgroundColor(Color.BLACK);
			break;
		case texte_2:
			// FontUtils.listColorStyleText maps the selected gradient id to a color resource, so a
			// gradient missing from that map cannot be resolved here.
			view.setBackgroundColor(ContextCompat.getColor(context, FontUtils.listColorStyleText.get(creation.getSelectedGradient())));
			break;
		case texte:
		default:
			break;
		}
	}

	/**
	 * Predicts the combined height of quote and author at a given text size and scale, without
	 * touching the shown views. The width comes from tvMeasure.getWidth(), so tvMeasure must
	 * already be laid out. The author size is derived from the quote text, not from the author
	 * text.
	 */
	public static int getHeightFromScale(Context context, float scale, int font, float textSize, TextView tvMeasure, TextView tvAuthor) {
		final TextView tvMeasureCopy = new TextView(context);
		tvMeasureCopy.setTypeface(tvMeasure.getTypeface());
		tvMeasureCopy.setText(tvMeasure.getText());
		tvMeasureCopy.setGravity(tvMeasure.getGravity());
		// The px(21) side padding matches the 21 offsets used by the mask builders, so measured
		// wrapping agrees with the drawn masks.
		tvMeasureCopy.setPadding(px(21), 0, px(21), 0);
		// The line-spacing multiplier is looked up by font, so the font must have an entry in
		// listInterlineFont.
		tvMeasureCopy.setLineSpacing(0, FontUtils.listInterlineFont.get(font));
		setLineBreakStrategy(tvMeasureCopy);
		tvMeasureCopy.setIncludeFontPadding(false);
		tvMeasureCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// AT_MOST lets the copy wrap narrower than the width; the unspecified height lets it grow
		// to fit all lines.
		tvMeasureCopy.measure(MeasureSpec.makeMeasureSpec(tvMeasure.getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		float multiplierAuthor;
		// Scales up to 1 pass through unchanged; above 1 only a tenth of the excess counts. For
		// example, 3 gives (3 − 1) × 0.1 + 1 = 1.2, and 0.5 stays 0.5.
		if (scale <= 1) {
			multiplierAuthor = scale;
		} else {
			multiplierAuthor = scale;
			multiplierAuthor -= 1;
			multiplierAuthor *= 0.1f;
			multiplierAuthor += 1;
		}

		float sizeAuthor = FontUtils.getAuthorSizeForText(tvMeasure.getText().toString()) * multiplierAuthor;

		final TextView tvAuthorCopy = new TextView(context);
		tvAuthorCopy.setTypeface(tvAuthor.getTypeface());
		tvAuthorCopy.setText(tvAuthor.getText());
		tvAuthorCopy.setPadding(px(21), 0, px(21), 0);
		tvAuthorCopy.setGravity(tvAuthor.getGravity());
		tvAuthorCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeAuthor);
		tvAuthorCopy.measure(MeasureSpec.makeMeasureSpec(tvMeasure.getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		// The result is the sum of the two measured heights in pixels, with no gap between them.
		return tvMeasureCopy.getMeasuredHeight() + tvAuthorCopy.getMeasuredHeight();
	}

	/**
	 * A lighter variant with no padding, no line-spacing multiplier, no font-padding change and no
	 * break strategy, so it can report a different height from the richer overloads for the same
	 * text and size.
	 */
	public static int getHeightFromScale(Context context, float textSize, TextView tvMeasure) {
		final TextView tvMeasureCopy = new TextView(context);
		tvMeasureCopy.setTypeface(tvMeasure.getTypeface());
		tvMeasureCopy.setText(tvMeasure.getText());
		tvMeasureCopy.setGravity(tvMeasure.getGravity());
		tvMeasureCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tvMeasureCopy.measure(MeasureSpec.makeMeasureSpec(tvMeasure.getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return tvMeasureCopy.getMeasuredHeight();
	}

	/**
	 * Same as the overload above, but wraps at the given width instead of the view's current
	 * width.
	 */
	public static int getHeightFromWidth(Context context, int width, float textSize, TextView tvMeasure) {
		final TextView tvMeasureCopy = new TextView(context);
		tvMeasureCopy.setTypeface(tvMeasure.getTypeface());
		tvMeasureCopy.setText(tvMeasure.getText());
		tvMeasureCopy.setGravity(tvMeasure.getGravity());
		tvMeasureCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tvMeasureCopy.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return tvMeasureCopy.getMeasuredHeight();
	}

	/**
	 * Same computation as the scale-based overload, but wraps both copies at the given width, so
	 * the views need not be laid out.
	 */
	public static int getHeightFromWidth(Context context, int width, float scale, int font, float textSize, TextView tvMeasure, TextView tvAuthor) {
		final TextView tvMeasureCopy = new TextView(context);
		tvMeasureCopy.setTypeface(tvMeasure.getTypeface());
		tvMeasureCopy.setText(tvMeasure.getText());
		tvMeasureCopy.setGravity(tvMeasure.getGravity());
		tvMeasureCopy.setPadding(px(21), 0, px(21), 0);
		tvMeasureCopy.setLineSpacing(0, FontUtils.listInterlineFont.get(font));
		tvMeasureCopy.setIncludeFontPadding(false);
		setLineBreakStrategy(tvMeasureCopy);
		tvMeasureCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tvMeasureCopy.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		float multiplierAuthor;
		if (scale <= 1) {
			multiplierAuthor = scale;
		} else {
			multiplierAuthor = scale;
			multiplierAuthor -= 1;
			multiplierAuthor *= 0.1f;
			multiplierAuthor += 1;
		}

		float sizeAuthor = FontUtils.getAuthorSizeForText(tvMeasure.getText().toString()) * multiplierAuthor;

		final TextView tvAuthorCopy = new TextView(context);
		tvAuthorCopy.setTypeface(tvAuthor.getTypeface());
		tvAuthorCopy.setText(tvAuthor.getText());
		tvAuthorCopy.setGravity(tvAuthor.getGravity());
		tvAuthorCopy.setPadding(px(21), 0, px(21), 0);
		tvAuthorCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeAuthor);
		tvAuthorCopy.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		return tvMeasureCopy.getMeasuredHeight() + tvAuthorCopy.getMeasuredHeight();
	}

	/**
	 * For each map entry in iteration order, the key is compared with what getHeightFromFontSize
	 * returns, which is a line count, so the key acts as a line limit. Sizes are tried in list
	 * order, each scaled by the font factor, and the last size that fits is kept. For example,
	 * with key 3, sizes [20, 24, 28], factor 1 and line counts 2, 3, 4, the loop stops at 28 and
	 * returns {24, 3}.
	 */
	public static int[] findSizeQuote(Context context, int width, int font, TextView tvMeasure) {
		for (Map.Entry<Integer, List<Integer>> entry : FontUtils.listSizeFontForLine.entrySet()) {
			int maxHeight = entry.getKey();
			float biggestSize = 0;
			int biggestHeight = 1;
			boolean firstNullHeight = true;
			for (int size : entry.getValue()) {
				// The scaled size is the one measured and returned, truncated to int, so
				// fractional factors lose their fractional part.
				float sizeWithScale = size * FontUtils.getScaleFactorFromFont(font);
				int height = getHeightFromFontSize(context, width, font, tvMeasure, sizeWithScale);
				if (firstNullHeight) {
					firstNullHeight = false;
					if (height > maxHeight) {
						break;
					}
				} else {
					if (height > maxHeight) {
						break;
					}
				}
				biggestSize = sizeWithScale;
				biggestHeight = height;
			}
			// If even the first size in an entry is over the limit, biggestSize stays 0 and the
			// next entry is tried.
			if (biggestSize != 0) {
				return new int[] { (int) biggestSize, biggestHeight };
			}
		}
		// Returned only when no entry yields a fitting size, including when the map is empty.
		return new int[] { 12, 8 };
	}

	/**
	 * Despite its name, returns the line count the text wraps to at currentSize within width,
	 * measured like getHeightFromFontSize; the interline argument is not read.
	 */
	public static int getWidthFromSize(Context context, int width, TextView tvMeasure, int font, float currentSize, float interline) {
		final TextView tvMeasureCopy = new TextView(context);
		tvMeasureCopy.setTypeface(tvMeasure.getTypeface());
		tvMeasureCopy.setText(tvMeasure.getText());
		tvMeasureCopy.setGravity(tvMeasure.getGravity());
		tvMeasureCopy.setPadding(px(21), 0, px(21), 0);
		tvMeasureCopy.setLineSpacing(0, FontUtils.listInterlineFont.get(font));

		setLineBreakStrategy(tvMeasureCopy);

		tvMeasureCopy.setIncludeFontPadding(false);

		tvMeasureCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
		tvMeasureCopy.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return tvMeasureCopy.getLineCount();
	}

	/**
	 * Unlike the other helpers, this one applies the font through a span built with Truss rather
	 * than through setTypeface.
	 */
	public static int[] checkWidth(Context context, int width, TextView tvMeasure, int font, float currentSize, int lineCount) {

		final TextView tvMeasureCopy = new TextView(context);

		final Truss truss = new Truss();
		truss.pushSpan(FontUtils.getFontSpan(context, font)).append(tvMeasure.getText()).popSpan();
		tvMeasureCopy.setText(truss.build());

		tvMeasureCopy.setGravity(tvMeasure.getGravity());
		tvMeasureCopy.setPadding(px(21), 0, px(21), 0);
		tvMeasureCopy.setLineSpacing(0, FontUtils.listInterlineFont.get(font));

		setLineBreakStrategy(tvMeasureCopy);

		tvMeasureCopy.setIncludeFontPadding(false);

		tvMeasureCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
		tvMeasureCopy.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		// Needs the expected lineCount to match the measured one, and more than one line, so the
		// last two line widths exist.
		if (lineCount == tvMeasureCopy.getLineCount() && lineCount > 1 && tvMeasureCopy.getLayout().getLineCount() > 1) {
			// Width of the second-to-last line minus the last line, truncated. For example, lines
			// of 300 and 180 pixels give {120, 2} for two lines. The value is negative when the
			// last line is wider.
			int delta = (int) (tvMeasureCopy.getLayout().getLineWidth(tvMeasureCopy.getLayout().getLineCount() - 2) - tvMeasureCopy.getLayout().getLineWidth(tvMeasureCopy.getLayout().getLineCount() - 1));
			return new int[] { delta, tvMeasureCopy.getLayout().getLineCount() };
		} else {
			// Any mismatch or single-line layout returns {0, 666}, whatever the actual layout.
			return new int[] { 0, 666 };
		}
	}

	/**
	 * Returns the number of lines, not a pixel height. It uses the same padding, spacing, break
	 * strategy and font-padding setup as the mask and size helpers.
	 */
	public static int getHeightFromFontSize(Context context, int width, int font, TextView tvMeasure, float size) {

		final TextView tvMeasureCopy = new TextView(context);
		tvMeasureCopy.setTypeface(tvMeasure.getTypeface());
		tvMeasureCopy.setText(tvMeasure.getText());
		tvMeasureCopy.setGravity(tvMeasure.getGravity());
		tvMeasureCopy.setPadding(px(21), 0, px(21), 0);
		tvMeasureCopy.setLineSpacing(0, FontUtils.listInterlineFont.get(font));

		setLineBreakStrategy(tvMeasureCopy);

		tvMeasureCopy.setIncludeFontPadding(false);

		tvMeasureCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		tvMeasureCopy.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		return tvMeasureCopy.getLineCount();
	}

	/**
	 * setBreakStrategy exists only from API 23 (M); older versions keep their default breaking, so
	 * line counts there can differ.
	 */
	public static void setLineBreakStrategy(TextView tvMeasureCopy) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tvMeasureCopy.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		}
	}

	/**
	 * For each laid-out line, appends four floats to each edge list: x, top y, the same x again,
	 * and bottom y. Right-edge lists give the right side of a line band and left-edge lists its
	 * left side. Quote values are relative to the content view, while author y values add
	 * author.getY().
	 */
	public static void createMask(TextView content, TextView author, QuoteIllustration quoteIllustration, int widthPx, BackgroundSpan upperSpan, BackgroundSpan lowerSpan) {
		// The content band height excludes one line spacing at each end; before API 23 a fixed
		// px(7) is subtracted instead.
		float contentHeight = content.getHeight() - quoteIllustration.getActualLineSpacing() * 2;
		int authorheight = author.getHeight();

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			contentHeight = content.getHeight() - px(7);
		}

		// Exits before layout, when either height is zero; the spans then keep the lists from
		// their previous call.
		if (authorheight == 0 || contentHeight == 0) {
			return;
		}

		List<Float> quoteRightEdge = new ArrayList<>();
		List<Float> quoteLeftEdge = new ArrayList<>();
		List<Float> authorRightEdge = new ArrayList<>();
		List<Float> authorLeftEdge = new ArrayList<>();

		Layout quote = content.getLayout();
		Layout auth = author.getLayout();
		// Every quote line gets an equal share of the trimmed height, rather than its own measured
		// line height.
		float quoteHeightOneLine = contentHeight / content.getLineCount();
		int quoteNLines = content.getLineCount();
		float authorHeightOneLine = author.getHeight() / (float) author.getLineCount();
		int padding = px(3);
		// pading shifts every quote band down. The font adjusts it: amatic moves it by px(1) in a
		// direction that depends on the API level, courrier and frijole replace it with a fixed
		// value, and permanent_marker adds px(1).
		float pading = quoteIllustration.getActualLineSpacing();
		float paddingR = px(4);
		if (quoteIllustration.getSelectedFont() == R.string.amatic) {
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				pading = pading - px(1);
			} else {
				pading = pading + px(1);
			}
		} else if (quoteIllustration.getSelectedFont() == R.string.courrier) {
			pading = px(1);
			paddingR = px(2);
		} else if (quoteIllustration.getSelectedFont() == R.string.permanent_marker) {
			pading = pading + px(1);
		} else if (quoteIllustration.getSelectedFont() == R.string.frijole) {
			pading = px(2);
		}

		// Gravity is compared exactly, so only CENTER and TOP|END get their own geometry; any
		// other value uses the start-aligned branch.
		if (content.getGravity() == Gravity.CENTER) {
			for (int i = 0; i < quoteNLines; ++i) {
				// For centered text the free space is split evenly. For example, with widthPx 1000
				// and a 600 line, the right edge is 600 + 200 + paddingR and the left edge is 200
				// − paddingR.
				float availableTextSpace = widthPx - quote.getLineWidth(i);

				float freetextSpaceTwo = quote.getLineWidth(i) + (availableTextSpace / 2) + paddingR;
				quoteRightEdge.add(freetextSpaceTwo);
				// Each band is inset by 1.5 × px(1) at top and bottom, leaving a gap of 3 × px(1)
				// between consecutive quote lines.
				quoteRightEdge.add(px(1) * 1.5f + (quoteHeightOneLine * i) + pading);
				quoteRightEdge.add(freetextSpaceTwo);
				quoteRightEdge.add((quoteHeightOneLine * (i + 1)) - (px(1)) * 1.5f + pading);

				float freSpaceThree = ((availableTextSpace) / 2) - paddingR;
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * i) + px(1) * 1.5f + pading);
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * (i + 1)) - (px(1)) * 1.5f + pading);
			}

			for (int i = 0; i < author.getLineCount(); ++i) {
				float availableTextSpace = widthPx - auth.getLineWidth(i);

				// Author bands get px(3) + px(3) of horizontal slack, and their bottoms extend by
				// padding + px(2).
				authorRightEdge.add(auth.getLineWidth(i) + (availableTextSpace / 2) + padding + px(3));
				authorRightEdge.add(authorHeightOneLine * i + author.getY());
				authorRightEdge.add(auth.getLineWidth(i) + (availableTextSpace / 2) + padding + px(3));
				authorRightEdge.add((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2));

				authorLeftEdge.add(((availableTextSpace) / 2) - padding - px(3));
				authorLeftEdge.add(authorHeightOneLine * i + author.getY());
				authorLeftEdge.add(((availableTextSpace) / 2) - padding - px(3));
				authorLeftEdge.add((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2));

			}
		} else if (content.getGravity() == (Gravity.TOP | Gravity.END)) {
			for (int i = 0; i < quoteNLines; ++i) {
				// End-aligned lines share one fixed right edge; only the left edge follows each
				// line's width.
				float freetextSpaceTwo = widthPx - px(21) + px(4);
				quoteRightEdge.add(freetextSpaceTwo);
				quoteRightEdge.add(px(1) * 1.5f + (quoteHeightOneLine * i) + pading);
				quoteRightEdge.add(freetextSpaceTwo);
				quoteRightEdge.add((quoteHeightOneLine * (i + 1)) - (px(1)) * 1.5f + pading);

				// The last line's left edge moves a further px(2) + px(3) outward compared with
				// the other lines.
				float freSpaceThree = freetextSpaceTwo - quote.getLineWidth(i) - px(i == quoteNLines - 1 ? 6 : 4) - (i == quoteNLines - 1 ? px(3) : 0);
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * i) + px(1) * 1.5f + pading);
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * (i + 1)) - (px(1)) * 1.5f + pading);

			}

			for (int i = 0; i < author.getLineCount(); ++i) {
				float freetextSpaceTwo = widthPx - px(21);

				authorRightEdge.add(freetextSpaceTwo + px(4));
				authorRightEdge.add(authorHeightOneLine * i + author.getY());
				authorRightEdge.add(freetextSpaceTwo + px(4));
				authorRightEdge.add((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2));

				authorLeftEdge.add(freetextSpaceTwo - author.getLayout().getLineWidth(i) - px(3));
				authorLeftEdge.add(authorHeightOneLine * i + author.getY());
				authorLeftEdge.add(freetextSpaceTwo - author.getLayout().getLineWidth(i) - px(3));
				authorLeftEdge.add((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2));

			}
		} else {
			for (int i = 0; i < quoteNLines; ++i) {
				// Start-aligned lines share a fixed left edge at px(21) − px(4); the right edge
				// follows each line, with an extra px(3) on the last line.
				float freetextSpaceTwo = quote.getLineWidth(i) + px(21) + (i == quoteNLines - 1 ? px(3) : 0);

				quoteRightEdge.add(freetextSpaceTwo);
				quoteRightEdge.add(px(1) * 1.5f + (quoteHeightOneLine * i) + pading);
				quoteRightEdge.add(freetextSpaceTwo);
				quoteRightEdge.add((quoteHeightOneLine * (i + 1)) - (px(1)) * 1.5f + pading);

				float freSpaceThree = px(21) - px(4);
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * i) + px(1) * 1.5f + pading);
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * (i + 1)) - (px(1)) * 1.5f + pading);
			}

			for (int i = 0; i < author.getLineCount(); ++i) {
				authorRightEdge.add(px(21) + author.getLayout().getLineWidth(i) + px(4));
				authorRightEdge.add(authorHeightOneLine * i + author.getY());
				authorRightEdge.add(px(21) + author.getLayout().getLineWidth(i) + px(4));
				authorRightEdge.add((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2));

				authorLeftEdge.add((float) (px(21) - px(4)));
				authorLeftEdge.add(authorHeightOneLine * i + author.getY());
				authorLeftEdge.add((float) (px(21) - px(4)));
				authorLeftEdge.add((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2));

			}
		}

		// Each call builds new lists and passes them to the spans; the upper span gets the quote
		// edges and the lower span the author edges.
		upperSpan.setLists(quoteRightEdge, quoteLeftEdge);
		lowerSpan.setLists(authorRightEdge, authorLeftEdge);

	}

	/**
	 * Same geometry as createMask, with two changes. Lines whose ragged edge lies within px(4) of
	 * the current group's edge are merged so they share the outermost edge. Vertical bands are
	 * also built so that consecutive lines touch: the first top is not inset, and each bottom
	 * extends by 1.5 × px(1), which equals the next line's top.
	 */
	public static void createMaskText2(TextView content, TextView author, QuoteIllustration quoteIllustration, int widthPx, BackgroundSpan upperSpan, BackgroundSpan lowerSpan) {
		float contentHeight = content.getHeight() - quoteIllustration.getActualLineSpacing() * 2;
		int authorheight = author.getHeight();

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			contentHeight = content.getHeight() - px(7);
		}

		if (authorheight == 0 || contentHeight == 0) {
			return;
		}

		List<Float> quoteRightEdge = new ArrayList<>();
		List<Float> quoteLeftEdge = new ArrayList<>();
		List<Float> authorRightEdge = new ArrayList<>();
		List<Float> authorLeftEdge = new ArrayList<>();

		Layout quote = content.getLayout();
		Layout auth = author.getLayout();
		float quoteHeightOneLine = contentHeight / content.getLineCount();
		int quoteNLines = content.getLineCount();
		float authorHeightOneLine = author.getHeight() / (float) author.getLineCount();
		int padding = px(3);
		float pading = quoteIllustration.getActualLineSpacing();
		float paddingR = px(4);
		if (quoteIllustration.getSelectedFont() == R.string.amatic) {
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				pading = pading - px(1);
			} else {
				pading = pading + px(1);
			}
		} else if (quoteIllustration.getSelectedFont() == R.string.courrier) {
			pading = px(1);
			paddingR = px(2);
		} else if (quoteIllustration.getSelectedFont() == R.string.permanent_marker) {
			pading = pading + px(1);
		} else if (quoteIllustration.getSelectedFont() == R.string.frijole) {
			pading = px(2);
		}

		// indexes of edge values merged into the current group of similar line widths
		List<Integer> indexgroup2 = new ArrayList<>();
		// Holds the positions of the group's x values in the right-edge list (centered and
		// start-aligned text) or in the left-edge list (end-aligned text).
		List<Integer> indexgroup = new ArrayList<>();

		if (content.getGravity() == Gravity.CENTER) {

			float lastWidth = -1;
			float lastWidth2 = -1;
			for (int i = 0; i < quoteNLines; ++i) {
				float availableTextSpace = widthPx - quote.getLineWidth(i);

				float freetextSpaceTwo = quote.getLineWidth(i) + (availableTextSpace / 2) + paddingR;

				// lastWidth is the current group's edge, not the previous line's. For example, if
				// px(4) is 8, right edges 700, 705 and 720 give 705 for the first two lines, and
				// then 720 starts a new group.
				if (lastWidth != -1) {
					if (Math.abs(lastWidth - freetextSpaceTwo) < px(4)) {
						// A wider line inside the threshold rewrites all earlier x values of the
						// group, so the group only grows outward. A narrower line simply takes
						// lastWidth.
						if (freetextSpaceTwo > lastWidth) {
							for (int value : indexgroup) {
								quoteRightEdge.set(value, freetextSpaceTwo);
							}
							lastWidth = freetextSpaceTwo;
						}
						// Each line appends x, top, x, bottom, so the two x values of the line
						// about to be added sit at size and size + 2.
						indexgroup.add(quoteRightEdge.size());
						indexgroup.add(quoteRightEdge.size() + 2);

					} else {
						indexgroup.clear();
						indexgroup.add(quoteRightEdge.size());
						indexgroup.add(quoteRightEdge.size() + 2);
						lastWidth = freetextSpaceTwo;
					}

				} else {
					indexgroup.clear();
					indexgroup.add(quoteRightEdge.size());
					indexgroup.add(quoteRightEdge.size() + 2);
					lastWidth = freetextSpaceTwo;
				}

				// The stored value is the group edge lastWidth, not this line's own edge.
				quoteRightEdge.add(lastWidth);
				// Only the first line drops the top inset, so the first band starts at pading.
				quoteRightEdge.add(px(1) * 1.5f + (quoteHeightOneLine * i) + pading - (i == 0 ? (px(1)) * 1.5f : 0));
				quoteRightEdge.add(lastWidth);
				quoteRightEdge.add(((quoteHeightOneLine * (i + 1)) + (px(1)) * 1.5f + pading));

				float freSpaceThree = ((availableTextSpace) / 2) - paddingR;

				// Left edges are grouped the other way round: the group keeps the smallest x, and
				// a line further in is pushed out to lastWidth2.
				if (lastWidth2 != -1) {
					if (Math.abs(lastWidth2 - freSpaceThree) < px(4)) {
						if (freSpaceThree < lastWidth2) {
							for (int value : indexgroup2) {
								quoteLeftEdge.set(value, freSpaceThree);
							}
						} else {
							freSpaceThree = lastWidth2;
						}
						indexgroup2.add(quoteLeftEdge.size());
						indexgroup2.add(quoteLeftEdge.size() + 2);
					} else {
						indexgroup2.clear();
						indexgroup2.add(quoteLeftEdge.size());
						indexgroup2.add(quoteLeftEdge.size() + 2);
					}
					// Whether or not the group was rewritten, freSpaceThree now holds the group
					// minimum, so lastWidth2 tracks the outermost left edge.
					lastWidth2 = freSpaceThree;
				} else {
					indexgroup2.clear();
					indexgroup2.add(quoteLeftEdge.size());
					indexgroup2.add(quoteLeftEdge.size() + 2);
					lastWidth2 = freSpaceThree;
				}

				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * i) + px(1) * 1.5f + pading - (i == 0 ? (px(1)) * 1.5f : 0));
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * (i + 1)) + (px(1)) * 1.5f + pading);

			}

			// Author bands are not grouped and keep exactly the centered geometry of createMask.
			for (int i = 0; i < author.getLineCount(); ++i) {
				float availableTextSpace = widthPx - auth.getLineWidth(i);

				authorRightEdge.add(auth.getLineWidth(i) + (availableTextSpace / 2) + padding + px(3));
				authorRightEdge.add(authorHeightOneLine * i + author.getY());
				authorRightEdge.add(auth.getLineWidth(i) + (availableTextSpace / 2) + padding + px(3));
				authorRightEdge.add(((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2)));

				authorLeftEdge.add(((availableTextSpace) / 2) - padding - px(3));
				authorLeftEdge.add(authorHeightOneLine * i + author.getY());
				authorLeftEdge.add(((availableTextSpace) / 2) - padding - px(3));
				authorLeftEdge.add(((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2)));
			}
		} else if (content.getGravity() == (Gravity.TOP | Gravity.END)) {
			float lastWidth = -1;
			for (int i = 0; i < quoteNLines; ++i) {
				float freetextSpaceTwo = widthPx - px(21) + px(4);
				quoteRightEdge.add(freetextSpaceTwo);
				quoteRightEdge.add(px(1) * 1.5f + (quoteHeightOneLine * i) + pading - (i == 0 ? (px(1)) * 1.5f : 0));
				quoteRightEdge.add(freetextSpaceTwo);
				quoteRightEdge.add((quoteHeightOneLine * (i + 1)) + (px(1)) * 1.5f + pading);

				float freSpaceThree = freetextSpaceTwo - quote.getLineWidth(i) - px(i == quoteNLines - 1 ? 6 : 4) - (i == quoteNLines - 1 ? px(3) : 0);

				// For end-aligned text the ragged side is the left, so grouping keeps the smallest
				// left edge within px(4).
				if (lastWidth != -1) {
					if (Math.abs(lastWidth - freSpaceThree) < px(4)) {
						if (freSpaceThree < lastWidth) {
							for (int value : indexgroup) {
								quoteLeftEdge.set(value, freSpaceThree);
							}
							lastWidth = freSpaceThree;
						}
						indexgroup.add(quoteLeftEdge.size());
						indexgroup.add(quoteLeftEdge.size() + 2);

					} else {
						indexgroup.clear();
						indexgroup.add(quoteLeftEdge.size());
						indexgroup.add(quoteLeftEdge.size() + 2);
						lastWidth = freSpaceThree;
					}

				} else {
					indexgroup.clear();
					indexgroup.add(quoteLeftEdge.size());
					indexgroup.add(quoteLeftEdge.size() + 2);
					lastWidth = freSpaceThree;
				}

				quoteLeftEdge.add(lastWidth);
				quoteLeftEdge.add((quoteHeightOneLine * i) + px(1) * 1.5f + pading - (i == 0 ? (px(1)) * 1.5f : 0));
				quoteLeftEdge.add(lastWidth);
				quoteLeftEdge.add((quoteHeightOneLine * (i + 1)) + (px(1)) * 1.5f + pading);

			}

			for (int i = 0; i < author.getLineCount(); ++i) {
				float freetextSpaceTwo = widthPx - px(21);

				authorRightEdge.add(freetextSpaceTwo + px(4));
				authorRightEdge.add(authorHeightOneLine * i + author.getY());
				authorRightEdge.add(freetextSpaceTwo + px(4));
				authorRightEdge.add(((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2)));

				authorLeftEdge.add(freetextSpaceTwo - author.getLayout().getLineWidth(i) - px(3));
				authorLeftEdge.add(authorHeightOneLine * i + author.getY());
				authorLeftEdge.add(freetextSpaceTwo - author.getLayout().getLineWidth(i) - px(3));
				authorLeftEdge.add(((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2)));
			}
		} else {
			float lastWidth = -1;
			for (int i = 0; i < quoteNLines; ++i) {
				float freetextSpaceTwo = quote.getLineWidth(i) + px(21) + (i == quoteNLines - 1 ? px(3) : 0);

				// For start-aligned text the right edge is ragged, so grouping keeps the largest
				// right edge within px(4), as in the centered branch.
				if (lastWidth != -1) {
					if (Math.abs(lastWidth - freetextSpaceTwo) < px(4)) {
						if (freetextSpaceTwo > lastWidth) {
							for (int value : indexgroup) {
								quoteRightEdge.set(value, freetextSpaceTwo);
							}
							lastWidth = freetextSpaceTwo;
						}
						indexgroup.add(quoteRightEdge.size());
						indexgroup.add(quoteRightEdge.size() + 2);

					} else {
						indexgroup.clear();
						indexgroup.add(quoteRightEdge.size());
						indexgroup.add(quoteRightEdge.size() + 2);
						lastWidth = freetextSpaceTwo;
					}

				} else {
					indexgroup.clear();
					indexgroup.add(quoteRightEdge.size());
					indexgroup.add(quoteRightEdge.size() + 2);
					lastWidth = freetextSpaceTwo;
				}

				quoteRightEdge.add(lastWidth);
				quoteRightEdge.add(px(1) * 1.5f + (quoteHeightOneLine * i) + pading - (i == 0 ? (px(1)) * 1.5f : 0));
				quoteRightEdge.add(lastWidth);
				quoteRightEdge.add((quoteHeightOneLine * (i + 1)) + (px(1)) * 1.5f + pading);

				float freSpaceThree = px(21) - px(4);
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * i) + px(1) * 1.5f + pading - (i == 0 ? (px(1)) * 1.5f : 0));
				quoteLeftEdge.add(freSpaceThree);
				quoteLeftEdge.add((quoteHeightOneLine * (i + 1)) + (px(1)) * 1.5f + pading);
			}

			for (int i = 0; i < author.getLineCount(); ++i) {
				authorRightEdge.add(px(21) + author.getLayout().getLineWidth(i) + px(4));
				authorRightEdge.add(authorHeightOneLine * i + author.getY());
				authorRightEdge.add(px(21) + author.getLayout().getLineWidth(i) + px(4));
				authorRightEdge.add(((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2)));

				authorLeftEdge.add((float) (px(21) - px(4)));
				authorLeftEdge.add(authorHeightOneLine * i + author.getY());
				authorLeftEdge.add((float) (px(21) - px(4)));
				authorLeftEdge.add(((authorHeightOneLine * (i + 1)) + author.getY() + padding + px(2)));
			}
		}

		// Unlike createMask, the quote lists here may have had earlier x values rewritten by the
		// grouping before being handed to the span.
		upperSpan.setLists(quoteRightEdge, quoteLeftEdge);
		lowerSpan.setLists(authorRightEdge, authorLeftEdge);

	}

}
