package com.dorsanix.client.component.transformer;

import com.dorsanix.client.component.exception.ApiException;

import retrofit2.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, delivers its result on the main thread and turns an HTTP
 * error status into an ApiException carrying that status.
 */
public class CommonTransformerT<T> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable
                .onErrorResumeNext(e -> Observable.error(e instanceof HttpException
                        ? new ApiException(e, ((HttpException) e).code()) : e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
