/*
 * Draws and drives a section index strip on the right edge of a StickyListHeadersListView, plus a
 * large popup letter while a section is dragged. A state value (0 hidden, 1 animating in, 2 held
 * shown, 3 waiting then animating out) advances through a Handler. That Handler reposts message 0
 * every 10 ms while scrollPosition eases toward 1 or 0. The host must call updateBounds before
 * draw or touch handling, because indexBounds stays null until then. It must also forward touches
 * to handleTouchEvent, which maps y to a section and selects it through the adapter's
 * SectionIndexer.
 */
package co.solterio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.SectionIndexer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class IndexScroller {
    private final float density;
    private final float scaledDensity;
    private final Handler handler;
    private int state = 0;
    /**
     * Null until updateBounds runs; draw, isTouchInside and getSectionForY all read it.
     */
    private RectF indexBounds;
    private final float indexWidth;
    private final float paddingTop;
    private final float textPadding;
    /**
     * Section under the finger while dragging, or -1 when no popup is drawn.
     */
    private int currentSection = -1;
    private boolean dragging = false;
    private StickyListHeadersListView listView = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;
    private int viewHeight;
    private int viewWidth;
    private float scrollPosition;

    public IndexScroller(Context context, StickyListHeadersListView stickyListHeadersListView) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = stickyListHeadersListView;

        this.setAdapter(stickyListHeadersListView.getAdapter());

        // The strip is 25 dp wide; paddingTop is 0, so it adds no inset anywhere.
        this.indexWidth = 25 * this.density;
        this.paddingTop = (float) 0 * this.density;
        this.textPadding = 5 * this.density;
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (IndexScroller.this.state) {
                    case 1:
                        // Closes a fifth of the gap each frame (0.2, 0.36, 0.488, ...); the 11th
                        // frame reaches 0.914, passes 0.9 and snaps to 1.
                        IndexScroller.this.scrollPosition += (1 - IndexScroller.this.scrollPosition) * 0.2;
                        if (IndexScroller.this.scrollPosition > 0.9) {
                            IndexScroller.this.scrollPosition = 1;
                            // setState(2) clears pending messages, but the frame posted just below
                            // still arrives and moves state 2 on to 3.
                            IndexScroller.this.setState(2);
                        }
                        IndexScroller.this.listView.invalidate();
                        IndexScroller.this.scheduleFrame(10);
                        break;
                    case 2:
                        IndexScroller.this.setState(3);
                        break;
                    case 3:
                        // Shrinks by a fifth per frame, so from 1 it falls below 0.1 on the 11th
                        // frame (0.8^11 ≈ 0.086) and the index becomes hidden.
                        IndexScroller.this.scrollPosition -= IndexScroller.this.scrollPosition * 0.2;
                        if (IndexScroller.this.scrollPosition < 0.1) {
                            IndexScroller.this.scrollPosition = 0;
                            IndexScroller.this.setState(0);
                        }
                        IndexScroller.this.listView.invalidate();
                        IndexScroller.this.scheduleFrame(10);
                }
                return false;
            }
        });
    }

    private void scheduleFrame(long delay) {
        // Removing first keeps at most one frame pending, so a new schedule replaces rather than
        // stacks.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    private int getSectionForY(float y) {
        if (this.sections != null && this.sections.length != 0) {
            if (y < this.indexBounds.top + this.paddingTop) {
                return 0;
            }
            if (y >= this.indexBounds.top + this.indexBounds.height() - this.paddingTop) {
                return this.sections.length - 1;
            }
            // Equal slots over the strip: top 0, height 520 and 26 sections give 20 px slots, so y
            // = 105 maps to section 5. A point above the strip gives 0, at or past its bottom
            // gives the last section, and no sections gives 0.
            return (int) ((y - this.indexBounds.top - this.paddingTop) / ((this.indexBounds.height() - (this.paddingTop * 2.0f)) / ((float) this.sections.length)));
        }
        return 0;
    }

    private void setState(int state) {
        if (state >= 0 && state <= 3) {
            this.state = state;
            switch (this.state) {
                case 0:
                    this.handler.removeMessages(0);
                    return;
                case 1:
                    this.scrollPosition = 0;
                    this.scheduleFrame(0);
                    return;
                case 2:
                    // Cancels any pending frame or hide timer, so the index stays up while a
                    // finger is down.
                    this.handler.removeMessages(0);
                    return;
                case 3:
                    this.scrollPosition = 1;
                    // Fully shown, with the first fade-out frame due 3 seconds later.
                    this.scheduleFrame(3000);
                    return;
                default:
                    return;
            }
        }
    }

    public boolean isTouchInside(float x, float y) {
        // Only the left edge bounds x, so anything to its right counts; y must fall within the
        // strip's height.
        return x >= this.indexBounds.left && y >= this.indexBounds.top && y <= this.indexBounds.top + this.indexBounds.height();
    }

    public void draw(Canvas canvas) {
        if (this.state != 0) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(this.indexBounds, 0.0f, 0.0f, paint);
            if (this.sections != null && this.sections.length > 0) {
                if (this.currentSection >= 0) {
                    paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setAlpha(96);
                    paint.setAntiAlias(true);
                    paint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0));
                    Paint popupTextPaint = new Paint();
                    popupTextPaint.setColor(Color.parseColor("#939597"));
                    popupTextPaint.setAntiAlias(true);
                    popupTextPaint.setTextSize(50f * this.scaledDensity);
                    float textWidth = popupTextPaint.measureText(this.sections[this.currentSection]);
                    // Side of the popup square: the ascent-to-descent height plus textPadding
                    // above and below, so it depends on the font, not on the letter's width.
                    float textHeight = (popupTextPaint.descent() + this.textPadding) + (this.textPadding - popupTextPaint.ascent());
                    RectF container = new RectF((((float) this.viewWidth) - textHeight) / 2.0f, (((float) this.viewHeight) - textHeight) / 2.0F, ((((float) this.viewWidth) - textHeight) / 2.0F) + textHeight, ((((float) this.viewHeight) - textHeight) / 2.0f) + textHeight);
                    canvas.drawRoundRect(container, 5 * this.density, 5 * this.density, paint);
                    canvas.drawText(this.sections[this.currentSection], container.left + ((textHeight - textWidth) / 2.0f) - 1.0f, (container.top + this.textPadding) - popupTextPaint.ascent() + 1.0f, popupTextPaint);
                }
                Paint textPaint = new Paint();
                textPaint.setColor(Color.parseColor("#939597"));
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(12.0f * this.scaledDensity);
                // Each letter gets an equal slot of the strip height; subtracting the ascent puts
                // the baseline so the glyph top meets the slot top.
                float sectionHeight = this.indexBounds.height() / ((float) this.sections.length);
                for (int i = 0; i < this.sections.length; i++) {
                    canvas.drawText(this.sections[i], (this.indexWidth - textPaint.measureText(this.sections[i])) / 2.0f + this.indexBounds.left, ((((((float) i) * sectionHeight) + 0.0f) + this.indexBounds.top) - textPaint.ascent()) , textPaint);
                }
            }
        }
    }

    public void updateBounds(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Full-height strip at the right edge; width 1080 at density 3 gives a 75 px strip from x
        // = 1005 to 1080.
        this.indexBounds = new RectF(((float) width) - this.paddingTop - this.indexWidth, this.paddingTop, ((float) width) - this.paddingTop, ((float) height) - this.paddingTop);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press is claimed only while the index is visible and inside the strip, and it
                // jumps the list to that section's position.
                if (this.state != 0 && this.isTouchInside(event.getX(), event.getY())) {
                    this.setState(2);
                    this.dragging = true;
                    this.currentSection = this.getSectionForY(event.getY());
                    this.listView.setSelection(this.sectionIndexer.getPositionForSection(this.currentSection));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.dragging) {
                    this.dragging = false;
                    this.currentSection = -1;
                }
                // A release moves state 2 to state 3, which starts the 3-second hide timer.
                if (this.state == 2) {
                    this.setState(3);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, every move is consumed so the list does not scroll, but the
                // selection follows only inside the strip.
                if (this.dragging) {
                    if (this.isTouchInside(event.getX(), event.getY())) {
                        this.currentSection = this.getSectionForY(event.getY());
                        this.listView.setSelection(this.sectionIndexer.getPositionForSection(this.currentSection));
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public void setAdapter(Adapter adapter) {
        // Adapters that are not a SectionIndexer, null included, are ignored and the earlier
        // sections kept; getSections must return a String[] or the cast throws.
        if (adapter instanceof SectionIndexer) {
            this.sectionIndexer = (SectionIndexer) adapter;
            this.sections = (String[]) ((SectionIndexer) adapter).getSections();
        }
    }

    public void show() {
        // In state 3 this restarts the full 3-second hide timer, also snapping a running fade-out
        // back to shown; states 1 and 2 are left alone.
        if (this.state == 0) {
            this.setState(1);
        } else if (this.state == 3) {
            this.setState(3);
        }
    }
}
