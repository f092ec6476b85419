/*
 * Subscriber base that routes every error into a single ApiException handler that subclasses
 * implement.
 */
package com.dorsanix.client.component.base;

import android.util.Log;

import com.dorsanix.client.component.exception.ApiException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    protected abstract void onError(ApiException e);

    @Override
    public void onError(Throwable e) {

        try {
            // A non-ApiException error fails the cast and is wrapped with code 1114; an exception
            // thrown by the subclass handler is caught the same way and re-sent wrapped.
            onError((ApiException) e);
        } catch (Exception ex) {
            Log.d("PuppyAccount", ex.getMessage());
            onError(new ApiException(e, 1114));

        }


    }
}
