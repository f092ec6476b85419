/*
 * Gives subscribers empty completion and error handlers, so a subclass overrides only what it
 * needs; the context passed to the constructor is accepted but not kept.
 */
package com.dorsanix.client.component.subscriber;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorsanix.client.component.base.BaseSubscriber;
import com.dorsanix.client.component.exception.ApiException;

public abstract class CommonSubscriber<T> extends BaseSubscriber<T> {
    public CommonSubscriber(@NonNull Context context) {
    }

    /**
     * 请求完成时调用
     */
    @Override
    public void onCompleted() {

    }

    /**
     * 请求失败时调用
     *
     * @param e
     */
    @Override
    protected void onError(@NonNull ApiException e) {

    }
}
