/*
 * Shows a quote with its author, a quote-mark image and several stacked copies of the text (plain,
 * 3D and two neon layers) inside a creation canvas, and lets the user tap, drag, pinch and resize
 * it. A shared QuoteIllustration object holds the model: font, size, scale factor, style,
 * position, gravity and creation height. The view reads that model and writes sizes, gravity and
 * margins into layout params. Placement is kept in this widget's own margins: bottomMargin sets
 * the vertical position, and the left and right margins set width and alignment. updateFont fills
 * the text and calls initTextSize, which picks a font size and may narrow the widget; draw then
 * keeps the widget inside the creation, shrinks polaroid text that is too tall and notifies the
 * Callback.
 */
package com.lorlalin.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.core.illustration.QuoteIllustration;
import com.lorlalin.ui.Truss;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.QuoteIllustrationUtils;
import com.lorlalin.utils.Ui;

/**
 * The widget casts its own getLayoutParams() to FrameLayout.LayoutParams, so it must be attached
 * to a FrameLayout-style parent before any method that moves or resizes it runs.
 */
@SuppressWarnings("ResourceType")
public class QuoteIllustrationView extends FrameLayout {

    @Bind(R.id.authorText)
    TextView authorText;
    @Bind(R.id.backgroundSpan)
    BackgroundSpan backgroundSpan;
    @Bind(R.id.backgroundSpanAuhtor)
    BackgroundSpan backgroundSpanAuthor;
    /**
     * Set when a pinch begins and cleared on the main listener's ACTION_UP, not in onScaleEnd;
     * while it is set, both drag handlers ignore movement.
     */
    private boolean isScalling = false;
    @Bind(R.id.textContainer)
    ViewGroup textContainer;
    @Bind(R.id.backgroundStyleText2)
    BackgroundStyleText2 backgroundStyleText2;
    @Bind(R.id.quote_illustration)
    ImageView quoteImage;
    @Bind(R.id.editQuoteButton)
    ImageView editQuoteButton;
    /**
     * Set during a cursor drag and cleared on the cursor's ACTION_UP; while it is set, onScale
     * returns early so a resize and a pinch never apply together.
     */
    private boolean isResizing = false;
    /**
     * Last raw X accepted by the resize cursor, used as the anchor for the next horizontal delta.
     */
    private int marginSide;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    @Bind(R.id.resizeCursor)
    ImageView resizeCursor;
    @Bind(R.id.jaja)
    ViewGroup quoteTextFrame;
    @Bind(R.id.quoteText)
    TextView quoteText;
    @Bind(R.id.quoteText3D)
    TextView quoteText3D;

    @Bind(R.id.quoteTextNeon)
    TextView quoteTextNeon;
    @Bind(R.id.quoteTextNeonbis)
    TextView quoteTextNeonBis;

    @Bind(R.id.containerQuote)
    ViewGroup containerQuote;
    /**
     * Last raw Y accepted by the vertical drag, used as the anchor for the next bottom-margin
     * change.
     */
    private int marginTop;
    /**
     * Toggled by setCursorVisibility; when true, the resize cursor, the edit button and the border
     * are shown, and updateStyle re-tints them.
     */
    private boolean isCursorVisible = false;
    @Bind(R.id.borderView)
    View borderView;
    @Bind(R.id.mainContent)
    ViewGroup mainContent;
    /**
     * Created once in init and kept for the view's lifetime; every method reads and writes this
     * same instance, and getQuoteIllustration exposes it to callers.
     */
    private QuoteIllustration quoteIllustration;
    private Callback callback;
    /**
     * Stays false until the first full updateGravity run, so the early return there cannot skip
     * the first layout of gravity and margins.
     */
    private boolean gravityInitialised = false;
    /**
     * -1 until initTextSize first sees a measured width; after that it keeps the first width for
     * the automatic size and width search.
     */
    private int originalWidth = -1;
    /**
     * Becomes true after the first accepted cursor resize; from then on initTextSize sizes against
     * the live width and no longer narrows the widget by itself.
     */
    private boolean widthUpdated = false;
    /**
     * Gates everything in draw after super.draw; until setInitialised(true), no height clamping,
     * masks or callbacks run.
     */
    private boolean isInitialised = false;


    /**
     * Every constructor ends in init, so the bound child views and the gesture listeners exist as
     * soon as construction returns.
     */
    public QuoteIllustrationView(Context context) {
        super(context);
        init();
    }

    public QuoteIllustrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuoteIllustrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public QuoteIllustration getQuoteIllustration() {
        return quoteIllustration;
    }

    private void init() {
        // The layout must be inflated into this view before ButterKnife.bind, or the @Bind fields
        // would find no views.
        inflate(getContext(), R.layout.view_quote_illustration, this);
        ButterKnife.bind(this);
        quoteIllustration = new QuoteIllustration();
        quoteTextFrame.setMinimumHeight(Ui.px(getContext(), 57));

        QuoteIllustrationUtils.setLineBreakStrategy(quoteText);
        QuoteIllustrationUtils.setLineBreakStrategy(quoteText3D);
        QuoteIllustrationUtils.setLineBreakStrategy(quoteTextNeon);
        QuoteIllustrationUtils.setLineBreakStrategy(quoteTextNeonBis);

        // Below Android M, each text layer gets side and bottom padding; on M and later the
        // layout's own padding is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            quoteText.setPadding(Ui.px(21), 0, Ui.px(21), Ui.px(7));
            quoteText3D.setPadding(Ui.px(21), 0, Ui.px(21), Ui.px(7));
            quoteTextNeon.setPadding(Ui.px(21), 0, Ui.px(21), Ui.px(7));
            quoteTextNeonBis.setPadding(Ui.px(21), 0, Ui.px(21), Ui.px(7));
        }

        // The 3D copy sits in a FrameLayout parent; its top margin is the sum of the two values,
        // with the second halved by integer division, which offsets it slightly from the plain
        // text.
        LayoutParams layoutParams = (LayoutParams) quoteText3D.getLayoutParams();
        layoutParams.topMargin = Ui.px(getContext(), 2) + Ui.px(getContext(), 1) / 2;
        // A ViewGroup skips its own draw by default; clearing that flag makes the overridden draw
        // below run on every frame.
        setWillNotDraw(false);
        initTouchEvents();
    }

    /* *****************************************************************************************************************************************************
************************************************************    TEXT SIZE           *************************************************************************
********************************************************************************************************************************************************* */

    /**
     * Permet de trouver la taille de police parfaite pour le texte entré par l'utilisateur
     */
    public void initTextSize() {
        // Protection si la vue n'est pas encore créee
        if (quoteText.getWidth() <= 0)
            return;

        // initTextSize can run several times, but only the first measured width is kept, so later
        // automatic searches always start from the same base.
        if (originalWidth == -1)
            originalWidth = quoteText.getWidth();

        // Trouve la bonne taille pour la citation
        int[] returnValues = QuoteIllustrationUtils.findSizeQuote(getContext(), widthUpdated ? quoteText.getWidth() : originalWidth, quoteIllustration.getSelectedFont(), quoteText);
        // Slot 0 of the result is the font size and slot 1 the minimum scale factor; once the user
        // has resized, the search uses the current width instead of the first one.
        quoteIllustration.setSizeFont(returnValues[0]);
        quoteIllustration.setMinScaleFactor(returnValues[1]);

        // Modifie la taille de l'image en fonction du scaleFactor
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) quoteImage.getLayoutParams();
        // Scale factors up to 1 are used as they are, while the part above 1 grows ten times more
        // slowly: a factor of 2.0 becomes 1.1, and 0.7 stays 0.7.
        float scale = quoteIllustration.getScaleFactorFont() <= 1f ? quoteIllustration.getScaleFactorFont() : ((quoteIllustration.getScaleFactorFont() - 1f) * 0.1f + 1f);
        float scaleFactorLandscape = 1f;
        if (quoteIllustration.getAspectCreation() == (AspectCreation.LANDSCAPE)) {
            scale *= 0.8f;
            scaleFactorLandscape = 0.8f;
        }
        // The quote mark is a square whose side follows the mapped scale; in landscape that scale
        // is first cut to 80%, so 1.1 becomes 0.88.
        params.width = (int) (Ui.px(33) * scale);
        params.height = (int) (Ui.px(33) * scale);
        // Above a scale of 1, the margin stays at its base (times 0.8 in landscape); at or below 1
        // it shrinks in step, so a scale of 0.5 halves it.
        params.bottomMargin = (int) (scale > 1f ? Ui.px(10) * scaleFactorLandscape : scale * Ui.px(10));

        // Modifie la taille de la police
        float textSize = quoteIllustration.getSizeFont();
        // In landscape, both the rendered size and the stored model size drop to 80%, with the
        // stored one truncated to an int: 30 becomes 24.
        if (quoteIllustration.getAspectCreation() == AspectCreation.LANDSCAPE) {
            textSize *= 0.8f;
            quoteIllustration.setSizeFont((int) (quoteIllustration.getSizeFont() * 0.8f));
        }
        quoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        quoteTextNeon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        quoteTextNeonBis.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        quoteText3D.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Force la reinitialisation des layouts internes
        quoteText.requestLayout();
        // All four text layers share one size, so each of them, plus the containers and the image,
        // is re-laid out together.
        quoteTextNeon.requestLayout();
        quoteTextNeonBis.requestLayout();
        quoteText3D.requestLayout();
        mainContent.requestLayout();
        authorText.requestLayout();
        quoteImage.requestLayout();

        // On quitte la methode si la largeur a deja ete modifee
        if (widthUpdated)
            return;

        // Sans quoi on vérifie si la largeur du text est trop grande
        int[] result = QuoteIllustrationUtils.checkWidth(getContext(), originalWidth, quoteText, quoteIllustration.getSelectedFont(), textSize, returnValues[1]);

        // si la scale est acceptable
        if (result[1] == returnValues[1] && result[0] != 0) {
            // On calcule la taille minimum
            float minimumWidth = Ui.getScreenSize().x * 0.3f;

            // This runs only when the check at the first width kept the same minimum scale and
            // gave a non-zero difference, which is the starting best value; width 0 means no
            // narrower width has been found yet.
            int widthChecking = originalWidth;
            int minWorkingWidth = 0;
            int bestDifference = result[0];
            boolean exit = false;

            // Tant qu'on n'est pas sorti de la boucle on continue à réduire la largeur
            do {
                // Each pass tries a width narrower by a fixed step; a width that falls below 30%
                // of the screen width is still checked once, and then the loop ends.
                widthChecking -= Ui.px(6);

                // Si on approche de la taille minimale estime que cela n'est pas fiable
                if (widthChecking < minimumWidth)
                    exit = true;

                // Activites de verification avec la nouvelle taille
                int[] newResults = QuoteIllustrationUtils.checkWidth(getContext(), widthChecking, quoteText, quoteIllustration.getSelectedFont(), textSize, returnValues[1]);

                // Si la scale n'est plus acceptable, que la difference devient trop grande estime que cela est inacceptable
                if (newResults[1] != returnValues[1] || newResults[0] == -666) {
                    // In a do-while, continue jumps to the !exit test, so setting exit and then
                    // continuing ends the loop straight away.
                    exit = true;
                    continue;
                }

                // si la différence n'est pas négative
                if (newResults[0] >= 0) {

                    // A small positive difference that follows a negative best is taken at once,
                    // so the search can step back from below zero to just above it.
                    if (bestDifference < 0 && (newResults[0] < Ui.px(35))) {
                        bestDifference = newResults[0];
                        minWorkingWidth = widthChecking;
                        continue;
                    }

                    // si c'est la première
                    if (bestDifference == 0 || newResults[0] < bestDifference) {
                        // A positive difference replaces the best when it is smaller than the
                        // current best, or when the best is still 0.
                        bestDifference = newResults[0];
                        minWorkingWidth = widthChecking;
                        continue;
                    }
                } else {
                    // With a positive best, a negative result ends the search if the best is
                    // already within the threshold or the negative value is at least as large; for
                    // example, taking the threshold as 35, a best of 40 and a new -10 keep going,
                    // while a best of 30 stops.
                    if (bestDifference > 0 && (bestDifference <= Ui.px(35) || Math.abs(newResults[0]) >= bestDifference)) {
                        exit = true;
                        continue;
                    }

                    // Otherwise the negative difference becomes the new best, and this width is
                    // remembered.
                    bestDifference = newResults[0];
                    minWorkingWidth = widthChecking;
                }

            } while (!exit);


            // Ajuste les marges horizontales selon la largeur retenue
            minWorkingWidth = minWorkingWidth == 0 ? originalWidth : minWorkingWidth;

            // The width found is turned into margins, so the text narrows by growing the outer
            // margins instead of changing the text view's width.
            if (minWorkingWidth > 0) {
                // For example, a current width of 600 and a chosen width of 540 give a delta of
                // 60: centred, that adds 30 to each side; with START gravity, all 60 goes to the
                // right margin.
                int delta = quoteText.getWidth() - minWorkingWidth;
                LayoutParams layout = (LayoutParams) getLayoutParams();

                if (quoteIllustration.getGravity() == Gravity.CENTER) {
                    layout.rightMargin += delta / 2;
                    layout.leftMargin += delta / 2;
                } else if (quoteIllustration.getGravity() == (Gravity.START)) {
                    layout.rightMargin += delta;
                } else {
                    // END gravity, or any other value, puts the whole delta on the left, which
                    // keeps the right edge fixed.
                    layout.leftMargin += delta;
                }

                setLayoutParams(layout);
            }
        }
    }


    /**
     * Initialise un objet {@link QuoteIllustration} depuis un {@link Creation}
     */
    public void initQuoteIllustration(Creation creation) {
        // Copies only the style, aspect and gradient; font, size, position and margins in the
        // model stay as they were.
        quoteIllustration.setStyleType(creation.getStyleType());
        quoteIllustration.setAspectCreation(creation.getAspectCreation());
        quoteIllustration.setSelectedGradient(creation.getSelectedGradient());
    }


    /* ********************************************************************************************
     ************************************* SIZE AND GRAVITY ***************************************
     ******************************************************************************************** */

    public void setAuthorText(Quote quote) {
        // An author string of exactly one character hides the author line; getAuthor must not be
        // null here.
        authorText.setVisibility(quote.getAuthor().length() == 1 ? GONE : VISIBLE);
        Truss truss = new Truss();
        // The author text is wrapped in a light font span, and every space is removed before it is
        // appended.
        truss.pushSpan(FontUtils.getFontSpan(getContext(), R.string.roboto_light)).append(quote.getAuthor().replaceAll(" ", "")).popSpan();
        authorText.setText(truss.build());
        // The author's size comes from the quote text, not from the author string.
        authorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getAuthorSizeForText(quote.getQuote()));
    }

    /**
     * Moves the model on to its next font, then rebuilds the text, spacing and size through
     * updateFont.
     */
    public void incrementFont() {
        quoteIllustration.incrementFont();
        updateFont();
    }

    /**
     * Changes only the model's position; the layout follows once updateGravity or updateStyle
     * runs.
     */
    public void incrementPosition() {
        quoteIllustration.incrementPosition();
    }

    /**
     * Defini les paramètres horizontaux (rightMargin et leftMargin)
     */
    public void setMarginSide(int marginR, int marginL) {
        // The given margins are only the input to updateGravity, which is forced to run and then
        // redistributes them: centred, with position 0, setMarginSide(100, 100) ends with 50 on
        // each side.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.rightMargin = marginR;
        params.leftMargin = marginL;
        updateGravity(true);
    }

    public void updateStyle(StyleType styleType) {
        quoteIllustration.setStyleType(styleType);
        // Text colours depend on both the style and the selected font, so they are re-applied
        // whenever the style changes.
        QuoteIllustrationUtils.setTextColor(getContext(), quoteText, quoteText3D, quoteIllustration, quoteIllustration.getSelectedFont());
        QuoteIllustrationUtils.setTextColor(getContext(), authorText, quoteIllustration);
        authorText.requestLayout();

        // Both neon style types show the two neon layers; the plain text becomes INVISIBLE rather
        // than GONE, so it still takes up the space the layout measures.
        boolean neonEffect = quoteIllustration.getStyleType() == StyleType.texte_neon || quoteIllustration.getStyleType() == StyleType.neon_noimage;
        quoteText.setVisibility(neonEffect ? INVISIBLE : VISIBLE);
        quoteTextNeon.setVisibility(neonEffect ? VISIBLE : GONE);
        quoteTextNeonBis.setVisibility(neonEffect ? VISIBLE : GONE);

        // The plain text uses a software layer and a transparent shadow, which leaves no visible
        // mark; onScaleEnd restores this same shadow after a pinch clears it.
        quoteText.setLayerType(LAYER_TYPE_SOFTWARE, null);
        quoteText.setShadowLayer(Ui.px(5), Ui.px(-5), Ui.px(2), Color.TRANSPARENT);

        if (neonEffect) {
            updateNeonShadow();
        }

        // Polaroid text areas get a minimum height, 49 for square creations and 57 otherwise; any
        // other style drops the container's minimum to 0.
        if (styleType == StyleType.polaroid) {
            if (quoteIllustration.isSquare()) {
                quoteTextFrame.setMinimumHeight(Ui.px(getContext(), 49));
                textContainer.setMinimumHeight(Ui.px(getContext(), 49));
            } else {
                quoteTextFrame.setMinimumHeight(Ui.px(getContext(), 57));
                textContainer.setMinimumHeight(Ui.px(getContext(), 57));
            }
        } else {
            textContainer.setMinimumHeight(0);
        }

        if (styleType == StyleType.polaroid) {
            LayoutParams params = (LayoutParams) getLayoutParams();
            int bottomMargin = Ui.px(getContext(), 4);
            // The polaroid bottom margin is clamped between the inset and the creation height
            // minus the widget height minus the inset; the lower bound is applied last, so it wins
            // if the range is empty.
            if (params.bottomMargin > quoteIllustration.getCreationHeight() - getHeight() - bottomMargin) {
                params.bottomMargin = quoteIllustration.getCreationHeight() - getHeight() - bottomMargin;
            }

            if (params.bottomMargin < bottomMargin) {
                params.bottomMargin = bottomMargin;
            }
        }

        // Gravity is re-applied without forcing, so it returns early when the position already
        // matches.
        updateGravity(false);

        backgroundStyleText2.setTextPosition(quoteIllustration.getPosition());
        // Only SPACETEXTSTYLE styles show the text and author backgrounds; the second background
        // layer is always hidden here.
        backgroundSpan.setVisibility(StyleType.SPACETEXTSTYLE.contains(quoteIllustration.getStyleType()) ? VISIBLE : GONE);
        backgroundSpanAuthor.setVisibility(!StyleType.SPACETEXTSTYLE.contains(quoteIllustration.getStyleType()) ? GONE : VISIBLE);
        backgroundStyleText2.setVisibility(GONE);

        // A visible cursor and border are re-tinted, because the new style can switch between the
        // dark and light resize themes.
        if (isCursorVisible) {
            boolean isDarkTheme = QuoteIllustrationUtils.isDarkResizeTheme(quoteIllustration, quoteIllustration.isBlackText());
            resizeCursor.setColorFilter(ContextCompat.getColor(getContext(), isDarkTheme ? R.color.black : R.color.white));
            borderView.setBackground(isCursorVisible ? ContextCompat.getDrawable(getContext(), isDarkTheme ? R.drawable.border_creation_dark : R.drawable.border_creation) : null);
        }
    }

    private void updateNeonShadow() {
        // The neon colour is a colour string looked up by the selected gradient; Color.parseColor
        // throws IllegalArgumentException if the string cannot be parsed.
        String color = getContext().getResources().getString(FontUtils.listColorNeon.get(quoteIllustration.getSelectedGradient()));
        // The glow radius shrinks with the text: below 0.65 it uses 0.5, below 0.99 it uses 0.65,
        // otherwise 1; a scale of 0.8 gives 0.65.
        float radiusFactor = quoteIllustration.getScaleFactorFont() < 0.99f ? 0.65f : 1f;
        if (quoteIllustration.getScaleFactorFont() < 0.65f) {
            radiusFactor = 0.5f;
        }

        quoteTextNeon.setLayerType(LAYER_TYPE_SOFTWARE, null);
        quoteTextNeonBis.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The two neon layers cast the same colour in opposite diagonal directions, so the glow
        // spreads around the text.
        quoteTextNeon.setShadowLayer(Ui.px(7) * radiusFactor, Ui.px(1), Ui.px(1), Color.parseColor(color));
        quoteTextNeonBis.setShadowLayer(Ui.px(7) * radiusFactor, -Ui.px(1), -Ui.px(1), Color.parseColor(color));
        quoteTextNeon.requestLayout();
        quoteTextNeonBis.requestLayout();
    }


    public void setExtraMarginSide(int extra) {

        // Landscape creations take 5 off the inner inset on every side of the content.
        int addLandscapeMargin = quoteIllustration.getAspectCreation() == AspectCreation.LANDSCAPE ? -5 : 0;
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
        margins.leftMargin = Ui.px(extra + addLandscapeMargin);
        margins.rightMargin = Ui.px(extra + addLandscapeMargin);
        margins.topMargin = Ui.px(extra + addLandscapeMargin);
        margins.bottomMargin = Ui.px(extra + addLandscapeMargin);

        // pxDelta is the amount to take from the outer margins, so the widget grows by the same
        // amount as the inner inset it gains.
        int pxDelta = Ui.px(extra);

        // Turning the inset off after it was on gives a negative delta, which gives back the
        // stored pixel amount to the outer margins.
        if (extra == 0 && quoteIllustration.getExtraMarginSide() > 0) {
            pxDelta = -quoteIllustration.getExtraMarginSide();
        }

        // Changing one non-zero inset to another leaves the outer margins alone; only the switch
        // on or off moves them.
        if (extra > 0 && quoteIllustration.getExtraMarginSide() > 0) {
            pxDelta = 0;
        }

        if (pxDelta != 0) {
            LayoutParams params = (LayoutParams) getLayoutParams();
            // Centred widgets lose the delta on each side; START and END widgets lose twice the
            // delta on their single free side, so the total width change is the same.
            if (quoteIllustration.getGravity() == Gravity.CENTER) {
                params.rightMargin -= pxDelta;
                params.leftMargin -= pxDelta;
            } else if (quoteIllustration.getGravity() == (Gravity.START)) {
                params.rightMargin -= pxDelta * 2;
            } else {
                params.leftMargin -= pxDelta * 2;
            }

            // Margins are floored at 0, so the widget never extends past its parent's edge.
            if (params.rightMargin < 0) {
                params.rightMargin = 0;
            }

            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            }

            requestLayout();
        }

        // The stored value is in pixels, which is why the switch-off case above can subtract it
        // directly.
        quoteIllustration.setExtraMarginSide(Ui.px(extra));
    }

    /**
     * Modifie localement la gravité du texte en fonction de la position de celui-ci
     */
    public void updateGravity(boolean isMooving) {
        // Protection si la gravité est déjà ok
        if (((quoteIllustration.getPosition() == 1 && quoteIllustration.getGravity() == Gravity.END) ||
                (quoteIllustration.getPosition() == 2 && quoteIllustration.getGravity() == (Gravity.START)) ||
                (quoteIllustration.getPosition() == 0 && quoteIllustration.getGravity() == Gravity.CENTER))
                && gravityInitialised && !isMooving) {
            // Skips the work when gravity already matches the position (1 is END, 2 is START, 0 is
            // CENTER), unless this is the first run or the caller forces it.
            return;
        }

        gravityInitialised = true;

        // Layout params are changed in place; the requestLayout calls at the end travel up the
        // parent chain, so this view's own margins are picked up in the same pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerQuote.getLayoutParams();
        LinearLayout.LayoutParams paramsAuthor = (LinearLayout.LayoutParams) authorText.getLayoutParams();
        LinearLayout.LayoutParams paramsQuoteImage = (LinearLayout.LayoutParams) quoteImage.getLayoutParams();
        LayoutParams layoutCursor = (LayoutParams) resizeCursor.getLayoutParams();

        backgroundStyleText2.setTextPosition(quoteIllustration.getPosition());

        // Reporte les marges horizontales selon la nouvelle gravité
        LayoutParams layout = (LayoutParams) getLayoutParams();

        // Position 1 right-aligns the widget: its space moves to the left margin and the right
        // margin becomes 0.
        if (quoteIllustration.getPosition() == 1) {
            if (quoteIllustration.getGravity() == Gravity.CENTER) {
                // From CENTER each side holds half the free space, so the left margin doubles; for
                // example, 40 and 40 become 80 on the left.
                layout.leftMargin = layout.leftMargin * 2;
            } else {
                layout.leftMargin = layout.rightMargin;
            }

            quoteIllustration.setGravity(Gravity.END);
            layout.rightMargin = 0;
            // The resize cursor sits on the edge opposite the anchored side and is pulled half its
            // width outward, so it straddles that edge.
            layoutCursor.gravity = (Gravity.START | Gravity.CENTER_VERTICAL);
            layoutCursor.leftMargin = -Ui.px(getContext(), 9) / 2;
            layoutCursor.rightMargin = 0;
        } else if (quoteIllustration.getPosition() == 2) {
            if (quoteIllustration.getGravity() == Gravity.CENTER) {
                // Position 2 mirrors position 1: the free space moves to the right margin, doubled
                // when coming from CENTER.
                layout.rightMargin = layout.leftMargin * 2;
            } else {
                layout.rightMargin = layout.leftMargin;
            }

            quoteIllustration.setGravity(Gravity.START);
            layout.leftMargin = 0;
            layoutCursor.gravity = (Gravity.END | Gravity.CENTER_VERTICAL);
            layoutCursor.leftMargin = 0;
            layoutCursor.rightMargin = -Ui.px(getContext(), 9) / 2;
        } else {
            // Centring splits the free side in half: coming from START a right margin of 80 gives
            // 40 and 40, and coming from END the left margin is split instead.
            int marginGravity = layout.rightMargin / 2;

            if (quoteIllustration.getGravity() == Gravity.END) {
                marginGravity = layout.leftMargin / 2;
            }

            quoteIllustration.setGravity(Gravity.CENTER);
            layout.leftMargin = marginGravity;
            layout.rightMargin = marginGravity;
            layoutCursor.gravity = (Gravity.END | Gravity.CENTER_VERTICAL);
            layoutCursor.leftMargin = 0;
            layoutCursor.rightMargin = -Ui.px(getContext(), 9) / 2;
        }

        // Only the cursor gets setLayoutParams; every other params object here is changed in
        // place.
        resizeCursor.setLayoutParams(layoutCursor);

        // Every text layer and the author must share one gravity, or the stacked copies would no
        // longer line up.
        quoteText.setGravity(quoteIllustration.getGravity());
        quoteText3D.setGravity(quoteIllustration.getGravity());
        quoteTextNeon.setGravity(quoteIllustration.getGravity());
        quoteTextNeonBis.setGravity(quoteIllustration.getGravity());
        authorText.setGravity(quoteIllustration.getGravity());

        paramsQuoteImage.gravity = quoteIllustration.getGravity();
        layoutParams.gravity = quoteIllustration.getGravity();
        paramsAuthor.gravity = quoteIllustration.getGravity();

        authorText.requestLayout();
        resizeCursor.requestLayout();
        quoteImage.requestLayout();
    }


    /* *****************************************************************************************************************************************************
                                                *************************************  FONT  *****************************************
    /****************************************************************************************************************************************************** */

    public void updateFont() {
        // The quote string is taken from the shared Creation instance, not from the model, and
        // wrapped in the selected font's span.
        Truss truss = new Truss();
        truss.pushSpan(FontUtils.getFontSpan(getContext(), quoteIllustration.getSelectedFont())).append(Creation.getInstance().getQuote().getQuote()).popSpan();

        float size = quoteIllustration.getSizeFont();

        // Marge supérieure de l'auteur selon la police
        int authorTopMargin = FontUtils.getAuthorMargin(quoteIllustration.getSelectedFont());
        // Below Android M, the author's top margin is a fixed small value instead of the font's
        // margin.
        authorTopMargin = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? Ui.px(2) : authorTopMargin; //reduction de la margin pour KITKAT
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) authorText.getLayoutParams();
        layoutParams.topMargin = authorTopMargin;

        // Attribution de la police de caractere
        quoteText.setText(truss.build());
        quoteTextNeon.setText(truss.build());
        quoteTextNeonBis.setText(truss.build());

        // Sauvegarde le line spacing actuel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && quoteIllustration.getActualLineSpacing() == 0.0f) {
            // Below M, the line spacing is computed only while the stored value is still 0; on M
            // and later it is recomputed every time for the current size.
            quoteIllustration.setActualLineSpacing(FontUtils.getLineSpacingKitKat(size, quoteIllustration.getSelectedFont()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            quoteIllustration.setActualLineSpacing(FontUtils.getLineSpacing(size, quoteIllustration.getSelectedFont()));
        }

        // Each font has its own line-spacing multiplier, with no extra spacing added, applied to
        // all four layers alike.
        quoteText.setLineSpacing(0, FontUtils.listInterlineFont.get(quoteIllustration.getSelectedFont()));
        quoteTextNeon.setLineSpacing(0, FontUtils.listInterlineFont.get(quoteIllustration.getSelectedFont()));
        quoteTextNeonBis.setLineSpacing(0, FontUtils.listInterlineFont.get(quoteIllustration.getSelectedFont()));
        quoteText3D.setLineSpacing(0, FontUtils.listInterlineFont.get(quoteIllustration.getSelectedFont()));
        quoteText3D.setText(truss.build());

        // The 3D layer is shown only for the 3D Catamaran font; for every other font it is GONE
        // and takes no space.
        quoteText3D.setVisibility(quoteIllustration.getSelectedFont() == R.string.catamaran_black3D ? VISIBLE : GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) quoteTextFrame.getLayoutParams();
        // The text frame's top offset depends on the font; initTextSize then re-fits the size to
        // the new text and font.
        params.topMargin = Ui.px(getContext(), FontUtils.getTopMargin(quoteIllustration.getSelectedFont()));

        // Lance un update de la taille du texte
        initTextSize();
    }


    public void updateBackGroundTextAlpha(float alpha) {
        backgroundSpan.setAlpha(alpha);
        // The author background never falls below half opacity: alpha 0 gives 0.5 and alpha 1
        // gives 1.
        backgroundSpanAuthor.setAlpha(0.5f + alpha / 2f);
        backgroundStyleText2.setAlpha(alpha);
    }

    public void hideCursor() {
        // Toggles only when the cursor is shown, so calling this never shows it.
        if (isCursorVisible) {
            setCursorVisibility();
        }
    }

    public void setCreationHeight(int height) {
        quoteIllustration.setCreationHeight(height);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCursorVisibility() {
        // Every call flips the state; the tint and border drawable depend on whether the current
        // text and style call for the dark resize theme.
        isCursorVisible = !isCursorVisible;

        boolean isDarkTheme = QuoteIllustrationUtils.isDarkResizeTheme(quoteIllustration, quoteIllustration.isBlackText());
        resizeCursor.setColorFilter(ContextCompat.getColor(getContext(), isDarkTheme ? R.color.black : R.color.white));
        borderView.setBackground(isCursorVisible ? ContextCompat.getDrawable(getContext(), isDarkTheme ? R.drawable.border_creation_dark : R.drawable.border_creation) : null);
        resizeCursor.setVisibility(isCursorVisible ? View.VISIBLE : View.GONE);
        editQuoteButton.setVisibility(isCursorVisible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundSpanColor(@DrawableRes int color, boolean isNoir) {
        // The drawable goes to the text backgrounds; the author background gets the noir gradient
        // when isNoir is set, and otherwise its own colour based on whether the selected gradient
        // is the noir one.
        backgroundSpan.setBackgroundSpanColor(color, false);
        backgroundStyleText2.setBackgroundSpanColor(color);

        if (isNoir)
            backgroundSpanAuthor.setBackgroundSpanColor(R.drawable.gradient_noir, true);
        else
            backgroundSpanAuthor.setBackgroundSpanColorAuthor(quoteIllustration.getSelectedGradient() != R.drawable.gradient_noir);
    }

    public int getQuoteTextHeight() {
        return quoteText.getHeight();
    }

    public int getAuthorTextHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) authorText.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsContent = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
        // The result includes the author's top margin and the content's bottom margin, not just
        // the author view's height.
        return authorText.getHeight() + layoutParams.topMargin + layoutParamsContent.bottomMargin;
    }

    public void setQuoteImageVisibility(boolean isVisible) {
        quoteImage.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setQuoteImage(boolean isWhiteColor, boolean isGradient) {
        if (isGradient) {
            // The colour filter is cleared first so that an earlier tint does not colour the
            // gradient bitmap.
            quoteImage.setColorFilter(null);
            quoteImage.setImageBitmap(GradientUtils.addGradient(BitmapFactory.decodeResource(getResources(), R.drawable.ic_quote_illustration), getContext(), GradientUtils.gradientCreation));
        } else {
            quoteImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_quote_illustration));
            // Without a gradient, the same icon is tinted white or black.
            quoteImage.setColorFilter(ContextCompat.getColor(getContext(), isWhiteColor ? R.color.white : R.color.black));
        }
    }

    /**
     * Must be set to true before draw applies its clamping, masks and callbacks.
     */
    public void setInitialised(boolean initialised) {
        isInitialised = initialised;
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first; the layout work below only changes params and requests a new
        // layout for the next pass.
        super.draw(canvas);

        if (!isInitialised)
            return;

        // Garde le widget dans la hauteur de la création
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Predicts the height of the text plus author at the current width and scale, which can
        // differ from the laid-out height until the next layout.
        int quoteLayoutHeight = QuoteIllustrationUtils.getHeightFromWidth(getContext(), quoteText.getWidth(), quoteIllustration.getScaleFactorFont(), quoteIllustration.getSelectedFont(),
                quoteIllustration.getSizeFont(), quoteText, authorText);

        // Expected widget height is the current height plus the predicted growth; for example, 300
        // tall with predicted text 350 against 300 laid out gives 350.
        float containerOffset = getHeight() + (quoteLayoutHeight - (quoteText.getHeight() + authorText.getHeight()));

        if (layoutParams.bottomMargin + containerOffset > (quoteIllustration.getCreationHeight())) {
            // The bottom margin is pulled down so the top stays inside the creation: with a
            // creation of 1000, an offset of 350 and a margin of 700, the margin becomes 650; once
            // it fits exactly, the next draw leaves it alone.
            layoutParams.bottomMargin = quoteIllustration.getCreationHeight() - ((int) (containerOffset));
            requestLayout();
        }

        // ****************************************** DEALING WITH BACKGROUND ***************************************************************************
        if (StyleType.SPACETEXTSTYLE.contains(quoteIllustration.getStyleType()) && quoteIllustration.getStyleType() != StyleType.texte_2) {
            // The masks are built from the laid-out text and the content width; texte_2 has its
            // own mask routine.
            QuoteIllustrationUtils.createMask(quoteText, authorText, quoteIllustration, mainContent.getWidth(), backgroundSpan, backgroundSpanAuthor);
        } else if (quoteIllustration.getStyleType() == StyleType.texte_2) {
            QuoteIllustrationUtils.createMaskText2(quoteText, authorText, quoteIllustration, mainContent.getWidth(), backgroundSpan, backgroundSpanAuthor);
        }

        if (quoteIllustration.getStyleType() == StyleType.polaroid) {

            // Détermine la taille maximale du widget
            float maxHeight = quoteIllustration.getCreationHeight();
            // The polaroid height cap is 60% of the creation for square layouts and 45% otherwise,
            // matching updateScaleFont and the resize check.
            if (quoteIllustration.isSquare()) {
                maxHeight *= 0.6f;
            } else {
                maxHeight *= 0.45f;
            }

            if (getHeight() > maxHeight) {
                float workScale = quoteIllustration.getScaleFactorFont();
                float maxScale = 0;
                do {
                    // Steps the scale down by 0.05 and keeps the first value whose predicted
                    // height fits, stopping at the model's minimum scale factor.
                    workScale -= 0.05;
                    int currentHeight = QuoteIllustrationUtils.getHeightFromScale(getContext(), workScale, quoteIllustration.getSelectedFont(), quoteIllustration.getSizeFont(workScale),
                            quoteText, authorText);
                    if (getHeight() + (currentHeight - (quoteText.getHeight() + authorText.getHeight())) <= maxHeight) {
                        maxScale = workScale;
                    }

                } while (maxScale == 0 && workScale > quoteIllustration.getMinScaleFactor());

                // If no step fits, maxScale stays 0, and updateScaleFont rejects it whenever the
                // minimum scale factor is above 0; the shrink is forced, so it skips the height
                // test.
                updateScaleFont(maxScale, true);
            }

            // The overlay height is the text container's height plus a fixed extra, passed along
            // with the current bottom margin.
            if (callback != null)
                callback.updatePolaroidOverlay(textContainer.getHeight() + Ui.px(getContext(), 24), layoutParams.bottomMargin);
        }

        // Runs on every draw once the view is initialised, so a listener here fires often.
        if (callback != null)
            callback.onTextUpdated();
    }


    /* *****************************************************************************************************************************************************
                                                *************************************  GESTURE *****************************************
    /****************************************************************************************************************************************************** */

    private boolean isAboveCenter() {
        // True when the widget's vertical midpoint lies above the creation's midpoint: y 100 and
        // height 200 give 200, which is below 500 for a creation 1000 high.
        final int creationHeight = quoteIllustration.getCreationHeight();
        return getY() + getHeight() / 2f < creationHeight / 2f;
    }

    /**
     * Applies a new scale factor when it is not below the model minimum and the predicted height
     * fits, when the scale is shrinking, or when scaleDown forces it; only the scale factor is
     * stored in the model.
     */
    public void updateScaleFont(float scaleFactor, boolean scaleDown) {
        // Ne descends pas plus que la valeur minimum
        if (scaleFactor < quoteIllustration.getMinScaleFactor())
            return;

        // Sauvegarde le newFontSize
        float newFontSize = quoteIllustration.getSizeFont(scaleFactor);
        // Same mapping as initTextSize: 2.0 becomes 1.1, and values up to 1 are used as they are.
        float scale = scaleFactor <= 1f ? scaleFactor : ((scaleFactor - 1f) * 0.1f + 1f);
        // The author size comes from the current quote text and is multiplied by the mapped scale.
        float authorSizeScaled = FontUtils.getAuthorSizeForText(quoteText.getText().toString()) * scale;

        int quoteLayoutHeight = QuoteIllustrationUtils.getHeightFromScale(getContext(), scaleFactor, quoteIllustration.getSelectedFont(), newFontSize, quoteText, authorText);

        // Détermine la hauteur du conteneur
        int containerOffset = getHeight() + (quoteLayoutHeight - (quoteText.getHeight() + authorText.getHeight()));
        // Without polaroid, the cap is the full creation height.
        float maxHeight = quoteIllustration.getCreationHeight();

        // Ajoute un packing pour le polaroid
        if (quoteIllustration.getStyleType() == StyleType.polaroid) {
            if (quoteIllustration.isSquare()) {
                maxHeight *= 0.6f;
            } else {
                maxHeight *= 0.45f;
            }
        }

        // Redimensionne si le conteneur ne dépasse pas la taille maximale, si l'échelle diminue ou si le redimensionnement est forcé
        if (containerOffset <= maxHeight || scaleFactor < quoteIllustration.getScaleFactorFont() || scaleDown) {

            // On M and later, the stored line spacing follows the new size; below M it keeps its
            // first value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                quoteIllustration.setActualLineSpacing(FontUtils.getLineSpacing(newFontSize, quoteIllustration.getSelectedFont()));
            }

            // Modifie la taille de la police du quoteText et du quoteText3D (si actif)
            quoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);
            // The 3D and neon copies get the same size as the plain text so the layers stay
            // aligned.
            quoteText3D.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);
            quoteTextNeon.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);
            quoteTextNeonBis.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);

            // Modifie la taille de l'image en fonction du scaleFactor
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) quoteImage.getLayoutParams();
            // Landscape cuts the image scale to 80% and fixes the large-scale bottom margin at 80%
            // of its base, as in initTextSize.
            float scaleFactorLandscape = 1f;
            if (quoteIllustration.getAspectCreation() == AspectCreation.LANDSCAPE) {
                scale *= 0.8f;
                scaleFactorLandscape = 0.8f;
            }
            params.width = (int) (Ui.px(33) * scale);
            params.height = (int) (Ui.px(33) * scale);
            params.bottomMargin = (int) (scale > 1f ? Ui.px(10) * scaleFactorLandscape : scale * Ui.px(10));

            // Met à jour la taille de l'author text
            authorText.setTextSize(authorSizeScaled);

            // Sauvegarde le scaleFactor
            quoteIllustration.setScaleFactorFont(scaleFactor);

            // Met à jour l'ombre néon si nécessaire
            if (quoteIllustration.getStyleType() == StyleType.texte_neon || quoteIllustration.getStyleType() == StyleType.neon_noimage) {
                // The neon glow radius depends on the scale factor stored just above, so it must
                // be refreshed after saving it.
                updateNeonShadow();
            }

            // Only an applied change notifies the callback; a rejected scale leaves everything
            // untouched.
            if (callback != null) {
                callback.onContainerUpdated();
            }
        }
    }

    /**
     * Drives font scaling from pinch gestures, and hands off to the drag handlers through
     * isScalling.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Returning true during a resize still consumes the event, so the detector's baseline
            // resets and the ignored pinch does not build up.
            if (isResizing) {
                return true;
            }

            // Calcule le nouveau facteur d'échelle
            float newScale = -(1f - detector.getScaleFactor());
            // The detector's factor is relative to the previous event, so its offset from 1 is
            // added to the stored factor: 1.0 with a factor of 1.08 becomes 1.08, and with 0.95 it
            // becomes 0.95.
            newScale = quoteIllustration.getScaleFactorFont() + newScale;

            // Mise à jour de la taille de la fonte et des marges
            updateScaleFont(newScale, false);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks the pinch so both drag handlers stop moving the widget until the finger lifts.
            isScalling = true;
            // The shadow is cleared from the paint for the length of the pinch.
            quoteText.getPaint().clearShadowLayer();
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Puts back the same transparent shadow layer that updateStyle sets.
            quoteText.setShadowLayer(Ui.px(5), Ui.px(-5), Ui.px(2), Color.TRANSPARENT);
            super.onScaleEnd(detector);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchEvents() {
        // The tap detector toggles the cursor, and the scale detector handles pinches; both are
        // fed from the view's own touch listener.
        gestureDetector = new GestureDetector(getContext(), new SingleTapConfirm());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        // Dragging the cursor changes the widget's width by moving its left and right margins; the
        // handler consumes every event it gets.
        resizeCursor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Raw screen X is used because the cursor moves with the widget, so view-relative
                // X would change while dragging.
                int X = (int) motionEvent.getRawX();

                // Masking the action strips the pointer index, so second-finger events match these
                // cases only through the masked value.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // The first touch sets the anchor for measuring horizontal movement.
                        marginSide = X;
                        break;

                    case MotionEvent.ACTION_UP:
                        // Lifting the finger ends the resize and lets pinches apply again.
                        isResizing = false;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // During a pinch the anchor only follows the finger, so the pinch's
                        // movement does not become a resize when the pinch ends.
                        if (isScalling) {
                            marginSide = X;
                            return true;
                        }

                        isResizing = true;
                        LayoutParams layoutParamsSides = (LayoutParams) getLayoutParams();
                        int delta;
                        // The width change depends on gravity: centred moves both margins, so it
                        // doubles the finger movement; START grows with movement to the right, and
                        // END grows with movement to the left.
                        if (quoteIllustration.getGravity() == Gravity.CENTER) {
                            delta = (X - marginSide) * 2;
                        } else if (quoteIllustration.getGravity() == (Gravity.START)) {
                            delta = (X - marginSide);
                        } else {
                            delta = -(X - marginSide);
                        }

                        // Check size
                        if (quoteText.getWidth() + delta < Ui.px(100)) {
                            // Widths under the floor are refused; returning here leaves the anchor
                            // unchanged, so later movement is measured from the last accepted
                            // point.
                            return true;
                        }

                        // Calcule la hauteur du texte avec la nouvelle largeur
                        int quoteLayoutHeight = QuoteIllustrationUtils.getHeightFromWidth(getContext(), quoteText.getWidth() + delta, quoteIllustration.getScaleFactorFont(), quoteIllustration.getSelectedFont(),
                                quoteIllustration.getSizeFont(), quoteText, authorText);

                        // Predicts the widget height the new width would produce, in the same way
                        // as draw and updateScaleFont.
                        float containerOffset = getHeight() + (quoteLayoutHeight - (quoteText.getHeight() + authorText.getHeight()));
                        // The cap is the creation height, or 60% of it for square polaroids and
                        // 45% for other polaroids.
                        float maxHeight = quoteIllustration.getCreationHeight();

                        // Ajoute un packing pour le polaroid
                        if (quoteIllustration.getStyleType() == StyleType.polaroid) {
                            if (quoteIllustration.isSquare()) {
                                maxHeight *= 0.6f;
                            } else {
                                maxHeight *= 0.45f;
                            }
                        }

                        // Widening is always allowed, because it cannot make the text taller;
                        // narrowing is allowed only while the predicted height fits.
                        if (containerOffset <= maxHeight || delta > 0) {
                            LayoutParams margins = (LayoutParams) getLayoutParams();
                            // When the taller widget would cross the top of the creation, the
                            // bottom margin is pulled down to make room.
                            if (margins.bottomMargin + containerOffset > quoteIllustration.getCreationHeight()) {
                                margins.bottomMargin = quoteIllustration.getCreationHeight() - (int) (containerOffset);
                            }

                            // Décale le widget
                            if (quoteIllustration.getGravity() == Gravity.CENTER) {
                                // A centred widget takes the finger movement from both margins,
                                // which gives the doubled width change used in the check above.
                                layoutParamsSides.rightMargin = layoutParamsSides.rightMargin - (X - marginSide);
                                layoutParamsSides.leftMargin = layoutParamsSides.leftMargin - (X - marginSide);
                            } else if (quoteIllustration.getGravity() == (Gravity.START)) {
                                // With START the left edge stays put and the right margin absorbs
                                // the movement; with END the left margin does.
                                layoutParamsSides.rightMargin = layoutParamsSides.rightMargin - (X - marginSide);
                            } else {
                                layoutParamsSides.leftMargin = layoutParamsSides.leftMargin + (X - marginSide);
                            }

                            // Margins are floored at 0, so the actual growth can be smaller than
                            // delta near the parent's edges.
                            if (layoutParamsSides.rightMargin < 0) {
                                layoutParamsSides.rightMargin = 0;
                            }

                            if (layoutParamsSides.leftMargin < 0) {
                                layoutParamsSides.leftMargin = 0;
                            }

                            // Marks the width as user-set, so initTextSize stops narrowing it and
                            // sizes against the live width.
                            widthUpdated = true;

                            requestLayout();

                            if (callback != null) {
                                callback.onContainerUpdated();
                            }
                        }

                        // After any size check passes, the anchor moves to the current X even if
                        // the height check refused the change.
                        marginSide = X;

                }

                return true;
            }
        });

        // Every event goes to the scale detector, then to the tap detector; only events that are
        // not a tap reach the vertical drag below.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                scaleGestureDetector.onTouchEvent(motionEvent);

                // SingleTapConfirm returns true only for a single tap-up, so a tap toggles the
                // cursor and stops any drag handling for that event.
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    setCursorVisibility();
                    return true;
                }

                // Raw screen Y keeps the drag anchor stable while the widget itself moves.
                int Y = (int) motionEvent.getRawY();

                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        marginTop = Y;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The pinch flag is cleared here, on any lift, not in onScaleEnd.
                        isScalling = false;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Vertical drags are ignored while a pinch or a cursor resize is active.
                        if (isScalling || isResizing)
                            return true;

                        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                        // Finger movement downward lowers the bottom margin by the same amount,
                        // and movement upward raises it.
                        int margin = layoutParams.bottomMargin - (Y - marginTop);
                        // Polaroid keeps a small inset at the bottom and top of the creation;
                        // other styles use 0.
                        int extra = quoteIllustration.getStyleType() == StyleType.polaroid ? Ui.px(getContext(), 4) : 0;

                        // The margin is clamped so the top stays inside the creation: with a
                        // creation of 1000, a height of 300 and an inset of 0, a wanted 710
                        // becomes 700.
                        if (margin > quoteIllustration.getCreationHeight() - getHeight() - extra) {
                            margin = quoteIllustration.getCreationHeight() - getHeight() - extra;
                        }

                        // The lower bound is applied last, so it wins if the widget is taller than
                        // the creation allows.
                        margin = margin >= extra ? margin : extra;

                        // When clamping leaves the margin unchanged, the anchor is kept, so the
                        // finger must come back before the widget moves again.
                        if (margin == layoutParams.bottomMargin) {
                            return true;
                        }

                        layoutParams.bottomMargin = margin;

                        marginTop = Y;

                        requestLayout();

                        // Both callbacks fire after the margin has been updated and the layout
                        // requested.
                        if (callback != null) {
                            callback.onContainerUpdated();
                            callback.onQuoteMooved();
                        }

                        break;

                }

                return true;
            }
        });
    }

    @OnClick(R.id.editQuoteButton)
    public void onClickEditQuote() {
        // Without a callback, the click does nothing.
        if (callback == null)
            return;

        callback.onEditQuote();
    }

    /**
     * Reports single tap-ups as handled, so the tap detector's onTouchEvent returns true for them.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    /**
     * Receives updates from the view: each text draw, each container resize or move, quote moves,
     * polaroid overlay sizes and edit requests.
     */
    public interface Callback {
        void onTextUpdated();
        void onContainerUpdated();
        void onQuoteMooved();

        /**
         * Gets the overlay height and the widget's current bottom margin on each polaroid draw.
         */
        void updatePolaroidOverlay(int overlayHeight, int bottomMargin);
        void onEditQuote();
    }
}
