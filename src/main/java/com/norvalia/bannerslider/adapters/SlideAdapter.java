package com.norvalia.bannerslider.adapters;

import com.norvalia.bannerslider.holders.SlideViewHolder;

/** Says how many slides a Slider has and loads each one's image. */
public abstract class SlideAdapter {
    public abstract int getCount();

    public abstract void loadSlideImage(int position, SlideViewHolder slideHolder);
}
