/*
 * Shows a user profile as a two-column staggered grid: adapter position 0 is a full-width header
 * with the user name and avatar, position 1 is a create button, and each later position shows the
 * illustration at index position minus 2. The button spans both columns with its own layout when
 * the list is empty, and fills one row-high cell otherwise. Clicks go out through the Callback,
 * and binding the last row of a long list asks for more data. Cover uploads are driven by
 * updateCover and setProgressionUpload, whose state the header reads each time position 0 is
 * bound.
 */
package com.lorlalin.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlalin.R;
import com.lorlalin.core.api.model.Illustration;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.widget.HeightRatioImageView;
import com.lorlalin.utils.AvatarUtils;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

import java.util.ArrayList;
import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type values only need to differ from one another; getItemViewType returns them and
     * both create and bind branch on them.
     */
    static final int TYPE_CREATE_EMPTY = 78;
    static final int TYPE_CREATE = 0;
    static final int TYPE_POST = 66;

    private static final int TYPE_HEADER = 125;

    public interface Callback {
        void onIllustrationClicked(Illustration illustration);
        void onAvatarClicked();
        void onCreateClicked();
        void onUsernameClicked();
        void onBottomReached();
    }

    private StaggeredGridLayoutManager gridLayoutManager;
    private final int mediaPadding;

    private float heightRow;
    private List<Illustration> list = new ArrayList<>();

    /**
     * These three fields describe an avatar upload in progress and are read only while the header
     * is being bound.
     */
    private Uri coverUri;
    private boolean isUpdatingCover = false;
    private int progressionUpload = 0;

    private Context context;
    private Callback callback;
    private float heightEmptyButton;

    PostsAdapter(Context context, Callback callback, StaggeredGridLayoutManager gridLayoutManager) {
        this.context = context;
        this.callback = callback;
        this.gridLayoutManager = gridLayoutManager;
        mediaPadding = Ui.px(1) + Ui.px(1) / 2;
        // A cell is half the screen width less px(31), and a row is 1.25 times that plus px(3); on
        // a 1080 wide screen where px(31) is 93 and px(3) is 9, the cell is 493.5 and heightRow is
        // 625.875, truncated to 625 when the create button is bound.
        float size = Ui.getScreenSize().x;
        float imageSize = (size - Ui.px(context, 31)) / 2;
        heightRow = imageSize * 1.25f + Ui.px(3);
    }

    /**
     * Stores the value without notifying, so the new progress appears the next time position 0 is
     * bound.
     */
    public void setProgressionUpload(int progression) {
        progressionUpload = progression;
    }

    /**
     * True stores the uri and raises the flag so the next header bind starts the upload display;
     * false clears the uri but leaves the flag set, which sends that bind into the branch that
     * hides the upload views and lowers the flag. Resetting progress to 0 makes a fresh upload go
     * through startUpload rather than setProgress on the rebind triggered here.
     */
    public void updateCover(boolean isUpdatingCover, Uri uri) {
        if (isUpdatingCover) {
            coverUri = uri;
            this.isUpdatingCover = true;
        } else {
            coverUri = null;
        }

        progressionUpload = 0;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new UserHeaderHolder(inflater.inflate(R.layout.view_header_user, parent, false));
        } else if (viewType == TYPE_CREATE) {
            return new CreateButtonHolder(inflater.inflate(R.layout.list_item_create_button, parent, false));
        } else if (viewType == TYPE_CREATE_EMPTY) {
            return new CreateEmptyButtonHolder(inflater.inflate(R.layout.list_item_create_button_empty, parent, false));
        } else {
            // Any view type other than the header and the two button types becomes a post row.
            return new PostHolder(inflater.inflate(R.layout.list_item_post, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_HEADER) {
            final UserHeaderHolder holder = (UserHeaderHolder) viewHolder;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            // Full span stretches the header across both columns.
            layoutParams.setFullSpan(true);

            // A uri with progress 0 means the upload has just begun, so the preview and overlays
            // are set up; any other progress only moves the ring.
            if (isUpdatingCover && coverUri != null) {
                if (progressionUpload == 0) {
                    holder.startUpload(coverUri);
                } else {
                    holder.setProgress(progressionUpload);
                }
            } else if (isUpdatingCover) {
                // Reached after updateCover(false) with the flag still set; lowering the flag
                // before holder.bind below lets that same bind put the default avatar back.
                progressionUpload = 0;
                holder.endUpload();
                isUpdatingCover = false;
            }

            // Without a user name the header keeps whatever its recycled view already shows.
            if (UserManager.get().getUserName() != null) {
                holder.bind(UserManager.get().getUserName());
            }
        } else if (type == TYPE_CREATE) {
            final CreateButtonHolder holder = (CreateButtonHolder) viewHolder;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Sizing the button to heightRow matches a grid row, and since it is not full span it
            // fills a single column beside the posts.
            params.height = (int) heightRow;

            holder.container.setBackground(
                    GradientUtils.getGradientDrawable(GradientUtils.gradientLeft, context)
            );

            setPadding(holder.itemView, position);
            holder.cross.setImageBitmap(
                    GradientUtils.addGradient(
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_button_cross),
                            context,
                            GradientUtils.gradientLeft
                    )
            );

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null)
                        callback.onCreateClicked();
                }
            });
        } else if (type == TYPE_CREATE_EMPTY) {
            // With px(1) of 3 the margin is 4 (4.5 truncated) and margins is 8, so a 1080 wide
            // screen gives 550.8 plus 8, truncated to 558.
            final int buttonMarginBottom = (int) (Ui.px(1) * 1.5f);
            int margins = buttonMarginBottom * 2;

            int height = (int)((Ui.getScreenSize().x * 0.51f) + margins);
            final CreateEmptyButtonHolder holder = (CreateEmptyButtonHolder) viewHolder;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = height;

            holder.container.setBackground(
                    GradientUtils.getGradientDrawable(GradientUtils.gradientLeft, context)
            );

            holder.cross.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_button_cross));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onCreateClicked();
                }
            });

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            layoutParams.setFullSpan(true);
        } else {
            final PostHolder holder = (PostHolder) viewHolder;

            setPadding(holder.itemView, position);
            // The header and create button take positions 0 and 1, so with 3 illustrations the
            // count is 5 and position 4 shows index 2.
            String url = list.get(position - 2).getUrl();
            holder.image.setRatio(list.get(position - 2).getInfos().getRatio());
            // The w parameter carries half the screen width, for example 540 on a 1080 wide
            // screen, the width of one column.
            Glide.with(context)
                    .load(url + "?w=" + (Ui.getScreenSize().x / 2))
                    .into(holder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position goes stale once items are removed, so ask the holder.
                    int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION is -1 and fails the first test, and the second skips a position
                    // that no longer maps into the list.
                    if (adapterPosition < 2 || adapterPosition - 2 >= list.size())
                        return;
                    // Remembered so illustrationRemoved can later find and drop the item that was
                    // opened.
                    currentIllustration = list.get(adapterPosition - 2);

                    if (callback != null)
                        callback.onIllustrationClicked(currentIllustration);
                }
            });
        }

        // Runs on every bind of the last row once it lies past position 10: 9 illustrations give a
        // last position of 10 and no call, 10 give 11 and a call.
        if (position > 10 && position == getItemCount() -1)
            callback.onBottomReached();
    }

    /**
     * Side padding is 1.5 times px(1), truncated, and the bottom padding is twice that.
     */
    private void setPadding(View view, int position) {
        final int buttonMarginBottom = (int) (Ui.px(1) * 1.5f);
        view.setPadding(
                buttonMarginBottom,
                0,
                buttonMarginBottom,
                buttonMarginBottom * 2
        );
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 switches between the two button types as the list becomes empty or not.
        if (position == 0) return TYPE_HEADER;
        if (position == 1) {
            if (list.isEmpty()) return TYPE_CREATE_EMPTY;
            return TYPE_CREATE;
        }

        return TYPE_POST;
    }

    @Override
    public int getItemCount() {
        return list.size() + 2;
    }

    public void setIllustrations(List<Illustration> illustrations) {
        list.addAll(illustrations);
        notifyDataSetChanged();
    }

    /**
     * The given list is used as is rather than copied, so later setIllustrations calls append into
     * the caller's list object.
     */
    public void initIllustrations(List<Illustration> illustrations) {
        list = illustrations;
        notifyDataSetChanged();
    }

    private Illustration currentIllustration;
    /**
     * Removes the last clicked illustration, found by equality, and notifies its adapter position,
     * index plus 2; it returns early if nothing was clicked or the item is already gone.
     */
    public void illustrationRemoved() {
        if (currentIllustration == null) return;

        int index = list.indexOf(currentIllustration);
        if (index < 0) return;

        list.remove(currentIllustration);
        currentIllustration = null;
        notifyItemRemoved(index + 2);
    }

    class PostHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image) HeightRatioImageView image;

        PostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CreateEmptyButtonHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text) TextView textView;
        @Bind(R.id.container) View container;
        @Bind(R.id.cross) ImageView cross;

        CreateEmptyButtonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CreateButtonHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.container) View container;
        @Bind(R.id.cross) ImageView cross;

        CreateButtonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class UserHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.avatar) ImageView avatar;
        @Bind(R.id.fullname) TextView fullname;
        @Bind(R.id.about) ViewGroup aboutButton;
        @Bind(R.id.gradientButton) View gradientButton;
        @Bind(R.id.circular_progress_bar) ProgressBar progressBar;
        @Bind(R.id.roundGradientContainer) ViewGroup roundGradientContainer;
        @Bind(R.id.backgroundLoader) View backgroundLoader;
        @Bind(R.id.overlayUpload) View overlayUpload;
        @Bind(R.id.gradientOverlay) View gradientOverlay;

        UserHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns on a null name; otherwise paints the gradients, sets the about button to open
         * AboutActivity and fills the name. That click casts context to Activity for the
         * transition, so the adapter's context must be an Activity.
         */
        void bind(String username) {
            if (username == null) return;
            int gradient = GradientUtils.gradientLeft;

            gradientButton.setBackground(
                    GradientUtils.getGradientDrawable(gradient, context)
            );

            backgroundLoader.setBackground(
                    GradientUtils.getGradientDrawable(gradient, context)
            );

            aboutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AboutActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                    );
                }
            });

            fullname.setText(context.getResources().getString(R.string.username, username));
            // During an upload the avatar holds the image loaded by startUpload, so the default
            // avatar is set only when no upload is active.
            if (!isUpdatingCover) {
                avatar.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), AvatarUtils.getAvatarId()));
            }
        }

        /**
         * The ring is inverted: startUpload fills it to 100 and a progress of 30 shows 70, so it
         * empties as progress grows.
         */
        void setProgress(int progress) {
            progressBar.setProgress(100 - progress);
        }

        /**
         * Shows the chosen image cropped to a circle at once, with a full ring and overlays that
         * stay visible until endUpload hides them.
         */
        void startUpload(Uri uri) {
            Glide
                    .with(context)
                    .load(uri)
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatar);

            progressBar.setProgress(100);
            roundGradientContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            overlayUpload.setVisibility(View.VISIBLE);

            gradientOverlay.setBackground(
                    GradientUtils.getGradientDrawable(GradientUtils.gradientLeft, context)
            );
        }

        void endUpload() {
            roundGradientContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            overlayUpload.setVisibility(View.GONE);
        }

        /**
         * These handlers call callback without a null check, so a Callback must be set before the
         * header can be tapped.
         */
        @OnClick(R.id.containerAvatar)
        public void clickAvatar() {
            callback.onAvatarClicked();
        }

        @OnClick(R.id.fullname)
        public void clickPseudo() { callback.onUsernameClicked(); }
    }
}
