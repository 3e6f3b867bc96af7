/*
 * A reusable error panel that inflates its own layout, binds a title, message and try-again
 * button, and forwards button taps to one listener set from outside. Its visible flag follows the
 * view's visibility through onVisibilityChanged and is written into the saved state Bundle, so it
 * can be read back after recreation. Saving and restoring wrap the FrameLayout's own state inside
 * that Bundle under a separate key.
 */
package co.solterio.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.solterio.rooamapp.R;

public class GlobalError extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.tv_message) TextView mMessage;
    @BindView(R.id.b_try_again) Button mTryAgain;
    /**
     * Read by initView while still at its default false, so a freshly built panel starts GONE.
     */
    private boolean visible;
    private OnClickListener onTryAgainListener;

    public GlobalError(Context context) {
        super(context);
        initView();
    }

    public GlobalError(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GlobalError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the inflated layout under this FrameLayout; binding runs after it so the views
        // exist when ButterKnife looks them up by id.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.global_error, this);
        ButterKnife.bind(this, rootView);
        mTryAgain.setOnClickListener(this);
        super.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void notifyTryAgainClicked(View view) {
        // Taps that arrive before a listener is set are dropped.
        if(onTryAgainListener != null) onTryAgainListener.onClick(view);
    }

    @Override
    public void onClick(View view) {
        notifyTryAgainClicked(view);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            visible = bundle.getBoolean("is_visible");
            // Unwraps the parent state stored by onSaveInstanceState; a state that is not a Bundle
            // goes to the parent unchanged.
            state = bundle.getParcelable("super_state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_state", super.onSaveInstanceState());
        bundle.putBoolean("is_visible", visible);
        return bundle;
    }

    public void setOnTryAgainClickListener(OnClickListener listener) {
        this.onTryAgainListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // The flag tracks the visibility value passed in here, which is what onSaveInstanceState
        // later stores.
        visible = visibility == View.VISIBLE;
        super.onVisibilityChanged(changedView, visibility);
    }
}
