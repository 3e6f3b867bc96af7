package co.solterio.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

/**
 * Each method wraps the whole text in one span, keeping any spans the text already carries.
 */
public final class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static SpannableString colorize(int color, CharSequence text) {
        return span(text, new ForegroundColorSpan(color));
    }

    public static SpannableString createTextAppearanceText(Context context, int appearance, CharSequence text) {
        return span(text, new TextAppearanceSpan(context, appearance));
    }

    /**
     * The text runs onClick when tapped, in a TextView with a LinkMovementMethod.
     */
    public static SpannableString createLinkText(final Runnable onClick, CharSequence text) {
        return span(text, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        });
    }

    private static SpannableString span(CharSequence text, Object what) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(what, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
