/*
 * Adapts a request subscriber to two lambdas: each result goes to the success callback, and an
 * ApiException goes to the failure callback as its message.
 */
package com.dorsanix.client.component.base;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.exception.ApiException;
import com.dorsanix.client.component.subscriber.CommonSubscriber;

import rx.functions.Action1;

/** A subscriber that hands a result and an error message to two callbacks, on the main thread. */
public class RequestCallback<T> extends CommonSubscriber<T> {
    private final Action1<T> onSuccess;
    private final Action1<String> onFailure;

    public RequestCallback(Action1<T> onSuccess, Action1<String> onFailure) {
        super(DorsanixCloudApplication.getApplicationsContext());
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onNext(T t) {
        onSuccess.call(t);
    }

    @Override
    protected void onError(ApiException e) {
        // CommonSubscriber's own error handling runs first; the failure callback then gets only
        // the message text, not the exception.
        super.onError(e);
        onFailure.call(e.getMessage());
    }
}
