/*
 * Wraps one slide's ImageView so a SlideAdapter can load into it. loadImage forwards to the loader
 * set by Slider.init and fails while none is set.
 */
package com.norvalia.bannerslider.holders;

import android.widget.ImageView;

import com.norvalia.bannerslider.Slider;

/** One slide's image view. */
public class SlideViewHolder {
    public final ImageView imageView;

    public SlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void loadImage(String url, int placeholder, int errorImage) {
        Slider.getImageLoader().loadImage(url, placeholder, errorImage, imageView);
    }
}
