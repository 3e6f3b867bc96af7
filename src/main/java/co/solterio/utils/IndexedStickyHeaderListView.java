/*
 * List view with sticky headers that overlays an IndexScroller index strip. Each constructor
 * builds the scroller after the superclass is set up. Size changes give it its bounds,
 * dispatchDraw paints it over the rows, and setAdapter passes the adapter on so the scroller can
 * read sections. Touches go to the scroller first; those it declines feed a lazily built
 * GestureDetector, where a fling shows the index, before normal list handling.
 */
package co.solterio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class IndexedStickyHeaderListView extends StickyListHeadersListView {
    private GestureDetector gestureDetector = null;
    private IndexScroller indexScroller = null;

    public IndexedStickyHeaderListView(Context context) {
        super(context);
        this.initScroller();
    }

    public IndexedStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller();
    }

    public IndexedStickyHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initScroller();
    }

    private void initScroller() {
        this.indexScroller = new IndexScroller(this.getContext(), this);
        // ViewGroups skip their own drawing by default; clearing that flag keeps this view's draw
        // pass running.
        this.setWillNotDraw(false);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the strip and popup sit on top of the rows.
        this.indexScroller.draw(canvas);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.indexScroller != null && this.indexScroller.handleTouchEvent(ev)) {
            return true;
        } else {
            // Built on the first unconsumed touch and shared with onTouchEvent, whose matching
            // null check means only one detector is created.
            if (this.gestureDetector == null) {
                this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (IndexedStickyHeaderListView.this.indexScroller != null) {
                            IndexedStickyHeaderListView.this.indexScroller.show();
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
            }
            this.gestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches inside the strip are taken from child views so the list itself receives them;
        // indexBounds must already be set by onSizeChanged.
        return this.indexScroller.isTouchInside(ev.getX(), ev.getY()) || super.onInterceptTouchEvent(ev);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.indexScroller != null) {
            // Keeps the strip matched to the current view size.
            this.indexScroller.updateBounds(w, h);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (this.indexScroller != null && this.indexScroller.handleTouchEvent(ev)) {
            return true;
        } else {
            if (this.gestureDetector == null) {
                this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (IndexedStickyHeaderListView.this.indexScroller != null) {
                            IndexedStickyHeaderListView.this.indexScroller.show();
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
            }
            this.gestureDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        super.setAdapter(adapter);
        // Skipped while indexScroller has not been created yet.
        if (this.indexScroller != null) {
            this.indexScroller.setAdapter(adapter);
        }
    }
}
