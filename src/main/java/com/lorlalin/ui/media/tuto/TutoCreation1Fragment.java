/*
 * First step of the creator tutorial: shows a sample quote in a zone 1.25 times the screen width
 * tall and lets the user cycle its typeface. onViewCreated binds the views, sizes the zone, places
 * an arrow once the bottom bar has been measured, and renders the text in the font held by
 * selectedFont. onClickTypo advances selectedFont through FontUtils.listFonts and re-renders the
 * text the same way. The next button is forwarded to the Callback given to setCallback, if one is
 * set.
 */
package com.lorlalin.ui.media.tuto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.ui.Truss;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.Ui;

/**
 * Fragment de début créateur.
 * Montre l'aspect d'une citation
 */
public class TutoCreation1Fragment extends Fragment implements TutoFragment {
    @Bind(R.id.centralLayout)
    ViewGroup centralLayout;
    @Bind(R.id.containerBottom)
    ViewGroup containerBottom;
    @Bind(R.id.arrowBotomeImage)
    ImageView arrowBotomeImage;
    @Bind(R.id.textView)
    TextView textView;

    /**
     * String resource id of the current font; it is the key into both FontUtils.listFonts and
     * FontUtils.listInterlineFont.
     */
    private int selectedFont = R.string.catamaran_black;

    /**
     * May stay null, so onClickNext checks it before calling.
     */
    private Callback callback;

    public static TutoCreation1Fragment newInstance() {
        return new TutoCreation1Fragment();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_tuto_1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        RelativeLayout.LayoutParams centralLayoutParams = (RelativeLayout.LayoutParams) centralLayout.getLayoutParams();
        // Height is 1.25 times the screen width: a width of 1080 gives 1350. The change is made
        // before the first layout pass, so no requestLayout is needed.
        centralLayoutParams.height = (int) (Ui.getScreenSize().x * 1.25f);

        containerBottom.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the margin apply once, on the first layout
                // where containerBottom has a real height.
                containerBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowBotomeImage.getLayoutParams();
                // The negative margin pushes the arrow below its anchor. If Ui.px(56) is 168 and
                // Ui.px(10) is 30, a 400 px bar gives -((400-168)/2-30) = -86.
                layoutParams.bottomMargin = - ((containerBottom.getHeight()-Ui.px(56)) / 2 - Ui.px(10));
                arrowBotomeImage.requestLayout();
            }
        });

        Truss truss = new Truss();
        truss
                .pushSpan(FontUtils.getFontSpan(getContext(), selectedFont))
                .append(getString(R.string.creation_tuto_1))
                .popSpan();
        textView.setText(truss.build());
        // The spacing multiplier is looked up per font, so each typeface keeps its own interline.
        textView.setLineSpacing(0, FontUtils.listInterlineFont.get(selectedFont));
    }

    @OnClick (R.id.nextButton)
    public void onClickNext() {
        if(this.callback != null) {
            this.callback.onNextClicked();
        }
    }

    @OnClick (R.id.buttonTypo)
    public void onClickTypo() {
        // selectedFont is boxed and compared by value. If it is absent, -1 becomes 0 and cycling
        // restarts at the first font.
        int currentPos = FontUtils.listFonts.indexOf(selectedFont);
        int nextPosition = currentPos+1;
        // Wraps past the end: with five fonts, position 4 becomes 5, then 0.
        if(nextPosition > FontUtils.listFonts.size()-1) {
            nextPosition = 0;
        }

        // The catamaran_black3D entry is stepped over. The Integer from get is unboxed, so ==
        // compares values.
        if(FontUtils.listFonts.get(nextPosition) == R.string.catamaran_black3D) {
            nextPosition++;
        }

        selectedFont = FontUtils.listFonts.get(nextPosition);

        // Same rendering as in onViewCreated, so the quote text stays the same and only its font
        // and spacing change.
        Truss truss = new Truss();
        truss
                .pushSpan(FontUtils.getFontSpan(getContext(), selectedFont))
                .append(getString(R.string.creation_tuto_1))
                .popSpan();
        textView.setText(truss.build());
        textView.setLineSpacing(0, FontUtils.listInterlineFont.get(selectedFont));
    }

    @Override
    public void onNextPressed() {

    }

    /**
     * Back does nothing on this step, while the other two steps react to it.
     */
    @Override
    public void onBackPressed(ConnectActivity activity) {

    }

    /**
     * Implemented by the host, which this step notifies only of the next click.
     */
    public interface Callback {
        void onNextClicked();
    }
}
