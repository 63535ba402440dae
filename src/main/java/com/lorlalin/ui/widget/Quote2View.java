/*
 * Compound FrameLayout that inflates view_quote_2 into itself and styles a framed overlay plus
 * four quote ImageViews. Every constructor calls init, which inflates the layout and then fills
 * the @Bind fields through the generated binder, so the fields are usable only after construction.
 * initStyle sets margins, scale and the overlay's cut-out size for landscape or for any other
 * aspect. updateGradient and updateGradientWhite then set the overlay background and tint the
 * images. Each call overwrites the tints and alphas it touches, so the latest call decides the
 * look.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

public class Quote2View extends FrameLayout {

    public Quote2View(Context context) {
        super(context);
        init();
    }

    public Quote2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Quote2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Its background is set in this class and then masked down to a frame by
     * Quote2OverlayView.draw.
     */
    @Bind(R.id.quote2Overlay) Quote2OverlayView  quote2Overlay;

    /**
     * In initStyle, 1A and 1B get left and top margins, while 2A and 2B get right and bottom
     * margins. B is offset 7 further horizontally and 2 further vertically than A, for example 7/8
     * against 14/10 in landscape.
     */
    @Bind(R.id.single_quote1) ImageView quoteImage1A;
    @Bind(R.id.single_quote2) ImageView quoteImage1B;
    @Bind(R.id.single_quote3) ImageView quoteImage2A;
    @Bind(R.id.single_quote4) ImageView quoteImage2B;


    /**
     * bind must come after inflate, because the bound views are looked up among the children
     * inflate just added.
     */
    private void init(){
        inflate(getContext(), R.layout.view_quote_2,this);
        ButterKnife.bind(this);
    }

    /**
     * The margins are changed in place on the children's existing params objects.
     */
    public void initStyle(AspectCreation aspectCreation) {
        LayoutParams layoutParamsOverlay = (FrameLayout.LayoutParams)quote2Overlay.getLayoutParams();
        LayoutParams layoutParamsQuoteImage1 = (FrameLayout.LayoutParams)quoteImage1A.getLayoutParams();
        LayoutParams layoutParamsQuoteImage2 = (FrameLayout.LayoutParams)quoteImage1B.getLayoutParams();
        LayoutParams layoutParamsQuoteImage3 = (FrameLayout.LayoutParams)quoteImage2A.getLayoutParams();
        LayoutParams layoutParamsQuoteImage4 = (FrameLayout.LayoutParams)quoteImage2B.getLayoutParams();


        // LANDSCAPE gets the tighter layout: 8 instead of 13 overlay margin, quotes scaled to
        // 0.84, and the smaller cut-outs. Every other AspectCreation value takes the else branch.
        if (aspectCreation == AspectCreation.LANDSCAPE) {
            //OVERLAY
            layoutParamsOverlay.setMargins(
                    Ui.px(8),
                    Ui.px(8),
                    Ui.px(8),
                    Ui.px(8));
            //QUOTE
            layoutParamsQuoteImage1.setMargins(Ui.px(7),Ui.px(8),Ui.px(0),Ui.px(0));
            layoutParamsQuoteImage2.setMargins(Ui.px(14),Ui.px(10),Ui.px(0),Ui.px(0));
            layoutParamsQuoteImage3.setMargins(Ui.px(0),Ui.px(0),Ui.px(7),Ui.px(8));
            layoutParamsQuoteImage4.setMargins(Ui.px(0),Ui.px(0),Ui.px(14),Ui.px(10));

            quoteImage1A.setScaleY(0.84f);
            quoteImage1A.setScaleX(0.84f);
            quoteImage1B.setScaleX(0.84f);
            quoteImage1B.setScaleY(0.84f);
            quoteImage2A.setScaleY(0.84f);
            quoteImage2A.setScaleX(0.84f);
            quoteImage2B.setScaleX(0.84f);
            quoteImage2B.setScaleY(0.84f);

            // The overlay rebuilds its mask with 25 by 28 cut-outs at its next draw.
            quote2Overlay.setSmallRatio(true);

        } else {
            layoutParamsOverlay.setMargins(
                    Ui.px(13),
                    Ui.px(13),
                    Ui.px(13),
                    Ui.px(13));

            layoutParamsQuoteImage1.setMargins(Ui.px(12),Ui.px(14),Ui.px(0),Ui.px(0));
            layoutParamsQuoteImage2.setMargins(Ui.px(19),Ui.px(16),Ui.px(0),Ui.px(0));
            layoutParamsQuoteImage3.setMargins(Ui.px(0),Ui.px(0),Ui.px(12),Ui.px(14));
            layoutParamsQuoteImage4.setMargins(Ui.px(0),Ui.px(0),Ui.px(19),Ui.px(16));

            // Scale is set back to 1.0 explicitly because an earlier LANDSCAPE call may have left
            // it at 0.84.
            quoteImage1A.setScaleY(1.0f);
            quoteImage1A.setScaleX(1.0f);
            quoteImage1B.setScaleY(1.0f);
            quoteImage1B.setScaleX(1.0f);
            quoteImage2A.setScaleY(1.0f);
            quoteImage2A.setScaleX(1.0f);
            quoteImage2B.setScaleY(1.0f);
            quoteImage2B.setScaleX(1.0f);

            quote2Overlay.setSmallRatio(false);

        }
    }

    /**
     * gradient is a drawable resource id. It builds the overlay background and is also the key
     * into GradientUtils.quote2Colors, whose entry holds two colour resource ids: index 0 for 1A
     * and index 1 for 2A.
     */
    public void updateGradient(int gradient, boolean darkBackground) {

        quote2Overlay.setBackground(GradientUtils.getGradientDrawable(gradient, getContext()));

        quoteImage1A.setColorFilter(ContextCompat.getColor(getContext(),GradientUtils.quote2Colors.get(gradient)[0]));
        quoteImage2A.setColorFilter(ContextCompat.getColor(getContext(),GradientUtils.quote2Colors.get(gradient)[1]));

        // A dark background changes only the B images, tinting them grayDark at full opacity
        // whatever the gradient.
        if(darkBackground){
            quoteImage1B.setColorFilter(ContextCompat.getColor(getContext(),R.color.grayDark));
            quoteImage2B.setColorFilter(ContextCompat.getColor(getContext(),R.color.grayDark));
            quoteImage1B.setAlpha(1.f);
            quoteImage2B.setAlpha(1.f);
        }else  {
            switch(gradient) {
                case R.drawable.gradient_noir: {
                    quoteImage1B.setColorFilter(ContextCompat.getColor(getContext(), R.color.grayInfo));
                    quoteImage2B.setColorFilter(ContextCompat.getColor(getContext(), R.color.grayInfo));
                    quoteImage1B.setAlpha(1.f);
                    quoteImage2B.setAlpha(1.f);

                } break;
                // For these three gradients all four images turn white, replacing the quote2Colors
                // tints set above, and the B images drop to 40% opacity.
                case R.drawable.gradient_blanc:
                case R.drawable.gradient_jaune:
                case R.drawable.gradient_pastel: {
                    quoteImage1A.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    quoteImage1B.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    quoteImage2A.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    quoteImage2B.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    quoteImage1B.setAlpha(0.4F);
                    quoteImage2B.setAlpha(0.4F);
                } break;
                // Any other gradient tints the B images black at 75% opacity, and the A images
                // keep their quote2Colors tints.
                default: {
                    quoteImage1B.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
                    quoteImage2B.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
                    quoteImage1B.setAlpha(0.75f);
                    quoteImage2B.setAlpha(0.75f);
                }
            }
        }
    }

    /**
     * Swaps the gradient for a flat colour; background is a colour resource id, and
     * setBackground(null) first removes any gradient drawable. gradient matters only when
     * background is white, where it picks the B tint and opacity.
     */
    public void updateGradientWhite(int background, int gradient){
        quote2Overlay.setBackground(null);
        quote2Overlay.setBackgroundColor(ContextCompat.getColor(getContext(),background));

        // Resource ids are compared, not resolved colours. Example: white with gradient_noir gives
        // white A images and white B images at 40%; white with any other gradient gives black B
        // images at 75%.
        if(background==R.color.white) {
            quoteImage1A.setColorFilter(ContextCompat.getColor(getContext(),background));
            quoteImage1B.setColorFilter(ContextCompat.getColor(getContext(), gradient == R.drawable.gradient_noir ? R.color.white : R.color.black));
            quoteImage2A.setColorFilter(ContextCompat.getColor(getContext(),background));
            quoteImage2B.setColorFilter(ContextCompat.getColor(getContext(), gradient == R.drawable.gradient_noir ? R.color.white : R.color.black));
            quoteImage1B.setAlpha((gradient == R.drawable.gradient_noir) ? 0.4F : 0.75f);
            quoteImage2B.setAlpha((gradient == R.drawable.gradient_noir) ? 0.4F : 0.75f);
        }else{
            quoteImage1A.setColorFilter(ContextCompat.getColor(getContext(), R.color.grayDark));
            quoteImage1B.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
            quoteImage2A.setColorFilter(ContextCompat.getColor(getContext(), R.color.grayDark));
            quoteImage2B.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
            quoteImage1B.setAlpha(0.2f);
            quoteImage2B.setAlpha(0.2f);

        }
    }
}
