/*
 * Searches Unsplash by text and shows the results in a two-column grid through UnsplashAdapter,
 * with a preview panel for the chosen photo. Every text change cancels the Background tasks tagged
 * with this activity and starts again at page 1. The adapter's onBottomReached requests further
 * pages up to the total_pages value taken from the first page's result. Photo selection callbacks
 * fill or clear the preview, the photographer name and the author URL that a long press copies to
 * the clipboard. Validating stores the selected id in Singleton and starts SelectedPictureActivity
 * for ACTION_CROP; an OK result from it is passed back to this activity's caller, and this
 * activity then finishes.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lorlalin.webservices.model.unsplash.UnsplashSearch;
import com.peekandpop.shalskar.peekandpop.PeekAndPop;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchUnsplashActivity extends AppCompatActivity implements UnsplashAdapter.Callback, TextWatcher {
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Kept as a field because the search callback resets its span count.
     */
    private GridLayoutManager glm;
    private UnsplashAdapter adapter;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.search) EditText searchView;
    @Bind(R.id.selectedPictureContainer) ViewGroup selectedPictureContainer;
    @Bind(R.id.selectedImage) ImageView selectedImage;
    @Bind(R.id.photographerTextView) TextView photographerTextView;
    @Bind(R.id.txtEmpty) TextView txtEmpty;
    @Bind(R.id.txtEmptySearch) TextView txtEmptySearch;
    @Bind(R.id.authorContainer) ViewGroup authorContainer;
    private PeekAndPop peekAndPop;
    /**
     * Page last requested, and pageCount is the total reported by the most recent page-1 result;
     * fetchNewPage compares the two.
     */
    private int currentPage = 1;
    private int pageCount = 1;
    private boolean fromCreation = false;
    /**
     * Remains null until a photo is clicked and becomes "" after unselect; the long-press handler
     * copies whatever it holds.
     */
    private String currentAuthorUrl;

    private static final String EXTRA_FROM_CREATION = "EXTRA_FROM_CREATION";
    private static final String EXTRA_SELECTED_ID = "EXTRA_SELECTED_ID";
    private static final String EXTRA_SELECTED_URL = "EXTRA_SELECTED_URL";

    /**
     * Request code for SelectedPictureActivity, checked in onActivityResult.
     */
    public static final int ACTION_CROP = 0x60;

    /**
     * The two selected-photo extras preselect a photo in setUpRecyclerView only when both are
     * non-empty.
     */
    public static Intent createIntent(Context context, boolean fromCreation, String selectedPhotoId, String selectedPhotoUrl){
        Intent intent = new Intent(context, SearchUnsplashActivity.class);
        intent.putExtra(EXTRA_FROM_CREATION, fromCreation);
        intent.putExtra(EXTRA_SELECTED_ID, selectedPhotoId);
        intent.putExtra(EXTRA_SELECTED_URL, selectedPhotoUrl);
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_unsplash);
        // Must run before any @Bind field is used, and peekAndPop must be built before
        // setUpRecyclerView because the adapter takes it as an argument.
        ButterKnife.bind(this);
        fromCreation = getIntent().getBooleanExtra(EXTRA_FROM_CREATION, false);

        peekAndPop = new PeekAndPop
                .Builder(this)
                .blurBackground(true)
                .peekLayout(R.layout.peek_view)
                .parentViewGroupToDisallowTouchEvents(recyclerView)
                .build();

        setUpToolbar();
        setUpRecyclerView();


        Drawable icon = Ui.getTintedDrawable(this, R.drawable.ic_search, R.color.white);
        searchView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        searchView.addTextChangedListener(this);
        // Any editor action, whatever its id, reruns the search from page 1 with the current text
        // and consumes the event.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });

        authorContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies the author URL of the photo currently shown in the preview.
                    ClipData clip = ClipData.newPlainText("author url", currentAuthorUrl);
                    clipboard.setPrimaryClip(clip);

                    Toast toast = Toast.makeText(getApplicationContext(), "L'URL a bien été copiée.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, Ui.px(30));
                    toast.show();
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    private void setUpToolbar(){
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just installed, so these calls do not
        // see null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24px);
        upArrow.setColorFilter(ActivityCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    private void setUpRecyclerView(){
        glm = new GridLayoutManager(this, 2);
        adapter = new UnsplashAdapter(this, this, glm, true, peekAndPop);
        // Image items take one of the two columns; every other view type spans both.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == UnsplashAdapter.TYPE_IMAGE ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        String selectedPhotoId = getIntent().getStringExtra(EXTRA_SELECTED_ID);
        String selectedPhotoUrl = getIntent().getStringExtra(EXTRA_SELECTED_URL);

        // A preselection needs both the id and the URL; if either is missing, nothing is
        // preselected.
        if(!TextUtils.isEmpty(selectedPhotoId) && !TextUtils.isEmpty(selectedPhotoUrl)){
            adapter.setSelectedImageId(selectedPhotoId);
            adapter.setSelectedImage(selectedPhotoUrl);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state hides the keyboard, so it gets out of the way once
                // the user starts scrolling results.
                hideKeyboard();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String textSearch = s.toString();
        // Any edit hides the preview, and cancelling the tagged tasks keeps results for older text
        // from arriving after newer ones.
        selectedPictureContainer.setVisibility(View.GONE);
        Background.cancelTasksWithTag(this);
        // Empty text shows the empty-state message and clears the grid instead of sending a
        // search.
        if(textSearch.length() == 0){
            txtEmpty.setVisibility(View.VISIBLE);
            txtEmptySearch.setVisibility(View.GONE);
            adapter.setImages(new ArrayList<UnsplashImage>());
        }else {
            txtEmpty.setVisibility(View.GONE);
            search(textSearch);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ACTION_CROP && resultCode == RESULT_OK){
            setResult(resultCode, data);
            finish();
        }
    }

    private void search(final String textSearch){
        // Every new query starts at page 1, and that page replaces the list instead of adding to
        // it.
        currentPage = 1;
        searchImage(currentPage, textSearch);
    }

    public void fetchNewPage(){
        // The page number advances before the check. With pageCount 3, a bottom-reached call after
        // page 3 makes it 4, and no request is sent.
        currentPage++;
        if(currentPage <= pageCount){
            searchImage(currentPage, searchView.getText().toString());
        }
    }

    private void searchImage(final int page, final String textSearch) {
        // Loading is turned off again in both onResult and onError.
        adapter.switchLoading(true);
        Background.withNetwork().execute(new Call<UnsplashSearch>() {
            @Override
            public UnsplashSearch call() throws Exception {
                // This is the work handed to Background; the tag set at the end is what
                // onTextChanged cancels by.
                return Api.unsplash().searchImages(page, textSearch);
            }
        }).forCallback(new Call.NoErrorCallback<UnsplashSearch>() {
            @Override
            public void onResult(UnsplashSearch result) {
                adapter.switchLoading(false);
                // If the text was cleared while the request was running, the result is dropped and
                // the grid is only refreshed.
                if(searchView.getText().length() == 0){
                    adapter.notifyDataSetChanged();
                    return;
                }

                glm.setSpanCount(2);
                // Page 1 replaces the images, records the total page count and scrolls to the top;
                // later pages are appended.
                if (page == 1) {
                    if(result.results.isEmpty()){
                        txtEmptySearch.setVisibility(View.VISIBLE);
                    }else{
                        txtEmptySearch.setVisibility(View.GONE);
                    }

                    pageCount = result.total_pages;
                    adapter.setImages(result.results);
                    recyclerView.scrollToPosition(0);
                }else{
                    adapter.addImages(result.results);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onError(Exception e) {
                adapter.switchLoading(false);
                adapter.notifyDataSetChanged();
            }
        }).withTag(this);
    }

    public void hideKeyboard() {
        Ui.hideKeyboard(this, searchView.getWindowToken());
    }

    @Override
    public void onPhotoClicked(UnsplashImage image) {
        selectedPictureContainer.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(image.urls.regular)
                .into(selectedImage);

        photographerTextView.setText(image.user.name);
        currentAuthorUrl = image.user.links.html;
    }

    @Override
    public void onBottomReached() {
        fetchNewPage();
    }

    @Override
    public void onPhotoUnselect() {
        // Clears the preview and resets the author URL, so a long press afterwards copies an empty
        // string.
        selectedPictureContainer.setVisibility(View.GONE);
        selectedImage.setImageBitmap(null);
        photographerTextView.setText("");
        currentAuthorUrl = "";
    }

    @OnClick(R.id.validate)
    public void onClickValidate(){
        // Does nothing while the adapter has no selected image URL.
        if(!TextUtils.isEmpty(adapter.getSelectedImage())) {
            // The id is stored before SelectedPictureActivity starts so it is already in Singleton
            // when that activity runs; the image URL is sent with h and w query parameters of 2500
            // appended.
            Singleton.getInstance().setUnsplashId(adapter.getSelectedImageId());
            startActivityForResult(SelectedPictureActivity.createIntent(this,
                    Uri.parse(adapter.getSelectedImage() + "?h=2500&w=2500"), fromCreation),ACTION_CROP);
        }
    }
}
