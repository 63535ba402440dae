/*
 * Shows the device's images for picking: a horizontal strip and a grid fed from MediaStore through
 * two CursorLoaders, an album list for choosing a bucket, and a pager showing the picked image.
 * onResume starts the album query, and when that finishes the album list is rebuilt and the
 * picture query runs for the current album, whose rows fill both image adapters. Picking is
 * single-choice and kept in pickedImage, which the grid reads through isSelected and the pager
 * through its own adapter. The host drives setPanelState, updateTopBar and updateBackgroundAlpha
 * to follow a SlidingUpPanelLayout. Confirming a pick, or clicking a picture or bank entry, starts
 * another activity with request code ACTION_CROP.
 */
package com.lorlalin.ui.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorlalin.R;
import com.lorlalin.images.picker.Album;
import com.lorlalin.images.picker.adapter.AlbumListAdapter;
import com.lorlalin.images.picker.adapter.AlbumPickerAdapter;
import com.lorlalin.images.picker.adapter.PickerGridAdapter;
import com.lorlalin.images.picker.define.Define;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.utils.Ui;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.peekandpop.shalskar.peekandpop.PeekAndPop;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for the grid, strip and album adapters and for both loaders, so every
 * picture or album click and every finished query comes back to this instance.
 */
public class PickerFragment extends Fragment implements PickerGridAdapter.PickerCallback, LoaderManager.LoaderCallbacks<Cursor>, AlbumPickerAdapter.AlbumCallback, PictureLibAdapter.Callback {
    private static final String EXTRA_ALBUM = "com.sangcomz.fishbun.ui.picker.EXTRA_ALBUM";
    /**
     * Request code for every activity started here. The result goes to the host activity, because
     * startActivityForResult is called on the activity and not on the fragment.
     */
    public static final int ACTION_CROP = 96;
    private final int DEFAULT_COLUMNS_COUNT = 3;
    private AlbumListAdapter albumAdapter;
    private PickerGridAdapter adapter;
    /**
     * Loader id checked in onCreateLoader and onLoadFinished. Any other id is handled as the album
     * query.
     */
    private final int PICTURE_LOADER = 1;
    private final int PERMISSIONS_REQUEST_CODE = 0x20;
    private final int ALBUM_LOADER = 2;
    private final String EXTRA_EMOTION_UPDATE = "EXTRA_EMOTION_UPDATE";
    private Album album;
    private final int STATE_LOADING = 0;
    private final int STATE_DISPLAY = 1;
    private PictureLibAdapter pictureLibAdapter;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Grid position of the last clicked image, used to redraw its old selection state.
     * Integer.MAX_VALUE means no image has been clicked yet.
     */
    private int lastPosition = Integer.MAX_VALUE;
    private PeekAndPop peekAndPop;
    private int maxPictures = 0;
    /**
     * Holds at most one Uri, since onImageClicked clears the list before adding. Both the pager
     * adapter and isSelected read it.
     */
    private List<Uri> pickedImage = new ArrayList<>();
    private List<Uri> imageList = new ArrayList<>();
    private List<Album> albumlist = new ArrayList<>();
    private boolean isInitialPicker = false;

    @Bind(R.id.containerGallery)
    ViewGroup containerGallery;
    @Bind(R.id.toolbar)
    ViewGroup toolbar;
    @Bind(R.id.recyclerViewTop)
    RecyclerView recyclerViewTop;

    @OnClick(R.id.buttonGallery)
    public void onClickExpendGallery() {

    }

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.loading)
    ProgressBar loading;
    @Bind(R.id.recyclerviewAlbum)
    RecyclerView recyclerviewAlbum;
    @Bind(R.id.containerAlbum)
    ViewGroup containerAlbum;
    @Bind(R.id.centralContainer)
    ViewGroup centralContainer;
    @Bind(R.id.selectedPicturesContainer)
    ViewGroup selectedPicturesContainer;
    @Bind(R.id.selectedPictures)
    RecyclerViewPager selectedPictures;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.topContainer)
    ViewGroup topContainer;

    public PickerFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are read back in onCreate. album must not be null, because the album query
     * sets the title from its bucketname and the picture query reads its bucketid.
     */
    public static PickerFragment newInstance(Album album, int maxPictures, boolean isInitialPicker) {
        PickerFragment fragment = new PickerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ALBUM, album);
        bundle.putInt(Define.MAX_PICTURES_COUNT, maxPictures);
        bundle.putBoolean("EXTRA_INITIAL_PICKER", isInitialPicker);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        album = getArguments().getParcelable(EXTRA_ALBUM);
        // A missing count falls back to 1.
        maxPictures = getArguments().getInt(Define.MAX_PICTURES_COUNT, 1);
        isInitialPicker = getArguments().getBoolean("EXTRA_INITIAL_PICKER", false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_picker_image, container, false);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every step below uses the bound views.
        ButterKnife.bind(this, view);

        // Built before setupGrid, which passes this instance into the grid adapter. recyclerview
        // is the parent whose touch handling is disallowed during a peek.
        peekAndPop = new PeekAndPop.Builder(getActivity())
                .blurBackground(false)
                .peekLayout(R.layout.peek_view)
                .parentViewGroupToDisallowTouchEvents(recyclerview)
                .build();
        this.peekAndPop.setBlurBackground(true);

        setupGrid();
        initLibRecycler();
        // The grid stays hidden until the picture query delivers rows and onLoadFinished switches
        // to STATE_DISPLAY.
        changeContentState(STATE_LOADING);
        // The cast requires the pager's parent to be a FrameLayout. The margin is changed in place
        // on the existing params object.
        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) selectedPictures.getLayoutParams());
        lp.bottomMargin = Ui.px(getContext(), 15);
        selectedPictures.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        selectedPictures.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {

            }
        });
        // Shows each Uri in pickedImage. onImageClicked calls notifyDataSetChanged on this adapter
        // after every change.
        selectedPictures.setAdapter(new RecyclerView.Adapter<SelectedPictureHolder>() {
            @Override
            public SelectedPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return new SelectedPictureHolder(inflater.inflate(R.layout.fragment_selected_picture, parent, false));
            }

            @Override
            public void onBindViewHolder(SelectedPictureHolder holder, int position) {
                holder.bind(pickedImage.get(position));
            }

            @Override
            public int getItemCount() {
                return pickedImage.size();
            }
        });
        // While the top strip is dragged, the host's ViewPager swipe is turned off so the
        // horizontal gesture scrolls the strip. Swipe is turned back on once scrolling is idle,
        // and nothing happens if the host is not a MainActivity.
        recyclerViewTop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = ((MainActivity) getActivity());
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        activity.enableSwipeViewpager(false);
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        activity.enableSwipeViewpager(true);
                    }
                }
            }
        });
        // Also toggles the swipe on raw touch down and up, which covers touches that never become
        // a scroll. Returning false leaves the event for the RecyclerView to handle.
        recyclerViewTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = ((MainActivity) getActivity());
                    // Masking removes the pointer-index bits so the value compares directly with
                    // the action constants.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            activity.enableSwipeViewpager(false);
                            break;
                        case MotionEvent.ACTION_UP:
                            activity.enableSwipeViewpager(true);
                            break;
                    }
                }
                return false;
            }

        });
    }

    public void setTopBarVisibility(boolean visible) {
        topContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so albums and then pictures are queried again, for example after
        // returning from an activity started here.
        loadAlbums();
    }

    /**
     * Cross-fades the views. At percent 0.25, the central container and toolbar are at 0.25
     * opacity while the gallery strip is at 0.75.
     */
    public void updateBackgroundAlpha(float percent) {
        centralContainer.setAlpha(percent);
        containerGallery.setAlpha(1 - percent);
        toolbar.setAlpha(percent);
    }

    public void updateTopBar(SlidingUpPanelLayout.PanelState newState) {
        // EXPANDED hides the gallery strip, and any other state shows it.
        containerGallery.setVisibility(newState == SlidingUpPanelLayout.PanelState.EXPANDED ? View.GONE : View.VISIBLE);
        // COLLAPSED dims and hides the central container, and INVISIBLE keeps its layout space.
        // The album list is closed in every state.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
            centralContainer.setAlpha(.3f);
        containerAlbum.setVisibility(View.GONE);
        centralContainer.setVisibility(newState == SlidingUpPanelLayout.PanelState.COLLAPSED ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPanelState(SlidingUpPanelLayout.PanelState newState, SlidingUpPanelLayout slidingUpPanelLayout) {
        // Only when the panel is expanded does the grid become its scrollable view, so the panel
        // hands vertical scrolls to the grid. The panel reference is kept for the album toggles.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED)
            slidingUpPanelLayout.setScrollableView(recyclerview);
        else
            slidingUpPanelLayout.setScrollableView(null);
        this.slidingUpPanelLayout = slidingUpPanelLayout;
    }

    private void changeContentState(int state) {
        // Only the grid is toggled: it is visible for STATE_DISPLAY and gone for any other state.
        recyclerview.setVisibility(state == STATE_DISPLAY ? View.VISIBLE : View.GONE);
    }

    private void setupGrid() {
        int screenWidth = Ui.getScreenSize().x;
        int spacing = getResources().getDimensionPixelSize(R.dimen.fish_grid_spacing);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), DEFAULT_COLUMNS_COUNT);
        // Position 0 spans two of the three columns and every other cell spans one, so the first
        // row holds the first item plus one more.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                return position == 0 ? 2 : 1;
            }
        });
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setHasFixedSize(true);
        adapter = new PickerGridAdapter(this, this.peekAndPop, true, recyclerview);
        recyclerview.setAdapter(adapter);
    }


    private void initLibRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTop.setLayoutManager(layoutManager);
        // The strip gets the same image list as the grid once pictures load.
        pictureLibAdapter = new PictureLibAdapter(getActivity(), this);
        recyclerViewTop.setAdapter(pictureLibAdapter);
    }

    @Override
    public void onImageClicked(int position, Uri uri) {
        // Single-choice toggle: clicking a new image replaces the pick, and clicking the picked
        // one empties the list. For example, with {A} picked, clicking B gives {B}, and clicking B
        // again gives {}.
        if (!pickedImage.contains(uri)) {
            pickedImage.clear();
            pickedImage.add(uri);
        } else {
            pickedImage.clear();
        }
        // Redraws the previously clicked cell so its selection mark updates. This is skipped on
        // the first click, while lastPosition still holds the sentinel.
        if (lastPosition != Integer.MAX_VALUE)
            adapter.notifyItemChanged(lastPosition);
        adapter.notifyItemChanged(position);
        lastPosition = position;
        // The pager area shows only while an image is picked.
        selectedPicturesContainer.setVisibility(pickedImage.size() == 0 ? View.GONE : View.VISIBLE);
        selectedPictures.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBankImageClicked() {
        Activity context = (Activity) getContext();
        // The flag is true only when the host is an AddPictureEffectActivity. getContext must
        // return an Activity for the cast to succeed.
        context.startActivityForResult(BankPickerActivity.createIntent(getContext(), context instanceof AddPictureEffectActivity), ACTION_CROP);
    }

    @Override
    public boolean isSelected(Uri uri) {
        // A cell counts as selected when its Uri equals the picked Uri.
        return pickedImage.contains(uri);
    }

    private void loadPictures() {
        // Without READ_EXTERNAL_STORAGE no query runs, and the grid stays hidden.
        if (!hasPermission()) return;

        Loader imageLoader = getLoaderManager().getLoader(PICTURE_LOADER);
        // initLoader creates the loader the first time. Later calls use restartLoader so a fresh
        // query runs, for instance for a newly chosen album, instead of redelivering the old
        // cursor.
        if (imageLoader == null) {
            getLoaderManager().initLoader(PICTURE_LOADER, new Bundle(), this);
        } else {
            getLoaderManager().restartLoader(PICTURE_LOADER, new Bundle(), this);
        }
    }

    private boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadAlbums() {
        if (!hasPermission()) return;

        Loader imageLoader = getLoaderManager().getLoader(ALBUM_LOADER);
        if (imageLoader == null) {
            getLoaderManager().initLoader(ALBUM_LOADER, new Bundle(), this);
        } else {
            getLoaderManager().restartLoader(ALBUM_LOADER, new Bundle(), this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == PICTURE_LOADER) {
            // Bucket id 0 marks the all-pictures entry built in onLoadFinished and selects every
            // image. Any other id filters to that bucket, and the highest ids come first.
            String bucketId = String.valueOf(album.bucketid);
            String[] selectionArgs = {bucketId};
            String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";

            if (TextUtils.equals(bucketId, "0")) {
                return new CursorLoader(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
            } else {
                return new CursorLoader(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, MediaStore.Images.ImageColumns._ID + " DESC");
            }
        } else {
            // Only these four columns are fetched, sorted by BUCKET_ID so that rows of one bucket
            // are adjacent, which the grouping in onLoadFinished relies on.
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATE_MODIFIED
            };

            return new CursorLoader(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_ID);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves the lists and views unchanged.
        if (data == null) return;
        if (loader.getId() == PICTURE_LOADER) {
            imageList.clear();
            while (data.moveToNext()) {
                long id = data.getLong(data.getColumnIndex(MediaStore.Images.Media._ID));
                // The content Uri is EXTERNAL_CONTENT_URI with the row's _ID appended, so id 42
                // gives .../42.
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                imageList.add(uri);
            }

            data.moveToPosition(-1); // the loader owns the cursor and may hand it back
            // The strip and the grid both get this list, and the grid becomes visible only now.
            pictureLibAdapter.setList(imageList);
            pictureLibAdapter.notifyDataSetChanged();
            adapter.setImages(imageList);
            adapter.notifyDataSetChanged();
            changeContentState(STATE_DISPLAY);
        } else {
            // Rows arrive grouped by bucket: a new bucket id starts an album, and a repeat adds
            // one to the last album's counter. For example, buckets A, A, B give all-pictures,
            // then A with 2 and B with 1. On the last row, the all-pictures counter becomes the
            // row count, 3.
            Long prevId = 0L;
            int bucketNameColumn = data.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int idColumn = data.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int date_modifiedColumn = data.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int imageColumn = data.getColumnIndex(MediaStore.Images.Media._ID);

            int i = 0;
            albumlist.clear();
            Album allAlbum = new Album();
            allAlbum.bucketid = 0L;
            allAlbum.bucketname = getString(R.string.fish_album_all_pictures);
            allAlbum.counter = 0;
            // The title shows the album currently selected, not the list being built.
            toolbar_title.setText(album.bucketname);
            while (data.moveToNext()) {
                Long newId = (long) data.getInt(idColumn);
                if (!prevId.equals(newId)) {
                    // The all-pictures entry is added once, ahead of the first bucket, and takes
                    // the first row's image id.
                    if (i == 0) {
                        allAlbum.id = data.getInt(imageColumn);
                        albumlist.add(allAlbum);
                    }
                    Album bucketAlbum = new Album();
                    bucketAlbum.id = data.getInt(imageColumn);
                    bucketAlbum.bucketid = newId;
                    bucketAlbum.bucketname = data.getString(bucketNameColumn);
                    bucketAlbum.dateModified = data.getLong(date_modifiedColumn);
                    bucketAlbum.counter++;
                    albumlist.add(bucketAlbum);
                    prevId = newId;
                } else {
                    if (albumlist.size() > 0)
                        albumlist.get(albumlist.size() - 1).counter++;
                }
                i++;
                if (data.isLast()) {
                    albumlist.get(0).counter = i;
                }
            }
            data.moveToPosition(-1);
            // The album adapter and its layout manager are recreated on every album load.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            albumAdapter = new AlbumListAdapter(getContext());
            albumAdapter.setAlbumCallback(this);
            recyclerviewAlbum.setAdapter(albumAdapter);
            recyclerviewAlbum.setLayoutManager(mLayoutManager);
            recyclerview.setHasFixedSize(true);
            if (i == 0) {
                albumlist.clear();

                albumAdapter.setAlbumlist(albumlist);
                albumAdapter.notifyDataSetChanged();
            } else {
                albumAdapter.setAlbumlist(albumlist);
                albumAdapter.notifyDataSetChanged();
            }
            // Pictures are queried only after albums, so each resume refreshes both, in that
            // order.
            loadPictures();
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void enableScroll(SlidingUpPanelLayout layout) {
        // Makes the album list the view that drags the panel.
        layout.setDragView(recyclerviewAlbum);
    }

    @Override
    public void onAlbumClicked(Album album) {
        // Replaces the album read by onCreateLoader, restarts the picture query and closes the
        // list.
        this.album = album;
        loadPictures();
        containerAlbum.setVisibility(View.GONE);
        toolbar_title.setText(album.bucketname);
    }

    @Override
    public void onChangeAlbum() {

    }

    @OnClick(R.id.titleContainer)
    public void onClickAlbum() {
        containerAlbum.setVisibility(View.VISIBLE);
        slidingUpPanelLayout.setScrollableView(recyclerviewAlbum);
    }

    @OnClick(R.id.containerAlbum)
    public void onClickContainerAlbum() {
        // Tapping the album overlay closes it and gives scrolling back to the grid.
        containerAlbum.setVisibility(View.GONE);
        slidingUpPanelLayout.setScrollableView(recyclerview);
    }

    @OnClick(R.id.top_right_text)
    public void onClickValidate() {
        // With no pick, nothing happens. Otherwise the single picked Uri goes to
        // SelectedPictureActivity.
        if (!pickedImage.isEmpty()) {
            Activity context = (Activity) getContext();
            context.startActivityForResult(SelectedPictureActivity.createIntent(getContext(), pickedImage.get(0), context instanceof AddPictureEffectActivity), ACTION_CROP);
        }
    }

    @Override
    public void onPictureClicked(Object picture, boolean isCameraBtn) {
        Activity context = (Activity) getContext();
        // picture is cast to Uri, so the grid adapter must pass a Uri here.
        context.startActivityForResult(SelectedPictureActivity.createIntent(getContext(), (Uri) picture, context instanceof AddPictureEffectActivity), ACTION_CROP);
    }

    @Override
    public void onBankClicked() {
        Activity context = (Activity) getContext();
        context.startActivityForResult(BankPickerActivity.createIntent(getContext(), context instanceof AddPictureEffectActivity), ACTION_CROP);
    }

    /**
     * Declared as an inner class so that bind can use the fragment's getContext for Glide.
     */
    class SelectedPictureHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView image;

        SelectedPictureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Uri uri) {
            Glide.with(getContext()).load(uri).into(image);
        }
    }
}
