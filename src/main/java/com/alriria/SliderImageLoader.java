/*
 * Adapts the slider's image-loading hook to Picasso's shared instance.
 */
package com.alriria;

import android.content.Context;
import android.widget.ImageView;

import com.norvalia.bannerslider.Slider;
import com.squareup.picasso.Picasso;

/** Loads the banner's slide images through Picasso. */
public class SliderImageLoader implements Slider.ImageLoader {
    /**
     * The context is not kept; Picasso.get() needs none.
     */
    public SliderImageLoader(Context context) {
    }

    @Override
    public void loadImage(String url, int placeholder, int errorImage, ImageView imageView) {
        // Picasso shows the placeholder while loading and the error image if the load fails.
        Picasso.get().load(url).placeholder(placeholder).error(errorImage).into(imageView);
    }
}
