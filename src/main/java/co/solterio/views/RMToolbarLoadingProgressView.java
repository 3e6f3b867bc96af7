/*
 * Draws a thin loading bar: a grey background strip across the view with a coloured segment
 * animated symmetrically around the horizontal centre. beginAnimation records a start time and
 * requests a draw; onDraw derives the current cycle and its progress from the wall-clock time
 * elapsed since that start, then re-requests itself while animating, so the animation speed does
 * not depend on the frame rate. onDraw relies on values that onMeasure sets: the bar height and
 * both paints.
 */
package co.solterio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import co.solterio.rooamapp.R;

public class RMToolbarLoadingProgressView extends View {

    private int barHeight;
    private int viewWidth;
    private int centerX;
    private int cycleIndex;
    private int segmentOffset;

    private long animationStartTime;
    private long elapsedTime;

    private boolean animating;

    private float cycleTime;
    private float cycleDuration;
    private float cycleProgress;

    private int animationColor;

    private Paint animationPaint;
    private Paint backgroundPaint;

    public RMToolbarLoadingProgressView(Context context) {
        super(context);
        readAttributes(null, context);
    }

    public RMToolbarLoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
    }

    public RMToolbarLoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
    }

    private void resetAnimation() {
        elapsedTime = 0L;
        cycleIndex = 0;
    }

    private void initPaints() {
        animationPaint = new Paint();
        animationPaint.setColor(animationColor);
        animationPaint.setAntiAlias(true);
        animationPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, co.solterio.R.styleable.RMToolbarLoadingProgressView, 0, 0);

        try {
            // Without the attribute, the default button colour is used.
            if(attributes.hasValue(co.solterio.R.styleable.RMToolbarLoadingProgressView_loadingAnimationColor)) {
                animationColor = attributes.getColor(co.solterio.R.styleable.RMToolbarLoadingProgressView_loadingAnimationColor, 0);
            } else {
                animationColor = ContextCompat.getColor(getContext(), R.color.colorRooamingButton);
            }
        } finally {
            attributes.recycle();
        }

        cycleDuration = 400.0F;
        // Integer division, so a rate of 60 gives 16 rather than 16.67; onDraw overwrites this
        // value on every frame.
        cycleTime = 1000 / getResources().getInteger(R.integer.toolbar_loading_fps);
    }

    public void beginAnimation() {
        animating = true;
        animationStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
        // No redraw is requested here; onDraw stops re-invalidating itself once the flag is
        // cleared.
        resetAnimation();
    }

    // Odd cycles grow the bar outward from the centre, even cycles open a gap from the centre outward
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = canvas.getWidth();
        centerX = viewWidth / 2;
        elapsedTime = System.currentTimeMillis() - animationStartTime;

        // Clears whatever the canvas held before the background strip is painted.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Float division because cycleDuration is a float, then rounded up: with 400 ms cycles,
        // 1000 ms elapsed gives ceil(2.5) = 3, so the time into that cycle is 1000 - 2 * 400 = 200
        // and progress is 0.5.
        cycleIndex = (int) Math.ceil(elapsedTime / cycleDuration);

        // For cycle 1 the general formula gives the same value, since (1 - 1) * cycleDuration is
        // 0.
        if(cycleIndex == 1) {
            cycleTime = (int) elapsedTime;
        } else {
            cycleTime = (int) elapsedTime - ((cycleIndex - 1) * cycleDuration);
        }

        // At exactly 0 ms elapsed the index is 0, progress works out to 1.0, and the even branch
        // draws two zero-width rects.
        cycleProgress =  cycleTime / cycleDuration;

        // Half-width of the coloured segment (or gap) measured from the centre; a 300 px wide view
        // at progress 0.5 gives 150 * 0.5 = 75 px.
        segmentOffset = (int) (centerX * cycleProgress);

        canvas.drawRect(0, 0, viewWidth, barHeight, backgroundPaint);

        if(cycleIndex % 2 == 1) {
            canvas.drawRect(centerX, 0, centerX + segmentOffset, barHeight, animationPaint);
            canvas.drawRect(centerX - segmentOffset, 0, centerX, barHeight, animationPaint);
        } else {
            canvas.drawRect(0, 0, centerX - segmentOffset, barHeight, animationPaint);
            canvas.drawRect(centerX + segmentOffset, 0, viewWidth, barHeight, animationPaint);
        }

        // Schedules the next frame only while the flag set by beginAnimation is still on.
        if(animating) invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every pass reads the layout height. If that is MATCH_PARENT (-1) or WRAP_CONTENT (-2),
        // it is turned into pixels.
        int layoutHeight = getLayoutParams().height;
        if(layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            barHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else if(layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            barHeight = getResources().getDimensionPixelOffset(R.dimen.toolbar_loading_animation_standard_height);
        } else {
            // An explicit layout height is already in pixels and is used as-is.
            barHeight = layoutHeight;
        }

        // Paints are rebuilt on each measure pass from the current animationColor.
        initPaints();
    }

    public void setAnimationColor(int color) {
        this.animationColor = color;
        // Takes effect on the next drawn frame; no redraw is requested here.
        initPaints();
    }

    public void setCycleDuration(int duration) {
        // onDraw reads this on every frame against the same start time, so changing it
        // mid-animation shifts the current cycle index.
        cycleDuration = duration;
    }
}
