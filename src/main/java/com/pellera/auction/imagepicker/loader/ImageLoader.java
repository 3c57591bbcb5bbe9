/*
 * Loads an image path into an ImageView at a given width and height, as a normal or preview
 * display, and clears the memory cache.
 */
package com.pellera.auction.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable{
    void displayImage(Activity activity,String path, ImageView imageView, int width, int height);
    void displayImagePreview(Activity activity,String path, ImageView imageView, int width, int height);
    void clearMemoryCache();
}
