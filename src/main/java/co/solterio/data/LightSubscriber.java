package co.solterio.data;

import rx.Subscriber;

/**
 * Subscriber whose method c is an empty default, so subclasses need not override it.
 */
public abstract class LightSubscriber<T> extends Subscriber<T> {

    @Override
    public void c() {
        // no-op by default.
    }
}
