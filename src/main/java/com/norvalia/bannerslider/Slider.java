/*
 * A FrameLayout that stacks a full-size ViewPager under a bottom-centred row of dot TextViews.
 * setAdapter wraps a SlideAdapter in a PagerAdapter that makes one ImageView per page and has the
 * SlideAdapter fill it. The image loader is static: it is set once through init, shared by every
 * Slider, and reached through SlideViewHolder.loadImage. The dots are rebuilt from scratch on
 * every page change, style change and adapter change.
 */
package com.norvalia.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.bannerslider.adapters.SlideAdapter;
import com.norvalia.bannerslider.holders.SlideViewHolder;

/**
 * A banner of swipeable slides with an indicator; the adapter says how many slides there are and
 * loads each one's image through the loader given to init.
 */
public class Slider extends FrameLayout {

    /** Loads an image address into a slide. */
    public interface ImageLoader {
        void loadImage(String url, int placeholder, int errorImage, ImageView imageView);
    }

    /**
     * One loader for the whole process; it stays null until init is called.
     */
    private static ImageLoader imageLoader;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private int indicatorStyle;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // generateViewId gives the pager an id without a layout resource.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with swipes and with setSelectedSlide.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public static void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** 0 hides the indicator; a larger style draws larger dots. */
    public void setIndicatorStyle(int style) {
        // Redraws straight away, so a style change shows even without a page change.
        indicatorStyle = style;
        showIndicator(pager.getCurrentItem());
    }

    public void setAdapter(final SlideAdapter adapter) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison matches the page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(image);
                // The holder wraps the new ImageView. Loading an image through it needs init to
                // have set the loader.
                adapter.loadSlideImage(position, new SlideViewHolder(image));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager removes pages that move out of its range and calls instantiateItem
                // again when they return.
                container.removeView((View) object);
            }
        });
        // Draws the dots with the first slide selected.
        showIndicator(0);
    }

    public void setSelectedSlide(int position) {
        pager.setCurrentItem(position);
    }

    private void showIndicator(int selected) {
        indicator.removeAllViews();
        // With no adapter yet the count is 0, so setIndicatorStyle before setAdapter draws
        // nothing.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // A style of 0 or below fails the loop test at once, so the indicator stays empty.
        for (int i = 0; indicatorStyle > 0 && i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u25CF");
            // Text size is in sp: style 1 gives 8, style 2 gives 10.
            dot.setTextSize(6 + 2 * indicatorStyle);
            // The selected dot is fully opaque and the others are at 40 percent.
            dot.setAlpha(i == selected ? 1f : 0.4f);
            indicator.addView(dot);
        }
    }
}
