/*
 * Feeds a RecyclerView with quotes, optionally laid out as a create button, a day section and a
 * week section. Quotes arrive through setQuotesWithQueue, setQuotes or addQuotes, and
 * switchLoading adds or removes a trailing loading row; each of these calls notifyDataSetChanged.
 * getItemCount and getItemViewType derive the row layout from withAddButton, listDay and data, and
 * onBindViewHolder maps a position back into listDay or data with the same offsets, so the three
 * must stay in step. Clicks and reaching the bottom are reported through the Callback.
 */
package com.lorlalin.ui.quote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing quotes. With the add button, it shows the create button, the day quotes section
 * and the week quotes section.
 */
public class SearchQuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder turns any id other than
     * TYPE_CREATE, TYPE_TITLE and TYPE_LOADING into a QuoteHolder.
     */
    private final int TYPE_CREATE = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_QUOTE = 2;
    private final int TYPE_LOADING = 3;
    private final Context context;
    private Callback callback;

    /**
     * data holds the week quotes (or every quote without the add button), while listDay holds the
     * day quotes, which are shown only when withAddButton is true.
     */
    private List<Quote> data = new ArrayList<>();
    private List<Quote> listDay = new ArrayList<>();
    private boolean withAddButton;
    private boolean isLoading = false;

    /**
     *
     * @param context the context
     */
    public SearchQuoteAdapter(final Context context , boolean withAddButton , Callback callback) {
        this.context = context;
        this.callback = callback;
        this.withAddButton = withAddButton;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final android.view.ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_CREATE) {
            return new CreateButtonHolder(inflater.inflate(R.layout.list_item_create_button_bis, parent, false));
        } else if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.list_item_title, parent, false));
        } else if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.view_item_loading, parent, false));
        } else {
            return new QuoteHolder(inflater.inflate(R.layout.list_item_quote, parent, false));
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The loading row is checked first, so while loading it takes the last position ahead of
        // any other type.
        if (isLoading && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }

        // With the add button and three day quotes the rows are 0 create, 1 day title, 2 to 4 day
        // quotes, 5 week title, then week quotes from 6; with no day quotes the week title sits at
        // 1. Without the add button every row is a quote.
        if (position == 0 && withAddButton) {
            return TYPE_CREATE;
        } else if (!listDay.isEmpty() && position == 1 && withAddButton) {
            return TYPE_TITLE;
        } else if (!listDay.isEmpty() && position == listDay.size() + 1 + 1 && withAddButton) {
            return TYPE_TITLE;
        } else if (listDay.isEmpty() && position == 1 && withAddButton) {
            return TYPE_TITLE;
        } else {
            return TYPE_QUOTE;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so the casts
        // below rely on it matching what onCreateViewHolder built.
        final int type = getItemViewType(position);

        if (type == TYPE_CREATE) {

            final CreateButtonHolder createButtonHolder = (CreateButtonHolder) holder;
            // Background and click listener are set again on every bind, because holders are
            // recycled between positions.
            createButtonHolder.container.setBackground(GradientUtils
                    .getGradientLinearDrawableButton(GradientUtils.gradientCreation, context));
            createButtonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCreateClicked();
                }
            });

        } else if (type == TYPE_TITLE) {

            TitleHolder titleHolder = (TitleHolder) holder;

            // Position 1 is the day title only when day quotes exist; otherwise the title is the
            // week one, with a top padding of 40 instead of 15 when it follows the day section.
            if (!listDay.isEmpty() && position == 1) {
                titleHolder.textView.setText("CITATIONS DU JOUR");
                titleHolder.itemView.setPadding(0,Ui.px(context , 15) , 0 , 0);
            } else {
                titleHolder.textView.setText("CITATIONS DE LA SEMAINE");
                if (listDay.isEmpty()) {
                    titleHolder.itemView.setPadding(0,Ui.px(context , 15) , 0 , 0);
                } else {
                    titleHolder.itemView.setPadding(0,Ui.px(context , 40) , 0 , 0);
                }
            }

        } else if (type == TYPE_LOADING) {
            //nothing to do
        } else {
            // offset counts the day quotes plus their title, for example 4 for three day quotes,
            // and 0 when there are none.
            int offset = listDay.isEmpty() ? 0 : listDay.size() + 1;
            final QuoteHolder quoteHolder = (QuoteHolder) holder;
            final Quote quote;

            // Positions from 2 up to offset are day quotes at index position - 2; the border of
            // the last one (position == offset) is hidden, for example position 4 with three day
            // quotes.
            if (!listDay.isEmpty() && withAddButton && position < 1 + offset) {
                quote = listDay.get(position - 2);

                quoteHolder.border.setVisibility(position == offset ? View.GONE : View.VISIBLE);
            } else {
                // Week quotes start after the create button, day title, day section and week
                // title: with three day quotes, position 7 maps to data index 7 - 2 - 4 = 1.
                quote = data.get(withAddButton ? position - 2 - offset : position);
                quoteHolder.border.setVisibility(View.VISIBLE);
            }

            quoteHolder.quoteText.setText(quote.getQuote());
            quoteHolder.authorText.setText(quote.getAuthor());
            quoteHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onQuoteClicked(quote);
                }
            });
        }

        // Asks for more only when the last row is bound, the list has more than eleven rows and no
        // load is running; while loading, the last row is the loading row, so this does not fire
        // again.
        if (position > 10 && position == getItemCount() - 1 && !isLoading) {
            callback.onBottomReached();
        }
    }

    @Override
    public int getItemCount() {
        // With the add button the count adds the create button and week title (2) and the day
        // section (offset): three day quotes and five week quotes give 5 + 2 + 4 = 11, plus one
        // while loading.
        int offset = listDay.isEmpty() ? 0 : listDay.size() + 1;
        int count;

        if (withAddButton) {
            count = data.size() + 2 + offset;
        } else {
            count = data.size();
        }

        return isLoading ? count + 1 : count;
    }

    /**
     * The first three quotes of each call go to listDay and the rest are appended to data; nothing
     * is cleared, so repeated calls keep adding to both lists.
     */
    public void setQuotesWithQueue(List<Quote> data) {

        int index = 0;
        for (Quote quote : data) {

            if (index < 3) {
                listDay.add(quote);
            } else {
                this.data.add(quote);
            }

            index++;
        }

        notifyDataSetChanged();
    }

    public void setQuotes(List<Quote> data) {
        // Keeps the caller's list itself rather than a copy, so later addQuotes calls append to
        // that same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addQuotes(List<Quote> quotes) {
        data.addAll(quotes);
        notifyDataSetChanged();
    }

    /**
     * Toggles the trailing loading row; onBottomReached is suppressed while it is on.
     */
    public void switchLoading(boolean isLoading){
        this.isLoading = isLoading;

        notifyDataSetChanged();
    }

    /**
     * ViewHolder for header
     */
    class TitleHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text)
        TextView textView;

        TitleHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ViewHolder for a quote
     */
    class QuoteHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text1)
        TextView quoteText;

        @Bind(R.id.text2)
        TextView authorText;

        @Bind(R.id.border)
        View border;

        QuoteHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ViewHolder for the create button
     */
    class CreateButtonHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.container)
        ViewGroup container;

        CreateButtonHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the loading row; it has no bound views, and onBindViewHolder leaves it as inflated.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the create button click, the clicked quote and the bottom-reached signal, all
     * raised from onBindViewHolder.
     */
    public interface Callback {

        void onCreateClicked();

        void onQuoteClicked(Quote quote);

        void onBottomReached();
    }
}
