/*
 * Screen for typing a quote and its author. It fills the author from the user name, or from a
 * passed Quote without its leading @. The toolbar title shows the live character count of the
 * edited field, in red when the quote is over 240. With withBack set, OK on the quote moves to the
 * author step. Otherwise OK builds a Quote that goes to AddPictureEffectActivity when withBack is
 * set, or back to the caller as a result. Back steps from author to quote before leaving.
 */
package com.lorlalin.ui.quote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.ui.media.Singleton;
import com.lorlalin.utils.GradientUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CreateQuoteActivity extends AppCompatActivity {

    /**
     * Same string value as QuoteActivity's key, so both activities read the same flag.
     */
    private static final String EXTRA_WITH_BACK = "EXTRA_WITH_BACK";
    /**
     * Same string value as QuoteActivity's EXTRA_QUOTE, so a Quote extra passes between the two
     * under one key.
     */
    public static final String EXTRA_QUOTE = "EXTRA_QUOTE";

    @Bind(R.id.main_content) ViewGroup mainContent;
    @Bind(R.id.gradientView) View gradientView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbar_title) TextView tvTitle;
    @Bind(R.id.toolbar_right_action) TextView topRightOption;
    @Bind(R.id.toolbar_left_action) TextView topLeftOption;
    @Bind(R.id.author) EditText authorText;
    @Bind(R.id.quote) EditText quoteText;

    /**
     * Set from EXTRA_WITH_BACK, false when absent. It decides whether OK has an author step and
     * where the finished quote goes.
     */
    private boolean fromMainActivity;

    private String author = "";
    private String quote = "";

    public static Intent createIntent(Context context, boolean withBack) {
        Intent intent = new Intent(context, CreateQuoteActivity.class);
        intent.putExtra(EXTRA_WITH_BACK, withBack);
        return intent;
    }

    public static Intent createIntent(Context context, boolean withBack, Quote quote) {
        Intent intent = new Intent(context, CreateQuoteActivity.class);
        intent.putExtra(EXTRA_WITH_BACK, withBack);
        intent.putExtra(EXTRA_QUOTE, quote);
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wrapping lets font attributes in the layout apply to the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_quote);
        ButterKnife.bind(this);

        fromMainActivity = getIntent().getBooleanExtra(EXTRA_WITH_BACK, false);

        // The user name is only the default; a passed quote overrides it below.
        if (UserManager.get().getUserName() != null)
            this.author = UserManager.get().getUserName();

        if (getIntent().hasExtra(EXTRA_QUOTE)) {
            Quote quote = (Quote) getIntent().getSerializableExtra(EXTRA_QUOTE);
            this.author = quote.getAuthor();
            // The @ is removed for editing and added back in onQuoteTyped: "@writer" shows as
            // "writer".
            if (this.author.startsWith("@"))
                this.author = this.author.replaceFirst("@", "");
            this.quote = quote.getQuote();
        }

        authorText.setText(this.author);
        // Puts the cursor at the end of the prefilled text.
        authorText.setSelection(this.author.length());
        authorText.setHint("");
        quoteText.setText(this.quote);
        quoteText.setSelection(this.quote.length());
        quoteText.setHint(getResources().getString(R.string.create_quote_hint));

        if (GradientUtils.isGradientRandomable()) {
            // Writes the shared GradientUtils.gradientCreation, which QuoteActivity also reads for
            // its background.
            GradientUtils.gradientCreation = R.drawable.gradient_noir;
        }

        gradientView.setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientCreation, this));

        this.setUpToolbar();

        // Returning false from these touch listeners lets the EditText still handle the touch for
        // focus and cursor, while the title switches to the tapped field's count.
        authorText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                tvTitle.setText(getResources().getString(R.string.create_author_title, authorText.getText().toString().length()));
                tvTitle.setTextColor(ContextCompat.getColor(CreateQuoteActivity.this, R.color.white));
                return false;

            }
        });

        quoteText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                tvTitle.setText(getResources().getString(R.string.create_quote_title, quoteText.getText().toString().length()));
                // 240 matches the limit in onQuoteTyped: 241 characters turn the count red and OK
                // does nothing.
                int color = quoteText.getText().toString().length() <= 240 ? R.color.white : R.color.redBadge;
                tvTitle.setTextColor(ContextCompat.getColor(CreateQuoteActivity.this, color));
                return false;

            }
        });

        // Keeps the author count current while typing, since the touch listener only updates it on
        // taps.
        authorText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvTitle.setText(getResources().getString(R.string.create_author_title, authorText.getText().toString().length()));
                tvTitle.setTextColor(ContextCompat.getColor(CreateQuoteActivity.this, R.color.white));
            }
        });

        quoteText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvTitle.setText(getResources().getString(R.string.create_quote_title, quoteText.getText().toString().length()));
                int color = quoteText.getText().toString().length() <= 240 ? R.color.white : R.color.redBadge;
                tvTitle.setTextColor(ContextCompat.getColor(CreateQuoteActivity.this, color));
            }
        });

        // The quote step comes first, so with fromMainActivity the first OK moves on to the
        // author.
        quoteText.requestFocus();

        InputFilter filter = new InputFilter() {
            // Returning "" drops the whole insert and null accepts it. Any whitespace rejects the
            // chunk, so pasting "a b" inserts nothing. A source index past 49 rejects it too.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }

                    if (i > 49)
                        return "";
                }
                return null;
            }
        };
        // The custom filter runs first, then LengthFilter caps the author at 50 characters.
        authorText.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(50) });

    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        // Not null here because setSupportActionBar was just given the toolbar.
        final ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because tvTitle shows the counter instead.
        ab.setDisplayShowTitleEnabled(false);

        topRightOption.setText(getResources().getString(R.string.button_ok));
        tvTitle.setText(getResources().getString(R.string.create_quote_title, quoteText.getText().toString().length()));

        topRightOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two-step flow only with fromMainActivity and the quote focused. Otherwise, such
                // as when editing a quote returned from QuoteActivity, OK submits right away with
                // the prefilled author.
                if (quoteText.isFocused() && fromMainActivity) {

                    tvTitle.setText(getResources().getString(R.string.create_author_title, authorText.getText().toString().length()));
                    tvTitle.setTextColor(ContextCompat.getColor(CreateQuoteActivity.this, R.color.white));
                    authorText.requestFocus();
                }

                else
                    onQuoteTyped();


            }
        });

        topLeftOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares onBackPressed's step-back logic.
                onBackPressed();

            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back from the author field goes back to the quote step instead of leaving.
        if (authorText.isFocused()) {
            tvTitle.setText(getResources().getString(R.string.create_quote_title, quoteText.getText().toString().length()));
            int color = quoteText.getText().toString().length() <= 240 ? R.color.white : R.color.redBadge;
            tvTitle.setTextColor(ContextCompat.getColor(CreateQuoteActivity.this, color));
            quoteText.requestFocus();
        }
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // The up arrow turned on in setUpToolbar takes the same step-back path.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);

        }
    }

    /**
     * Reads both fields and submits them. Invalid input is ignored silently: an empty quote, one
     * over 240 characters, or an author under 2 characters leaves the screen as it is.
     */
    public void onQuoteTyped() {

        this.author = authorText.getText().toString();
        this.quote = quoteText.getText().toString();

        if (quote.length() < 1 || quote.length() > 240 || authorText.length() < 2) {
            return;
        }

        // Blank-line runs are collapsed after the length check: "a\n\n\nb" becomes "a\n\nb", then
        // "a\nb".
        while (quote.contains("\n\n")) {
            quote = quote.replaceAll("\n\n", "\n");
        }

        Quote element = new Quote();
        element.setAuthor(this.author.startsWith("@") ? this.author : "@" + this.author);
        element.setQuote(this.quote.replaceAll("\n\n", "\n"));


        // QuoteActivity treats a quote with created "666" as one to reopen in this editor.
        element.setCreated("666");

        if (fromMainActivity) {
            // Resets the shared Singleton before the picture-effect flow starts in PORTRAIT
            // aspect.
            Singleton.getInstance().dispose();
            startActivity(AddPictureEffectActivity.createIntent(this, element, AspectCreation.PORTRAIT));
        }

        else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(EXTRA_QUOTE, element);
            // The caller gets the quote under EXTRA_QUOTE. Backing out sets no result, so the
            // caller sees RESULT_CANCELED.
            setResult(RESULT_OK, returnIntent);
        }

        // Runs in both branches, so this editor never stays on the back stack after a submit.
        finish();

    }

}
