/*
 * Holds one ImageView and an optional ProgressBar for its lifetime. load makes the bar visible and
 * starts the request, and both listener callbacks route to done, which hides the bar again.
 */
package com.sellatra.tricevendor.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image URL into an ImageView with Glide and shows the ProgressBar until the load ends,
 * whether it succeeds or fails.
 */
public class GlideImageLoader {

    private final ImageView imageView;
    private final ProgressBar progressBar;

    /**
     * progressBar may be null, and then load and done skip it. imageView must not be null, since
     * load reads its context.
     */
    public GlideImageLoader(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void load(String url, RequestOptions options) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        done();
                        // Returning false leaves Glide to finish normally, so any error handling
                        // set in options still runs on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        done();
                        // False again, so Glide sets the drawable into imageView itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Called from whichever callback ends the request.
     */
    private void done() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
