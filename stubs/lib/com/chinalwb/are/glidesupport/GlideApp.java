// Stand-in for GlideApp of the "are" rich-text editor (com.github.chinalwb:are), which no registry serves.
// That GlideApp is Glide's generated entry point; this one hands the request to the served Glide.
package com.chinalwb.are.glidesupport;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}
