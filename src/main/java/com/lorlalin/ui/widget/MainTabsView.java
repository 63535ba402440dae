/*
 * Acts as a tab bar for a ViewPager with three pages. While the pager scrolls between the middle
 * page and either side page, it changes its own height and interpolates the alpha, scale and
 * translation of its child views through transformViews. An offset of 1 is the middle-page state,
 * with full height. An offset of 0 is the side-page state, with a height of Ui.px(55).
 * onPageSelected turns this animation off for direct jumps between pages 0 and 2, and starting a
 * drag turns it back on. Clicks send tab indices to the Callback.
 */
package com.lorlalin.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

public class MainTabsView extends FrameLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Starts at 1, the middle page.
	 */
	private int selectedPage = 1;

	public interface Callback {
		void onClickTab(int position);
	}

	private Callback callback;

	@Bind(R.id.containerTakePicture) ViewGroup containerTakePicture;
	@Bind(R.id.grayAlpha) View grayAlpha;
	@Bind(R.id.gradientAlpha) View gradientAlpha;

	@Bind(R.id.containerProfil) ViewGroup containerProfil;
	@Bind(R.id.imageUser) ImageView imageUser;
	@Bind(R.id.textUser) ImageView textUser;

	@Bind(R.id.containerQuote) ViewGroup containerQuote;
	@Bind(R.id.imageQuote) ImageView imageQuote;
	@Bind(R.id.textQuote) ImageView textQuote;

	/**
	 * When false, onPageScrolled returns at once, skipping both the interpolation and the snap to
	 * the final state.
	 */
	private boolean animateBottom = true;

	/**
	 * Field initializers run before the constructor bodies, so these values are fixed before init
	 * runs.
	 */
	private final float sizeButtonContainer = ((Ui.getScreenSize().x - Ui.px(39)) / 2.0f);
	private final float transitionXButton = ((sizeButtonContainer - Ui.px(16)) / 2) - Ui.px(19);
	private boolean doScaleButtonPicture = false;

	public MainTabsView(@NonNull final Context context) {
		super(context);
		init();
	}

	public MainTabsView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MainTabsView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void setCallback(final Callback callback) {
		this.callback = callback;
	}


	private void init() {
		inflate(getContext(), R.layout.main_tabs, this);
		ButterKnife.bind(this);


		// The context must be an Activity, or this cast throws. When the condition holds, the
		// picture container is fixed at 0.6 scale and doScaleButtonPicture stays false, so
		// transformViews applies the smaller growth of 0.08 instead of 0.4.
		if (Ui.px(getContext(), 142) + (1.25f * Ui.getScreenSize().x) >= Ui.getDisplayContentHeight((Activity) getContext())) {
			containerTakePicture.setScaleX(0.6f);
			containerTakePicture.setScaleY(0.6f);
		} else {
			doScaleButtonPicture = true;
		}

	}

	public void setUpWithViewPager(@NonNull ViewPager viewPager) {
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		if (!animateBottom) {
			return;
		}

		float newOffset;

		int pictureHeight = (int) (1.25f * Ui.getScreenSize().x);
		// Extra height above Ui.px(55) that the bar gains on the middle page.
		float scrollableSizeFromTo = Ui.getScreenSize().y - pictureHeight - Ui.getStatusBarHeight((Activity) getContext()) - Ui.px(getContext(), 62) - Ui.px(getContext(), 55);

		if (positionOffsetPixels > 0) {

			newOffset = ((float) positionOffsetPixels / (1f * Ui.getScreenSize().x));
			// Example: dragging 25% from page 1 toward page 2 sets the height to Ui.px(55) plus
			// 0.75 of the extra height and passes 0.75 to transformViews.
			if (position == 1) {
				getLayoutParams().height = Ui.px(55) + ((int) (scrollableSizeFromTo - (newOffset * scrollableSizeFromTo)));
				newOffset = 1f - ((float) positionOffsetPixels / (1f * Ui.getScreenSize().x));
			} else {
				getLayoutParams().height = Ui.px(55) + ((int) (scrollableSizeFromTo * newOffset));
			}

			transformViews(newOffset);
		}
		// A zero offset means the pager has settled, so the bar snaps to that page's final state.
		if (positionOffsetPixels == 0) {

			onTransitionFinished(position);
		}
	}

	private void transformViews(float newOffset) {

		final float pictureTabOut = 1f - newOffset;

		gradientAlpha.setAlpha(newOffset);
		grayAlpha.setAlpha(pictureTabOut);

		textUser.setAlpha(newOffset);
		textQuote.setAlpha(newOffset);

		float scale = 0f;

		if (doScaleButtonPicture) {
			scale = 0.4f;
		} else {
			scale = 0.08f;
		}

		float sizePicto = 0.6f;
		// Piecewise growth that joins at 0.5. With scale 0.4, offsets of 0, 0.5 and 1 give 0.6,
		// 0.7 and 1.0; with scale 0.08, an offset of 1 gives 0.68.
		if (newOffset > 0.5f) {
			sizePicto += scale * (0.25f + ((newOffset - 0.5f) * 1.5f));
		} else {
			sizePicto += scale * (0.5f * newOffset);
		}
		containerTakePicture.setScaleX(sizePicto);
		containerTakePicture.setScaleY(sizePicto);
		containerTakePicture.setTranslationY(pictureTabOut * Ui.px(doScaleButtonPicture ? 3 : 1));
		containerProfil.setTranslationY(pictureTabOut * Ui.px(11));
		containerProfil.setTranslationX(pictureTabOut * transitionXButton);
		containerQuote.setTranslationY(pictureTabOut * Ui.px(11));
		containerQuote.setTranslationX(-pictureTabOut * (transitionXButton - Ui.px(4)));

		float userTabSize = 1 + newOffset * 0.1f;
		containerProfil.setScaleX(userTabSize);
		containerProfil.setScaleY(userTabSize);
		containerQuote.setScaleX(userTabSize);
		containerQuote.setScaleY(userTabSize);

		float textTabSize = 1 - newOffset * 0.1f;
		textUser.setScaleX(textTabSize);
		textUser.setScaleY(textTabSize);
		textQuote.setScaleX(textTabSize);
		textQuote.setScaleY(textTabSize);

		// The height was changed directly on the existing layout params, so a layout pass is
		// requested to apply it.
		requestLayout();

	}

	private void onTransitionFinished(int position) {
		// Any position other than 0 or 2 is treated as the middle page.
		if (position == 0 || position == 2) {
			getLayoutParams().height = Ui.px(55);
			transformViews(0f);
		} else {
			int pictureHeight = (int) (1.25f * Ui.getScreenSize().x);
			float scrollableSizeFromTo = Ui.getScreenSize().y - pictureHeight - Ui.getStatusBarHeight((Activity) getContext()) - Ui.px(getContext(), 62) - Ui.px(getContext(), 55);
			getLayoutParams().height = Ui.px(55) + ((int) (scrollableSizeFromTo));
			transformViews(1f);
		}
	}

	public void updateGradientAlpha() {
		gradientAlpha.setBackground(GradientUtils.getGradientDrawable(GradientUtils.gradientCenter, getContext()));
	}

	@Override
	public void onPageSelected(final int position) {
		imageQuote.setSelected(position == 2);
		imageUser.setSelected(position == 0);

		// A direct jump between the side pages disables the animation, so the scroll through page
		// 1 does not drive the bar.
		if (position == 0 && selectedPage == 2) {
			animateBottom = false;
		} else if (position == 2 && selectedPage == 0) {
			animateBottom = false;
		} else {
			animateBottom = true;
		}

		selectedPage = position;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		// A new drag turns the animation back on after a direct jump.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			animateBottom = true;
		}
	}

	@OnClick(R.id.containerProfil)
	public void onClickProfil() {
		if (this.callback != null) {
			this.callback.onClickTab(0);
		}
	}

	@OnClick(R.id.pictureButton)
	public void onClickPicture() {
		if (this.callback != null) {
			// When page 1 is already selected, 666 is passed instead of 1, so the callback can
			// tell this tap apart from switching to the page.
			if (selectedPage == 1) {
				this.callback.onClickTab(666);
			} else {
				this.callback.onClickTab(1);
			}
		}
	}

	@OnClick(R.id.containerQuote)
	public void onClickQuote() {
		if (this.callback != null) {
			this.callback.onClickTab(2);
		}
	}

	public void canScallButton(boolean canScallButton) {

	}
}
