package co.solterio.data;

import rx.Subscriber;

/**
 * Subscriber whose onCompleted is an empty default, so subclasses need not override it.
 */
public abstract class LightSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        // no-op by default.
    }
}
