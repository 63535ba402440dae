/*
 * A composite panel for choosing a gradient or solid color, its opacity or contrast, and camera or
 * picture actions. On construction it inflates its layout and binds its children. A horizontal
 * list of gradients then fills the central area, and a seek-bar panel can be swapped in for it.
 * Choices are written into the shared Creation singleton and the static
 * GradientUtils.gradientCreation, and the preview swatches are redrawn from Creation. Every user
 * action is forwarded to an optional Callback. setUpGradientRecyclerView must run before
 * changeGradientPicker or updateSelectedGradient, because those use the adapter it creates.
 * initSeekBarGradient must run before seek-bar changes are reported.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.ui.media.PickGradientAdapter;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.GradientUtils;

public class GradientPickerView extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in init, so they are set once a constructor returns; the binder's
     * unbind resets them to null.
     */
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.opacityContainer) ViewGroup opacityContainer;
    @Bind(R.id.centralContainer) ViewGroup centralContainer;
    @Bind(R.id.seekBar) SeekBar seekBar;
    @Bind(R.id.gradientView) View gradientView;
    @Bind(R.id.smallGradientView) View smallGradientView;
    @Bind(R.id.opacityImageView) ImageView opacityImageView;
    @Bind(R.id.cancelImageView) ImageView cancelImageView;
    @Bind(R.id.typoImageView) ImageView typoImageView;
    @Bind(R.id.styleImageView) ImageView styleImageView;
    @Bind(R.id.gradientButtonContainer) ViewGroup gradientButtonContainer;
    @Bind(R.id.opacityTextView) TextView opacityTextView;
    @Bind(R.id.opacityTitle) TextView opacityTitle;
    @Bind(R.id.activeCamImageView) ImageView activeCamImageView;
    @Bind(R.id.cancelPictureImageView) ImageView cancelPictureImageView;
    @Bind(R.id.border_gradient_small) ImageView borderGradientSmall;
    @Bind(R.id.borderGradientBig) ImageView borderGradientBig;
    @Bind(R.id.cameraButtons) CameraButtonsLayout cameraButtons;
    @Bind(R.id.showGradientContainer) ViewGroup showGradientContainer;
    @Bind(R.id.overlayView) View overlayView;


    public CameraButtonsLayout getCameraButtons() {
        return cameraButtons;
    }

    /**
     * Optional receiver of user actions; each use checks it for null, so actions are silently
     * dropped until setCallBack is called.
     */
    private Callback callback;
    /**
     * Null until setUpGradientRecyclerView builds it.
     */
    private PickGradientAdapter pickGradientAdapter;
    /**
     * Set only by switchCameraOn; onClickActiveCam reads it to decide between revealing the camera
     * buttons and asking the callback to start the camera.
     */
    private boolean cameraActivated = false;


    public GradientPickerView(@NonNull Context context) {
        super(context);
        init();
    }

    public GradientPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Turning the camera on shows the camera buttons, the show-gradient control and the camera
     * button. Turning it off hides the first two but leaves the camera button's visibility as it
     * was.
     */
    public void switchCameraOn(boolean on) {
        cameraActivated = on;
        cameraButtons.setVisibility(on ? VISIBLE : GONE);
        showGradientContainer.setVisibility(on ? VISIBLE : GONE);
        if (on) {
            activeCamImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because binding looks up
     * the children by id in this view's hierarchy.
     */
    private void init() {
        inflate(getContext(), R.layout.view_gradient_picker, this);
        ButterKnife.bind(this);
        // Returns false so the overlay never consumes the touch. The callback fires for every
        // MotionEvent the overlay receives (down, each move, up), not once per gesture.
        overlayView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (callback != null) {
                    callback.onTouchOverlay();
                }
                return false;
            }
        });
        // The same dark gray is applied with SRC_IN to the track, the indeterminate drawable and
        // the thumb, which replaces their own colors with it.
        int color = ContextCompat.getColor(getContext(), R.color.grayDark);

        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }


    /**
     * Only changes the height in the existing params object, which the parent must have created as
     * RelativeLayout.LayoutParams for the cast to succeed; the new height is used the next time
     * the container is laid out.
     */
    public void setRecyclerViewHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) centralContainer.getLayoutParams();
        layoutParams.height = height;
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    /**
     * The progression is on a 0 to 100 scale: setProgress receives it truncated to int, and the
     * callback receives it divided by 100, so 75 becomes 0.75. Duotone styles report it as
     * contrast and all other styles as opacity. If initSeekBarGradient's listener is attached and
     * the value changes, that listener also fires and reports its own mapped value.
     */
    public void setSeekBarProgression(float progression) {
        seekBar.setProgress((int) progression);
        if (Creation.getInstance().getStyleType() == StyleType.duotone) {
            if (callback != null) {
                callback.onContrastUpdated(progression / 100);
            }
        } else {
            if (callback != null) {
                callback.onGradientOpacityUpdated(progression / 100);
            }
        }
    }

    /**
     * Keeps the two buttons mutually exclusive: the cancel-picture button shows only when a
     * picture exists, and the camera button only when none does.
     */
    public void switchPictureButton(boolean hasPicture) {
        activeCamImageView.setVisibility(hasPicture ? GONE : VISIBLE);
        cancelPictureImageView.setVisibility(hasPicture ? VISIBLE : GONE);
    }

    /**
     * The adapter starts from the gradient and picker type currently held in Creation. Both
     * adapter callbacks treat an opacity tap as a request for the opacity panel. Otherwise they
     * store the gradient in Creation and in GradientUtils, notify the host and redraw the
     * swatches; a duotone choice first reports the duotone id and then the general gradient
     * update.
     */
    public void setUpGradientRecyclerView() {
        pickGradientAdapter = new PickGradientAdapter(Creation.getInstance().getSelectedGradient(),
                Creation.getInstance().getPickerType(), new PickGradientAdapter.Callback() {

            @Override
            public void onGradientClicked(int gradient, boolean isOpacityClicked) {
                if (isOpacityClicked) {
                    onClickOpacity();
                } else {
                    Creation.getInstance().setSelectedGradient(gradient);
                    GradientUtils.gradientCreation = gradient;
                    if (callback != null)
                        callback.onGradientUpdated();
                    updateGradientButtons();
                }
            }

            @Override
            public void onDuotoneSelected(int gradient, boolean isOpacityClicked) {
                if (isOpacityClicked) {
                    onClickOpacity();
                } else {
                    Creation.getInstance().setSelectedGradient(gradient);
                    GradientUtils.gradientCreation = gradient;
                    if (callback != null) {
                        callback.onDuotoneUpdated(gradient);
                        callback.onGradientUpdated();
                    }
                    updateGradientButtons();
                }
            }
        });
        recyclerView.setAdapter(pickGradientAdapter);
        // Horizontal and not reversed, so the gradients scroll sideways in adapter order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        updateGradientButtons();
    }

    public void changeGradientPicker(PickGradientAdapter.PickerType pickerType, int initialGradient) {
        // Requires setUpGradientRecyclerView to have run first, because pickGradientAdapter is
        // null before that.
        pickGradientAdapter.setGradientPicker(pickerType, initialGradient);
    }

    public void updateSelectedGradient(int gradientSelected) {
        // notifyDataSetChanged makes every list item redraw with the new selection before the
        // swatches are refreshed from Creation.
        pickGradientAdapter.setSelectedGradient(gradientSelected);
        pickGradientAdapter.notifyDataSetChanged();
        updateGradientButtons();
    }

    /**
     * Redraws the large and small swatches from Creation's selected gradient. The white gradient
     * gets gray borders so it remains visible. For one-color styles the swatches show a single
     * solid color: duotone styles use the first entry of that gradient's duotone color list and
     * other styles use the neon color list. All remaining styles show the gradient drawable
     * itself.
     */
    private void updateGradientButtons() {
        boolean isBlanc = Creation.getInstance().getSelectedGradient() == R.drawable.gradient_blanc;

        borderGradientSmall.setImageDrawable(isBlanc ? ContextCompat.getDrawable(getContext(), R.drawable.border_gradient_gray_small)
                : ContextCompat.getDrawable(getContext(), R.drawable.border_gradient_small));
        borderGradientBig.setImageDrawable(isBlanc ? ContextCompat.getDrawable(getContext(), R.drawable.gradient_big_gray)
                : ContextCompat.getDrawable(getContext(), R.drawable.gradient_big));

        GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), getContext());
        if (StyleType.ONECOLOR.contains(Creation.getInstance().getStyleType())) {
            // Clears any gradient drawable set on an earlier pass before the solid color is
            // assigned.
            gradientView.setBackground(null);
            smallGradientView.setBackground(null);

            if (Creation.getInstance().getStyleType() == StyleType.duotone) {
                gradientView.setBackgroundColor(ContextCompat.getColor(getContext(), GradientUtils.duotoneColors.get(Creation.getInstance().getSelectedGradient()).get(0)));
                smallGradientView.setBackgroundColor(ContextCompat.getColor(getContext(), GradientUtils.duotoneColors.get(Creation.getInstance().getSelectedGradient()).get(0)));
            } else {
                gradientView.setBackgroundColor(ContextCompat.getColor(getContext(), FontUtils.listColorNeon.get(Creation.getInstance().getSelectedGradient())));
                smallGradientView.setBackgroundColor(ContextCompat.getColor(getContext(), FontUtils.listColorNeon.get(Creation.getInstance().getSelectedGradient())));
            }

        } else {
            gradientView.setBackground(GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), getContext()));
            smallGradientView.setBackground(GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), getContext()));
        }
        smallGradientView.requestLayout();
        gradientView.requestLayout();
    }

    public void initSeekBarGradient() {

        // In onProgressChanged, a creation without a picture, other than the text-only style, maps
        // progress into 0.5 to 1: at progress 40 it reports 0.5 + 0.4 / 2 = 0.7 and shows
        // "70/100". With a picture, or in the text-only style, progress 40 reports 0.4 and shows
        // "40/100". Creation always stores the raw progress, not the mapped value.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // without a picture (except text-only styles) the value is mapped into 0.5..1
                float percent = (!Creation.getInstance().hasPicture() && Creation.getInstance().getStyleType() != StyleType.texte_no_image)
                        ? 0.5f + (((float) progress / 100f) / 2) : ((float) progress / 100f);
                Creation.getInstance().setGradientAlpha(progress);
                if (Creation.getInstance().getStyleType() == StyleType.duotone) {
                    // The title is reset on every change, so it follows the current style:
                    // contrast for duotone styles, opacity for all others.
                    opacityTitle.setText(getResources().getString(R.string.progress_contrast));
                    if (callback != null) {
                        callback.onContrastUpdated(percent);
                    }
                } else {
                    opacityTitle.setText(getResources().getString(R.string.progress_opacity));
                    if (callback != null) {
                        callback.onGradientOpacityUpdated(percent);
                    }
                }

                // The int cast truncates, so a mapped 0.705 is shown as "70/100".
                opacityTextView.setText(((int) (percent * 100)) + "/100");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Swaps the gradient list for the opacity panel, shows the gradient button that leads back and
     * hides this button; onClickGradient does the exact reverse, so only one of the list and the
     * panel is visible at a time.
     */
    @OnClick(R.id.opacityImageView) public void onClickOpacity() {
        recyclerView.setVisibility(GONE);
        opacityContainer.setVisibility(VISIBLE);
        gradientButtonContainer.setVisibility(VISIBLE);
        opacityImageView.setVisibility(GONE);
    }

    @OnClick(R.id.cancelImageView) public void onClickCancel() {
        if (callback != null) {
            callback.onCloseGradientPicker();
        }
    }

    @OnClick(R.id.gradientButtonContainer) public void onClickGradient() {
        recyclerView.setVisibility(VISIBLE);
        opacityContainer.setVisibility(GONE);
        gradientButtonContainer.setVisibility(GONE);
        opacityImageView.setVisibility(VISIBLE);
    }

    /**
     * Hides only the camera buttons; the show-gradient control stays visible, and onClickActiveCam
     * can bring the buttons back while the camera is on.
     */
    @OnClick(R.id.showGradientContainer) public void onClickShowGradient() {
        cameraButtons.setVisibility(GONE);
    }

    @OnClick(R.id.typoImageView) public void onClickTypo() {
        if (callback != null) {
            callback.onClickTypo();
        }
    }

    @OnClick(R.id.positionImageView) public void onClickPosition() {
        if (callback != null) {
            callback.onUpdatePosition();
        }
    }

    @OnClick(R.id.styleImageView) public void onClickStyle() {
        if (callback != null) {
            callback.onClickStyle();
        }
    }

    /**
     * With the camera on, this re-shows the camera buttons that onClickShowGradient may have
     * hidden. With it off, the button hides itself and asks the host to start the camera;
     * cameraActivated is not changed here, so the host must call switchCameraOn.
     */
    @OnClick(R.id.activeCamImageView) public void onClickActiveCam() {
        if (cameraActivated) {
            cameraButtons.setVisibility(VISIBLE);
        } else {
            activeCamImageView.setVisibility(GONE);
            if (callback != null) {
                callback.onClickCam();
            }
        }
    }

    @OnClick(R.id.cancelPictureImageView) public void onClickCancelPicture() {
        if (callback != null) {
            callback.onClickCancelPicture();
        }
    }


    /**
     * Implemented by the host to react to this panel. Opacity and contrast arrive as fractions:
     * progress / 100 from setSeekBarProgression, and 0 to 1 or 0.5 to 1 from the seek-bar
     * listener.
     */
    public interface Callback {
        void onUpdatePosition();

        void onClickTypo();

        void onClickStyle();

        void onClickCam();

        void onClickTakePicture();

        void onToggleCam();

        void onClickCancelPicture();

        void onCloseGradientPicker();

        void onDuotoneUpdated(int duotoneId);

        void onGradientUpdated();

        void onGradientOpacityUpdated(float percentOpacity);

        void onContrastUpdated(float percentContrast);

        void onTouchOverlay();
    }

}
