package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Stand-in for Banner 1.4 (not served here) on androidx ViewPager: pages its images, turning every
 * 3 s, over a row of page dots.
 */
public class Banner extends FrameLayout {

    /** Banner 1.4's circle dots style and centre gravity. */
    private static final int CIRCLE_INDICATOR = 1, CENTER = 6;
    private final ViewPager pager;
    private final TextView dots;
    private List<?> images;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps straight from the last image to the first; Banner 1.4 loops seamlessly through
            // extra edge pages and pauses autoplay while touched.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, 3000);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager);
        dots = new TextView(context);
        dots.setTextColor(Color.WHITE);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loader and listener are used unchecked here, whereas Banner 1.4 skips an unset
                // listener and only logs an unset loader.
                imageLoader.displayImage(getContext(), images.get(position), image);
                image.setOnClickListener(v -> listener.OnBannerClick(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Default: the ViewPager's own slide. */
    public Banner setBannerAnimation(Transformer transformer) {
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        dots.setVisibility(bannerStyle == CIRCLE_INDICATOR ? VISIBLE : GONE);
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | (gravity == CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        return this;
    }

    public Banner start() {
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        showDots(0);
        removeCallbacks(turn);
        postDelayed(turn, 3000);
        return this;
    }

    private void showDots(int position) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            // Dots are text here, not the library's indicator images.
            text.append(i == position ? " ● " : " ○ ");
        }
        dots.setText(text);
    }
}
