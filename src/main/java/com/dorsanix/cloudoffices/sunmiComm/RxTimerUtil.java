/*
 * Runs a callback once after a delay, or repeatedly at a fixed period, on the Android main thread
 * using RxJava 1 timers. Both kinds share one static subscription, so starting either one cancels
 * the previous one first. At most one is active from this class at a time.
 */
package com.dorsanix.cloudoffices.sunmiComm;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RxTimerUtil {

    /**
     * One shared field: a new timer or interval first stops the one stored before it, so cancel()
     * stops whatever still runs.
     */
    private static Subscription mSubscription;

    /**
     * milliseconds后执行next操作
     */
    public static void timer(long milliseconds, final IRxNext next) {
        cancel();
        // A one-element array lets the inner callback reach the subscription that is assigned only
        // after subscribe returns; the null check covers a call that arrives before that
        // assignment.
        final Subscription[] self = new Subscription[1];
        self[0] = mSubscription = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        // Observable.timer emits a single 0, so doNext receives 0 here.
                        if (next != null) {
                            next.doNext(number);
                        }
                        // Stops only this timer's own subscription, not whichever was stored
                        // most recently.
                        if (self[0] != null && !self[0].isUnsubscribed()) {
                            self[0].unsubscribe();
                        }
                    }
                });
    }

    /**
     * 每隔milliseconds后执行
     */
    public static void interval(long milliseconds, final IRxNext next) {
        cancel();
        // The tick number counts from 0: with 1000 ms, doNext gets 0 at 1 s, 1 at 2 s and so on,
        // until cancel() or the next timer or interval.
        mSubscription = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * The field is not cleared, so calling this again on a finished subscription only skips the
     * unsubscribe.
     */
    public static void cancel() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }

}
