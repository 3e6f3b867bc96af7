/*
 * Shows one image per URL in a ViewPager, loading each through Picasso and reporting the start,
 * success and failure of each page to an optional listener. instantiateItem builds a black-backed
 * ImageView, adds it to the container, tags it with its position and starts loadImage, while
 * destroyItem removes the same view. Because getItemPosition returns POSITION_NONE, a
 * notifyDataSetChanged call makes the pager drop and recreate its pages. Each successful load also
 * posts a refresh-blurred-bitmap event on the application bus.
 */
package co.solterio.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import co.solterio.SolterioApplication;
import co.solterio.data.model.eventmodels.RMRefreshBlurredBitmapEvent;
import co.solterio.rooamapp.R;
import co.solterio.utils.RMUserUtility;
import co.solterio.utils.RMUtility;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RMImagePagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> imageUrls;
    private OnImageLoadingListener listener;
    /**
     * Set to the view most recently instantiated, which need not be the page on screen, because
     * the pager also instantiates neighbouring pages.
     */
    private ImageView currentImageView;

    public RMImagePagerAdapter(Activity activity, List<String> imageUrls, OnImageLoadingListener listener) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows zero pages.
        if (imageUrls != null) {
            return imageUrls.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentImageView = new ImageView(activity);
        currentImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        currentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        currentImageView.setBackgroundColor(RMUserUtility.getColor(R.color.colorBlack));
        container.addView(currentImageView, 0);
        // The tag is the position as a string, for example "2" for the third page.
        currentImageView.setTag(String.valueOf(position));
        loadImage(currentImageView, position);
        return currentImageView;
    }

    public void loadImage(ImageView imageView, final int position) {
        if (listener != null) {
            listener.onImageStartLoading(position);
        }

        // Both requests load the URL at this position. Position is captured as final, so each
        // callback reports the page it was started for, even if other pages load meanwhile.
        RMUtility.loadImageWithOfflineFallback(Picasso.with(activity).load(imageUrls.get(position)),
                Picasso.with(activity).load(imageUrls.get(position)), imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onImageLoaded(position);
                }
                // Posted after the listener call, and whether or not a listener is set.
                SolterioApplication.getBus().post(new RMRefreshBlurredBitmapEvent(true));
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onImageError(position);
                }
            }
        });
    }

    public interface OnImageLoadingListener {
        void onImageError(int position);

        void onImageLoaded(int position);

        void onImageStartLoading(int position);
    }
}
