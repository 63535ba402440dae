/*
 * Hosts QuoteFragment over the shared creation gradient. A passed Quote whose created value is
 * "666" is sent to CreateQuoteActivity for editing instead. This activity then passes the editor's
 * result on to its own caller and finishes, whatever the editor returned.
 */
package com.lorlalin.ui.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.utils.GradientUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class QuoteActivity extends AppCompatActivity  {

    /**
     * Lets onActivityResult pick out the editor's reply.
     */
    private static final int REQUEST_CREATE_QUOTE = 952;

    private boolean fromCreation = false;

    private static final String EXTRA_WITH_BACK = "EXTRA_WITH_BACK";
    private static final String EXTRA_QUOTE = "EXTRA_QUOTE";

    @Bind(R.id.main_content) ViewGroup mainContent;

    public static Intent createIntent(Context context, boolean withBack) {
        Intent intent = new Intent(context, QuoteActivity.class);
        intent.putExtra(EXTRA_WITH_BACK, withBack);
        return intent;
    }

    public static Intent createIntent(Context context, boolean withBack, Quote quote) {
        Intent intent = new Intent(context, QuoteActivity.class);
        intent.putExtra(EXTRA_WITH_BACK, withBack);
        intent.putExtra(EXTRA_QUOTE, quote);
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        ButterKnife.bind(this);

        // Defaults to true here, unlike CreateQuoteActivity where a missing flag means false.
        boolean withBack = getIntent().getBooleanExtra(EXTRA_WITH_BACK, true);

        if (getIntent().hasExtra(EXTRA_QUOTE)) {
            Quote quote = (Quote)getIntent().getSerializableExtra(EXTRA_QUOTE);
            if (quote.getCreated() != null && quote.getCreated().equals("666")) {
                // withBack false makes the editor return its quote as a result. The return skips
                // the background and fragment, so this activity only waits for the reply.
                this.startActivityForResult(CreateQuoteActivity.createIntent(this, false, quote), REQUEST_CREATE_QUOTE);
                return ;
            }
            else {
                this.fromCreation = true;
            }
        }

        if (GradientUtils.isGradientRandomable())
            GradientUtils.gradientCreation = R.drawable.gradient_noir;
        // Uses the same shared gradient rule as CreateQuoteActivity.
        mainContent.setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientCreation, this));


        QuoteFragment fragment = QuoteFragment.newInstance(withBack);
        // replace swaps out any fragment already in R.id.content and tags the new one "feed".
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, "feed").commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CREATE_QUOTE) {

            // data is only present when the editor set a result. Backing out of the editor gives
            // null, so no result is set and the caller sees RESULT_CANCELED.
            if (data != null)
                setResult(RESULT_OK, data);

            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
