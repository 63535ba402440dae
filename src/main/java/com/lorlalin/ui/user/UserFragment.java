/*
 * Shows the user's screen: a two-column staggered grid of posts driven by PostsAdapter, plus an
 * overlay for changing the avatar from the camera or gallery. Adapter events arrive through the
 * PostsAdapter.Callback methods and open other screens with startActivityForResult.
 * onActivityResult then routes each result by request code into the adapter or MainActivity.
 * Paging state in currentPage and totalPage is reset by displayUser and advanced by
 * onBottomReached, both through fetchFeed.
 */
package com.lorlalin.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Illustration;
import com.lorlalin.core.background.Background;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.FullPictureActivity;
import com.lorlalin.ui.widget.CentralPopUp;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

import java.io.File;
import java.util.ArrayList;

public class UserFragment extends Fragment implements PostsAdapter.Callback {

    /**
     * Request codes must stay distinct from one another so onActivityResult can tell which
     * launched screen answered: this one is for the username edit, the next three for camera,
     * gallery and the full picture screen.
     */
    private static final int ACTION_UPDATE_PSEUDO = 28;

    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int RESULT_LOAD_IMAGE = 2;
    static final int REQUEST_IMAGE_FULL = 189;

    @Bind(R.id.mainContent) View mainContent;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.viewUpdatePicture) ViewGroup viewUpdatePicture;
    @Bind(R.id.backgroundUpdate) View backgroundUpdate;
    @Bind(R.id.containerPoping) ViewGroup containerPoping;
    @Bind(R.id.errorPopUp) CentralPopUp errorPopUp;

    private PostsAdapter postsAdapter;
    /**
     * Photo location handed to the camera app. It is kept across recreation through
     * onSaveInstanceState because the capture result only reports OK, and the photo must be read
     * from here.
     */
    private Uri imageUri;
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Running sum of vertical scroll deltas, used only to choose the list background.
     */
    private int scrollY;

    public UserFragment() {}

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.frament_user, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because initRecyclerView reads the bound recyclerView field, which
        // is null until then.
        ButterKnife.bind(this, view);
        initRecyclerView();
        if (savedInstanceState != null) {
            // the camera app's photo, when this screen was recreated while it was open
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // The adapter gets the same layout manager the RecyclerView uses, and this fragment as its
        // callback.
        postsAdapter = new PostsAdapter(getContext(), this, layoutManager);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(postsAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: scrolling down by 30 and then 30 gives 60, which is above 50, so the
                // list turns white; scrolling back up by 20 leaves 40 and it becomes transparent
                // again.
                scrollY = scrollY + dy;

                recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(),  scrollY > 50 ? R.color.white : android.R.color.transparent));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void onUpdateGradient() {
        // getContext returns null once the fragment is detached, so the gradient update is skipped
        // then.
        if(getContext() == null) {
            return;
        }
        backgroundUpdate.setBackground(GradientUtils.getGradientDrawable(GradientUtils.gradientLeft, getContext()));
        postsAdapter.notifyDataSetChanged();
    }

    public void displayUser(final boolean firstCall) {
        // Restarts paging from the first page; fetchFeed empties the adapter's list when page is
        // 1.
        currentPage = 1;
        totalPage = 1;
        fetchFeed(currentPage, firstCall);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels background tasks registered under this fragment as their tag when the screen
        // stops.
        Background.cancelTasksWithTag(this);
    }

    private void fetchFeed(final int page, final boolean firstCall) {

        if(!isAdded()) {
            // User left fragment
            return;
        }

        // Only the first page empties the list; later pages requested from onBottomReached keep
        // what is already shown.
        if(page == 1) {
            postsAdapter.initIllustrations(new ArrayList<>());
        }

        if(firstCall && getActivity() instanceof  MainActivity) {
            ((MainActivity)getActivity()).firstCallResult(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera case reads imageUri instead of data because the output location was fixed
        // before launch; gallery results carry the picked image's URI in data.
        if(requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            uploadAvatar(imageUri);
        } else if(requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK  && data != null) {
            uploadAvatar(data.getData());
        } else if(requestCode == ACTION_UPDATE_PSEUDO && resultCode == Activity.RESULT_OK && data != null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof MainActivity) {
                ((MainActivity)fragmentActivity).updateUserName();
            }
            postsAdapter.notifyItemChanged(0);
        } else if(requestCode == REQUEST_IMAGE_FULL && resultCode == Activity.RESULT_OK) {
            // When the full picture screen returns OK, the adapter drops an illustration and the
            // whole list is redrawn.
            postsAdapter.illustrationRemoved();
            postsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAvatarClicked() {
        viewUpdatePicture.setVisibility(View.VISIBLE);
        // Slides the picker container to its resting position over 250 ms while the overlay shows;
        // clickBackgroundUpdate runs the reverse slide.
        containerPoping.animate().translationY(0).setDuration(250).start();
        ((MainActivity) getActivity()).switchFullScreen(true);
    }

    @Override
    public void onCreateClicked() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).goToFragment(1);
        }
    }

    @Override
    public void onUsernameClicked() {
        Intent intent = EditPseudoActivity.createIntent(getContext());
        startActivityForResult(intent, ACTION_UPDATE_PSEUDO);
    }

    @Override
    public void onIllustrationClicked(Illustration illustration) {
        Intent intent = FullPictureActivity.createIntent(getContext(), illustration);
        startActivityForResult(intent, REQUEST_IMAGE_FULL);
    }

    @Override
    public void onBottomReached() {
        // A totalPage of -1 stops paging. Otherwise the next page is requested without the
        // first-call flag: for example, currentPage 1 becomes 2, and fetchFeed(2, false) keeps the
        // existing list.
        if(totalPage != -1) {
            currentPage++;
            fetchFeed(currentPage, false);
        }
    }

    @OnClick(R.id.backgroundUpdate)
    public void clickBackgroundUpdate() {
        // The overlay is hidden and full screen is left only in the end action, after the
        // container has finished sliding. getActivity may return null by then, hence the null
        // check.
        containerPoping.animate().translationY(Ui.px(getContext(), 135)).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                viewUpdatePicture.setVisibility(View.GONE);

                MainActivity mainActivity = (MainActivity)getActivity();
                if(mainActivity != null) {
                    mainActivity.switchFullScreen(false);
                }
            }
        }).start();
    }

    @OnClick(R.id.containerCam)
    public void onClickCamera() {
         // Each capture gets its own file name from the millisecond clock. imageUri is set before
         // launch so that onActivityResult knows where to find the photo.
         imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "fname_"+String.valueOf(System.currentTimeMillis())+".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            File file = new File(imageUri.getPath());
            Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.lorlalin.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Launches only if some app handles image capture; otherwise the tap does nothing.
        if (intent.resolveActivity(getActivity().getApplicationContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    @OnClick(R.id.containerGallery)
    public void onClickGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_IMAGE);
    }

    private void uploadAvatar(Uri uri) {
        // Camera and gallery results take the same path: hand the URI to the adapter, then close
        // the overlay and leave full screen as clickBackgroundUpdate does, but without the slide
        // animation.
        postsAdapter.updateCover(true, uri);

        viewUpdatePicture.setVisibility(View.GONE);
        MainActivity mainActivity = (MainActivity)getActivity();
        if(mainActivity != null) {
            mainActivity.switchFullScreen(false);
        }
    }
}
