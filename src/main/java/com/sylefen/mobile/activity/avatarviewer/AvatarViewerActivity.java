/*
 * Opens a full-screen view of one avatar image whose URL arrives as an intent extra. start puts
 * the URL into the intent, and onCreate binds the views and sets up a back-arrow toolbar with no
 * title. It then asks Glide for a center-cropped bitmap of that URL. Either outcome of the load
 * hides the progress bar, then shows the bitmap or a placeholder user image.
 */
package com.sylefen.mobile.activity.avatarviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvevo.lib.GlideApp;
import com.sylefen.mobile.base.SylefenActivity;
import com.jet8coin.mobile.R;

public final class AvatarViewerActivity extends SylefenActivity {

    @BindView(R.id.avatar_view)
    protected ImageView avatarView;

    @BindView(R.id.progressbar)
    protected View progressBar;

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * The "avatar_url" key must match the one onCreate reads back; a null URL is stored as is.
     */
    public static void start(Activity activity, String avatarUrl) {
        Intent intent = new Intent(activity, AvatarViewerActivity.class);
        intent.putExtra("avatar_url", avatarUrl);
        activity.startActivity(intent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_viewer);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final String stringExtra = getIntent().getStringExtra("avatar_url");
        // The result goes to a custom target rather than straight into the ImageView, so the
        // progress bar can be hidden before the image or the placeholder is set.
        GlideApp.with(this)
                .asBitmap()
                .load(stringExtra)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(Bitmap resource,
                                                      Transition<? super Bitmap> transition) {
                        progressBar.setVisibility(View.GONE);
                        avatarView.setImageBitmap(resource);
                    }

                    @Override
                    public final void onLoadFailed(Drawable drawable) {
                        // On failure the view gets the bundled placeholder instead of staying
                        // blank, and the spinner above it is already gone.
                        progressBar.setVisibility(View.GONE);
                        avatarView.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_image_user_lib));
                    }
                });
    }
}
