/*
 * Stand-in for Google Play services' ImageManager, working in memory: it has no images, so a
 * listener is told (posted on the main thread) that none was loaded and an ImageView is left as
 * it is.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public final class ImageManager {

    private ImageManager() {
    }

    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onImageLoaded(uri, null, false);
            }
        });
    }

    public void loadImage(ImageView imageView, Uri uri) {
    }

    public interface OnImageLoadedListener {

        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }
}
