/*
 * A styled text label that stays hidden until it is given a positive element count, then shows
 * position 1 out of that count. Styling, padding and the initial GONE visibility are applied in
 * every constructor through applyDefaultStyle.
 */
package co.solterio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import co.solterio.rooamapp.R;

/**
 * Indicator that shows the currently selected element + total element count
 */

public class TextPagerIndicator extends AppCompatTextView {
    /**
     * Both start at -1, which getPosition returns until a positive total has been set.
     */
    private int currentPosition = -1;
    private int maxElements = -1;

    public TextPagerIndicator(Context context) {
        super(context);

        applyDefaultStyle();
    }

    public TextPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyDefaultStyle();
    }

    public TextPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyDefaultStyle();
    }

    private void updateText() {
        // Fills the string resource's placeholders with the position and then the total.
        setText(String.format(getResources().getString(R.string.text_pager_indicator_text_holder),
                Integer.valueOf(currentPosition), Integer.valueOf(maxElements)));
    }

    private void showIfReady() {
        // A total of zero or below leaves text, position and visibility unchanged.
        if (maxElements > 0) {
            // Each accepted total resets the shown position to 1.
            currentPosition = 1;
            updateText();
            setVisibility(VISIBLE);
        }
    }

    private void applyDefaultStyle() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.text_pager_indicator_background));
        // The typeface is loaded from the app's assets on each construction.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/CalibreApp-Medium" +
                ".ttf"));
        // Pixel unit is used because getDimension already returns the size in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                .text_pager_indicator_text_size));
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);

        int paddingStartEnd = getResources().getDimensionPixelOffset(R.dimen
                .text_pager_indicator_padding_start_end);
        int paddingTopBottom = getResources().getDimensionPixelOffset(R.dimen
                .text_pager_indicator_padding_top_bottom);
        int paddingTopCorrelation = getResources().getDimensionPixelOffset(R.dimen
                .text_pager_indicator_padding_top_correlation);
        // Top padding is reduced by the correlation dimension while the bottom keeps the full
        // value; for example, 12 and 3 give 9 on top and 12 below.
        setPadding(paddingStartEnd, (paddingTopBottom - paddingTopCorrelation), paddingStartEnd,
                paddingTopBottom);

        setVisibility(GONE);
    }

    public int getPosition() {
        return currentPosition;
    }

    public void setMaxElements(int maxElements) {
        this.maxElements = maxElements;

        showIfReady();
    }

}
