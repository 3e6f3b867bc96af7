/*
 * Span that applies a given Typeface object when drawing and when measuring text. Where the
 * paint's previous typeface had a style the new one lacks, it fakes bold or italic.
 */
package co.solterio.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        // The family name is unused, since both overrides apply the stored typeface instead.
        super("");
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        Typeface oldTypeface = paint.getTypeface();

        int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        int newStyle = tf.getStyle();
        // Old BOLD_ITALIC (3) over new ITALIC (2): 3 & ~2 = 1, so bold is faked; a null old
        // typeface counts as style 0.
        int fake = oldStyle & ~newStyle;

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
