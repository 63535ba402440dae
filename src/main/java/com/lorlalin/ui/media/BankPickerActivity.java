/*
 * Lets the user browse pages of images from a remote image service in a two-column grid and pick
 * one to crop. onCreate binds views, builds the peek-and-pop helper, the toolbar and the grid,
 * then loads page 1. The adapter reports selection and end-of-list through the Callback methods,
 * which show the chosen image with its photographer or load the next page. Validate and search
 * both open a further screen under ACTION_CROP, and a successful result from either is passed
 * straight back to this activity's caller.
 */
package com.lorlalin.ui.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorlalin.R;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.background.Call;
import com.lorlalin.utils.Ui;
import com.lorlalin.webservices.Api;
import com.lorlalin.webservices.model.unsplash.UnsplashImage;
import com.peekandpop.shalskar.peekandpop.PeekAndPop;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BankPickerActivity extends AppCompatActivity implements UnsplashAdapter.Callback {
    /**
     * Shared request code for both the crop screen and the search screen, so onActivityResult
     * treats their results the same way.
     */
    public static final int ACTION_CROP = 369;
    private static final String EXTRA_FROM_CREATION = "EXTRA_FROM_CREATION";

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.search)
    TextView searchView;

    @Bind(R.id.selectedPictureContainer)
    ViewGroup selectedPictureContainer;

    @Bind(R.id.selectedImage)
    ImageView selectedImage;

    @Bind(R.id.photographerTextView)
    TextView photographerTextView;

    @Bind(R.id.authorContainer)
    ViewGroup authorContainer;

    private PeekAndPop peekAndPop;
    private UnsplashAdapter adapter;
    /**
     * Last page requested; page 1 replaces the adapter's list while later pages are appended.
     */
    private int currentPage = 1;
    /**
     * Profile link of the selected photo's author, copied to the clipboard on a long press of the
     * author row.
     */
    private String currentAuthorUrl;
    private GridLayoutManager glm;
    private boolean fromCreation = false;


    public static Intent createIntent(Context context, boolean fromCreation) {
        Intent i = new Intent(context, BankPickerActivity.class);
        i.putExtra(EXTRA_FROM_CREATION, fromCreation);
        return i;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_picker);
        ButterKnife.bind(this);

        fromCreation = getIntent().getBooleanExtra(EXTRA_FROM_CREATION, false);

        // Built before setUpRecyclerView because the adapter is constructed with this helper.
        this.peekAndPop = new PeekAndPop.Builder(this)
                .blurBackground(true)
                .peekLayout(R.layout.peek_view)
                .parentViewGroupToDisallowTouchEvents(recyclerView)
                .build();

        setUpToolbar();
        setUpRecyclerView();

        Drawable search = Ui.getTintedDrawable(this, R.drawable.ic_search, R.color.white);
        searchView.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);

        // The first load runs before any scrolling, so onBottomReached only ever asks for page 2
        // onwards.
        fetchImages(currentPage);

        authorContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies whatever link the last selected photo set; after onPhotoUnselect it
                    // copies an empty string.
                    ClipData clip = ClipData.newPlainText("author url", currentAuthorUrl);
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(getApplicationContext(), "L'URL a bien été copiée.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Ui.px(30));
                    toast.show();
                }
                // Reports the long click as not consumed.
                return false;
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable d = getResources().getDrawable(R.drawable.ic_arrow_back_black_24px);
        // SRC_ATOP tints the arrow's opaque pixels white while keeping its shape.
        d.setColorFilter(ActivityCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(d);
    }


    private void setUpRecyclerView() {
        // Two columns; the span lookup below decides how many of them each row item takes.
        glm = new GridLayoutManager(this, 2);
        adapter = new UnsplashAdapter(this, this, glm, false, peekAndPop);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Image cells take one column each, and any other item type, such as a loading
                // row, fills both columns.
                if (type == UnsplashAdapter.TYPE_IMAGE) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTION_CROP:
                // Only a successful result is forwarded; on cancel this screen stays open so the
                // user can pick again.
                if (resultCode == RESULT_OK) {
                    setResult(resultCode, data);
                    finish();
                }
        }
    }

    private void fetchImages(final int page) {
        // Shows the loading item before the network call and every path back hides it again.
        adapter.switchLoading(true);
        Background.withNetwork().execute(new Call<List<UnsplashImage>>() {
            @Override
            public List<UnsplashImage> call() throws Exception {
                // Runs on a background thread; page is the final parameter captured from the
                // caller.
                return Api.unsplash().newImages(page);
            }
        }).forCallback(new Call.NoErrorCallback<List<UnsplashImage>>() {
            @Override
            public void onResult(List<UnsplashImage> images) {
                adapter.switchLoading(false);
                // Reasserts the two-column grid each time results arrive.
                glm.setSpanCount(2);
                if (page == 1) {
                    // Page 1 replaces the list; for later pages the new images are appended and
                    // the whole list is refreshed.
                    adapter.setImages(images);
                } else {
                    adapter.addImages(images);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ignored) {
                // On error the list keeps what it already had and only the loading item is
                // removed.
                adapter.switchLoading(false);
                adapter.notifyDataSetChanged();
            }
        }).withTag(this);
    }

    @Override
    public void onPhotoClicked(UnsplashImage unsplashImage) {
        selectedPictureContainer.setVisibility(View.VISIBLE);
        Glide.with(this).load(unsplashImage.urls.regular).into(selectedImage);
        photographerTextView.setText(unsplashImage.user.name);
        currentAuthorUrl = unsplashImage.user.links.html;
    }

    @Override
    public void onBottomReached() {
        // Caps paging at page 30: when page 29 is loaded the bottom triggers page 30, and once
        // currentPage is 30 further bottom events do nothing.
        if (currentPage < 30) {
            currentPage++;
            fetchImages(currentPage);
        }
    }


    @Override
    public void onPhotoUnselect() {
        selectedPictureContainer.setVisibility(View.GONE);
        // Clears the bitmap and text so a later selection does not briefly show the previous
        // photo.
        selectedImage.setImageBitmap(null);
        photographerTextView.setText("");
        currentAuthorUrl = "";
    }

    @OnClick(R.id.validate)
    public void onClickValidate() {
        // Does nothing until the adapter has a selected image URL.
        if (!TextUtils.isEmpty(adapter.getSelectedImage())) {
            // The selected id is stored in the shared Singleton before launch so the next screen
            // can read it.
            Singleton.getInstance().setUnsplashId(adapter.getSelectedImageId());
            // Adds the h and w query parameters to the selected image's URL before handing it to
            // the crop screen.
            startActivityForResult(SelectedPictureActivity.createIntent(this, Uri.parse(adapter.getSelectedImage() + "?h=2500&w=2500"), fromCreation), ACTION_CROP);
        }
    }

    @OnClick(R.id.search)
    public void onClickSearch() {
        // Passes the current selection, which may be empty, on to the search screen.
        startActivityForResult(SearchUnsplashActivity.createIntent(this, fromCreation, adapter.getSelectedImageId(), adapter.getSelectedImage()), ACTION_CROP);
    }
}
