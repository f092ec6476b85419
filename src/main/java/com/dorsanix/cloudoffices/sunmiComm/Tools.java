/*
 * Shows pharmacy and payment screens on a second customer-facing display, in one of two ways: as
 * an Android Presentation on a usable second Display, or by rendering a layout to an image file
 * and handing its path to SunmiUtils. Each public method reads the displays from ScreenManager and
 * checks the int preference "isDoubleScreen" to choose a route or to do nothing. The Rx-based
 * methods render off the main thread and show results on the main thread. They return a
 * Subscription when a stream was started and null otherwise. Some screens chain: a payment-success
 * screen falls back to the welcome page after 3 s, and the pending-payment screen falls back to a
 * waiting prompt.
 */
package com.dorsanix.cloudoffices.sunmiComm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.bean.SecondScreenInfo;
import com.dorsanix.cloudoffices.printerlib.util.CollectionUtil;
import com.dorsanix.cloudoffices.printerlib.util.ScreenManager;
import com.dorsanix.cloudoffices.sunmiComm.bean.HashRepeat;
import com.dorsanix.cloudoffices.sunmiComm.views.ListPagingLayout;
import com.dorsanix.cloudoffices.sunmiComm.views.PayCodeLayout;
import com.dorsanix.cloudoffices.sunmiComm.views.PaymentDetailsLayout;
import com.dorsanix.cloudoffices.sunmiComm.views.WarmPromptLayout;
import com.dorsanix.cloudoffices.utils.SunmiUtils;
import com.dorsanix.cloudoffices.utils.ViewTransformImageUtlis;
import com.dorsanix.cloudoffices.view.BaseTextDisplay;
import com.dorsanix.cloudoffices.view.ClinicTextDisplay;
import com.dorsanix.cloudoffices.view.PrescriptionStartTextDisplay;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds only static helpers and no state of its own; per-call state such as rendered pages lives
 * in locals captured by the Rx callbacks.
 */
public class Tools {

    //是否开启双屏
    public static boolean isDoubleScreen() {
        // The preference is stored as an int and only 1 enables the image route; a missing key
        // reads as -1, so the result is false until something writes 1.
        return SharedPreferencesUtil.getIntData("isDoubleScreen", -1) == 1;
    }

    //药单分页逻辑
    public static List<List<SecondScreenInfo.OrderDetailBean>> getLists(List<SecondScreenInfo.OrderDetailBean> list) {
        // Splits the list into pages of five items in input order, for example 12 items give pages
        // of 5, 5 and 2. An empty list gives an empty result, and a null list throws.
        List<List<SecondScreenInfo.OrderDetailBean>> results = new ArrayList<>();
        // Stays null until index 0 creates the first page, so the add below always has a page to
        // append to.
        List<SecondScreenInfo.OrderDetailBean> result = null;
        for (int i = 0; i < list.size(); i++) {
            // Indices 0, 5, 10 and so on start a new page, which bounds each page at five items.
            if (i % 5 == 0) {
                result = new ArrayList<>();
                results.add(result);
            }
            // Adds the same element references, not copies, so the pages share objects with the
            // caller's list.
            result.add(list.get(i));
        }
        return results;
    }

    /**
     * 第二屏幕显示开处方、暂存单、单据列表
     *
     * @param list           药单数据
     * @param title          标题
     * @param isPrescription true时显示总付数（ll_group），其他时候不显示
     */
    public static Subscription sunmi_sendDrugList(Context context, final List<SecondScreenInfo.OrderDetailBean> list, final String title, final boolean isPrescription) {
        // The array is captured by the subscriber, so the route check in onNext uses the displays
        // read here, not displays that appear later.
        final Display[] displays = ScreenManager.getInstance().getDisplays();
        // Stops only when the preference is not 1 and there is no second display or the second one
        // has type 5; either a usable second display or the enabled preference lets the cycle run.
        if (SharedPreferencesUtil.getIntData("isDoubleScreen", -1) != 1 && (displays.length <= 1 || DeviceInfoUtils.getDisplayType(displays[1]) == 5)) {
            return null;
        }
        // Needed because the next line reads the last element, which would throw on an empty list.
        if (CollectionUtil.isEmpty(list)){
            return null;
        }
        // The group count shown in the summary comes from the last item's group index, so it
        // assumes items are ordered with the highest group last.
        final String groupNum = String.valueOf(list.get(list.size() - 1).getGroupIndex());
        // Example: 12 items give lists.size() == 3, so ticks 0, 1, 2 show pages 1, 2, 3 and tick 3
        // wraps back to page 1.
        final List<List<SecondScreenInfo.OrderDetailBean>> lists = getLists(list);
        // Caches each page's HashRepeat under its index as a string, so a page is inflated and
        // rendered to a file only once per call; the cache also keeps the page's dialog and image
        // cache id across cycles.
        final HashMap<String, HashRepeat> renderedPages = new HashMap<>();
        // Interval ticks never complete, so the page cycle runs until the caller unsubscribes the
        // returned Subscription. The first tick (0) comes at once, then one every 3 s.
        return Observable.interval(0, 3, TimeUnit.SECONDS)
                .map(new Func1<Long, List<SecondScreenInfo.OrderDetailBean>>() {
                    @Override
                    public List<SecondScreenInfo.OrderDetailBean> call(Long aLong) {
                        // The tick count modulo the page count turns the endless tick stream into
                        // a repeating page cycle; with one page, every tick shows page 1.
                        return lists.get((int) (aLong % lists.size()));
                    }
                }).map(new Func1<List<SecondScreenInfo.OrderDetailBean>, HashRepeat>() {
                    @Override
                    public HashRepeat call(List<SecondScreenInfo.OrderDetailBean> results) {
                        // Recovers the page number from the page list by equality lookup, because
                        // only the page, not the tick, reaches this step.
                        int pageIndex = lists.indexOf(results);
                        if (renderedPages.containsKey(pageIndex + "")) {
                            return renderedPages.get(pageIndex + "");
                        }
                        // A new layout is built only on a cache miss, which happens the first time
                        // each page comes round.
                        ListPagingLayout view = new ListPagingLayout(context);
                        view.setTitle(title);
                        // Only the last page gets the summary with group and kind counts; for 3
                        // pages, page 3 shows "3/3" plus the summary, and pages 1 and 2 show "1/3"
                        // and "2/3" only.
                        if ((pageIndex + 1) == lists.size()) {
                            view.setTv_groupNum(groupNum);
                            // The kind count is the total number of items across all pages, not
                            // the count on this page.
                            view.setTv_kindNum(list.size() + "");
                            view.setTv_pageNum((pageIndex + 1) + "/" + lists.size());
                            view.setVisSummarize(View.VISIBLE);
                            view.setvis(View.VISIBLE);
                        } else {
                            view.setTv_pageNum((pageIndex + 1) + "/" + lists.size());
                            view.setVisSummarize(View.GONE);
                            view.setvis(View.GONE);
                        }
                        // This overrides the setvis call above: the group count (ll_group) is set
                        // visible only for a prescription, whatever the page, and still shows only
                        // inside the last page's summary.
                        if (isPrescription) {
                            view.setvis(View.VISIBLE);
                        } else {
                            view.setvis(View.GONE);
                        }
                        // Fills the page rows before the snapshot below, so the rendered image
                        // includes them.
                        view.setAdapter(results);
                        // The file name is the current time in milliseconds, so each rendered page
                        // gets its own file; the path is used only on the image route.
                        String path = ViewTransformImageUtlis.viewGroupTransformImage(view, System.currentTimeMillis() + ".webp");
                        HashRepeat hashRepeat = new HashRepeat();
                        hashRepeat.setPath(path);
                        hashRepeat.setView(view);
                        // Stored before returning so the next cycle takes the cached branch above.
                        renderedPages.put(pageIndex + "", hashRepeat);
                        return hashRepeat;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashRepeat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HashRepeat hashRepeat) {
                        // Later steps use what the mapping step stored: the view, the dialog and
                        // the image cache id.
                        if (hashRepeat != null) {
                            // The route is checked on every tick, but the displays array was
                            // captured when the call began.
                            if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
                                // Builds the Presentation for a page on its first showing and
                                // keeps it in the cached HashRepeat, so later cycles only call
                                // show again on the same dialog.
                                if (hashRepeat.getT2dialog() == null) {
                                    BaseTextDisplay baseTextDisplay = new BaseTextDisplay(context, displays[1], hashRepeat.getView());
                                    hashRepeat.setT2dialog(baseTextDisplay);
                                    baseTextDisplay.show();
                                } else {
                                    hashRepeat.getT2dialog().show();
                                }
                            } else {
                                // A cache id of 0 means the image has not been uploaded yet; until
                                // onSuccess stores an id, a later tick for the same page calls
                                // sendImage again.
                                if (hashRepeat.getT1cache() == 0) {
                                    SunmiUtils.sendImage(hashRepeat.getPath(), new WeakReference<SunmiUtils.ImageResultListener>(new SunmiUtils.ImageResultListener() {
                                        @Override
                                        public void onSuccess(long cacheId) {
                                            // Runs when SunmiUtils reports success and records the
                                            // id that lets later cycles call showImage instead of
                                            // sending the file again.
                                            hashRepeat.setT1cache(cacheId);
                                        }
                                    }));
                                } else {
                                    // Shows the image already cached by SunmiUtils, so repeat
                                    // cycles skip reading and sending the file.
                                    SunmiUtils.showImage(hashRepeat.getT1cache());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 第二屏显示开处方、暂存单等消息
     *
     * @param describe      对话框显示的文字
     * @param iconId        对话框图标id（int类型）
     * @param json          实际工作未使用
     */
    public static Subscription sunmi_sendWarmPrompt(Context context, String describe, int iconId, final String json) {
        Display[] displays = ScreenManager.getInstance().getDisplays();
        // A usable second display gets a Presentation built from the description and icon; the
        // layout resource depends on StateUtils.isT2().
        if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
            PrescriptionStartTextDisplay presentation = new PrescriptionStartTextDisplay(context, displays[1],
                    !StateUtils.isT2() ? R.layout.sunmi_warmprompt : R.layout.sunmi_warmpromptfort2, describe, iconId);
            presentation.show();
        } else if (isDoubleScreen()) {
            // Built with the application context rather than the passed context, so the view used
            // for the image does not hold the caller's context.
            final WarmPromptLayout view = new WarmPromptLayout(MyApplication.application);
            view.setDescribe(describe).setIcon(iconId);
            // Only this route returns a Subscription; the Presentation route and the no-op case
            // fall through to return null.
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Rendering the view to a file runs on an io thread because of subscribeOn;
                    // the path then reaches onNext on the main thread.
                    subscriber.onNext(ViewTransformImageUtlis.viewGroupTransformImage(view));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            // The listener ignores the cache id, so every prompt sends its image
                            // afresh.
                            SunmiUtils.sendImage(s, new WeakReference<>(new SunmiUtils.ImageResultListener() {
                                @Override
                                public void onSuccess(long cacheId) {

                                }
                            }));
                        }
                    });
        }
        // Null also covers the Presentation route, since showing a Presentation starts no stream.
        return null;
    }

    /**
     * 第二屏显示欢迎页
     * @param name      诊所名称
     */
    public static void sunmi_sendStartPic(Context context, String name) {
        final Display[] displays = ScreenManager.getInstance().getDisplays();
        // With a usable second display the welcome page is a Presentation here; otherwise all work
        // goes to sunmi_sendStart, which checks its own conditions.
        if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
            ClinicTextDisplay presentation = null;
            // Names of 1 to 10 characters use the first layout; empty, null or longer names use
            // the second, for example a 14-character name goes to the second.
            if (!TextUtils.isEmpty(name) && name.length() <= 10) {
                presentation = new ClinicTextDisplay(context, displays[1],
                        !StateUtils.isT2() ? R.layout.sunmi_defaultclinic : R.layout.sunmi_defaultclinicfort2, name);
            } else {
                presentation = new ClinicTextDisplay(context, displays[1],
                        !StateUtils.isT2() ? R.layout.sunmi_defaultclinic2 : R.layout.sunmi_defaultclinic2fort2, name);
            }
            presentation.show();
        } else {
            // Drops the Subscription that sunmi_sendStart returns, so the caller of this method
            // cannot stop that render.
            sunmi_sendStart(context, name);
        }
    }

    /**
     * 第二屏显示扫二维码页
     * @param paymentAmount 支付金额
     * @param payIconRes    支付图标
     * @param payType       支付渠道
     * @param codeUrl       二维码图片地址，http类型地址
     */
    public static void sunmi_sendPayCode(Context context, String paymentAmount, final int payIconRes, final String payType, final String codeUrl) {
        final Display[] displays = ScreenManager.getInstance().getDisplays();
        // Same gate as the other payment screens: stop unless the preference is enabled or a
        // usable second display exists.
        if (SharedPreferencesUtil.getIntData("isDoubleScreen", -1) != 1 && (displays.length <= 1 || DeviceInfoUtils.getDisplayType(displays[1]) == 5)) {
            return;
        }
        final PayCodeLayout view = new PayCodeLayout(context);
        // An ImageView that is never attached to a window serves only as the target Picasso loads
        // the QR code into, so the bitmap can be read back.
        final ImageView qrCodeView = new ImageView(context);
        // Returns at once; the screen appears only from the Picasso callbacks, so this method
        // returns nothing to cancel.
        Picasso.with(context)
                .load(codeUrl)
                .into(qrCodeView, new Callback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.log("Tools.sunmi_sendPayCode onSuccess():" + qrCodeView.getDrawable());
                        try {
                            // Throws if the loaded drawable is not a BitmapDrawable; the catch
                            // below then shows the error image through onError.
                            Bitmap bitmap = ((BitmapDrawable) qrCodeView.getDrawable()).getBitmap();
                            // A null bitmap returns with nothing shown; the finally block still
                            // cancels the request.
                            if (bitmap == null) {
                                return;
                            }
                            // The layout is filled only after the QR bitmap is available, so the
                            // amount, icon and channel appear together with the code.
                            view.setPayIcon(payIconRes).setpaymentAmount(paymentAmount).setPayType(payType).setCodeUrl(bitmap);
                            if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
                                BaseTextDisplay presentation = new BaseTextDisplay(context, displays[1], view);
                                presentation.show();
                            } else {
                                // On the image route the layout is rendered to a file on the
                                // calling thread, which is the thread Picasso runs this callback
                                // on.
                                SunmiUtils.sendImage(ViewTransformImageUtlis.viewGroupTransformImage(view), new WeakReference<SunmiUtils.ImageResultListener>(new SunmiUtils.ImageResultListener() {
                                    @Override
                                    public void onSuccess(long cacheId) {
                                    }
                                }));
                            }
                        } catch (Exception exception) {
                            LogUtil.log("Tools.sunmi_sendPayCode onSuccess() error:" + exception.getMessage());
                            // Calls this callback's own onError, so a failed decode shows the same
                            // error QR screen as a failed download.
                            this.onError();
                        } finally {
                            // Cancels Picasso's request for the ImageView after every success
                            // attempt, including the early return and the exception path.
                            Picasso.with(context).cancelRequest(qrCodeView);
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtil.log("Tools.sunmi_sendPayCode onError()");
                        // Shows the layout with a built-in error image in place of the QR code,
                        // loaded through the application's resources.
                        view.setPayIcon(payIconRes).setpaymentAmount(paymentAmount).setPayType(payType).setCodeUrl(MyApplication.application.getResources().getDrawable(R.drawable.qcode_error));
                        if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
                            BaseTextDisplay presentation = new BaseTextDisplay(context, displays[1], view);
                            presentation.show();
                        } else {
                            SunmiUtils.sendImage(ViewTransformImageUtlis.viewGroupTransformImage(view), new WeakReference<SunmiUtils.ImageResultListener>(new SunmiUtils.ImageResultListener() {
                                @Override
                                public void onSuccess(long cacheId) {

                                }
                            }));
                        }
                    }
                });

    }

    /**
     * 显示支付成功
     * @param clinicName    诊所名称
     * @param paymentAmount 支付金额
     * @param payIconRes    支付渠道图标
     * @param payType       支付渠道名称
     */
    public static Subscription sunmi_sendPicSuccess(final Context context, final String clinicName, String paymentAmount, int payIconRes, String payType) {
        final Display[] displays = ScreenManager.getInstance().getDisplays();
        // Stops unless the preference is enabled or a usable second display exists.
        if (SharedPreferencesUtil.getIntData("isDoubleScreen", -1) != 1 && (displays.length <= 1 || DeviceInfoUtils.getDisplayType(displays[1]) == 5)) {
            return null;
        }
        final PaymentDetailsLayout view = new PaymentDetailsLayout(context);
        view.setPayIcon(payIconRes).setpaymentAmount(paymentAmount).setPayType(payType);
        // The image is rendered on an io thread on both routes, but its path is used only on the
        // image route.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(ViewTransformImageUtlis.viewGroupTransformImage(view));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Both routes show the success screen here on the main thread, and the
                        // step returns null because the later steps need only the timing signal.
                        if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
                            BaseTextDisplay presentation = new BaseTextDisplay(context, displays[1], view);
                            presentation.show();
                        } else {
                            SunmiUtils.sendImage(s, new WeakReference<>(new SunmiUtils.ImageResultListener() {
                                @Override
                                public void onSuccess(long cacheId) {

                                }
                            }));
                        }
                        // The null passes through the 3-second delay. Since delay emits on another
                        // scheduler, the observeOn that follows moves the welcome-page call back
                        // to the main thread.
                        return null;
                    }
                })
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Three seconds after the success screen, replaces it with the welcome
                        // page for the given clinic name.
                        sunmi_sendStartPic(context, clinicName);
                    }
                });
    }

    /**
     * 第二屏扫条码页
     * @param paymentAmount 支付金额
     * @param payIconRes    支付渠道图标
     * @param payType       支付渠道名称
     */
    public static Subscription sunmi_sendPicGun(final Context context, String paymentAmount, int payIconRes, String payType) {
        final Display[] displays = ScreenManager.getInstance().getDisplays();
        if (SharedPreferencesUtil.getIntData("isDoubleScreen", -1) != 1 && (displays.length <= 1 || DeviceInfoUtils.getDisplayType(displays[1]) == 5)) {
            return null;
        }
        final PaymentDetailsLayout view = new PaymentDetailsLayout(context);
        // Same layout as the success screen, but with the barcode-scanner tip made visible first.
        view.setGunTipVisible().setPayIcon(payIconRes).setpaymentAmount(paymentAmount).setPayType(payType);
        // A usable second display gets a Presentation and the method returns null; only the image
        // route returns a Subscription.
        if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
            BaseTextDisplay presentation = new BaseTextDisplay(context, displays[1], view);
            presentation.show();
        } else {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(ViewTransformImageUtlis.viewGroupTransformImage(view));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            SunmiUtils.sendImage(s, new WeakReference<>(new SunmiUtils.ImageResultListener() {
                                @Override
                                public void onSuccess(long cacheId) {

                                }
                            }));
                        }
                    });
        }
        // Also reached after the Presentation route, where no stream was started.
        return null;
    }

    /**
     * 显示支付详情，3秒后显示等待提示
     * @param paymentAmount 支付金额
     * @param payIconRes    支付渠道图标
     * @param payType       支付渠道名称
     */
    public static Subscription sunmi_sendPicSuccessls(final Context context, String paymentAmount, int payIconRes, String payType) {
        final Display[] displays = ScreenManager.getInstance().getDisplays();
        if (SharedPreferencesUtil.getIntData("isDoubleScreen", -1) != 1 && (displays.length <= 1 || DeviceInfoUtils.getDisplayType(displays[1]) == 5)) {
            return null;
        }
        final PaymentDetailsLayout view = new PaymentDetailsLayout(context);
        view.setPayIcon(payIconRes).setpaymentAmount(paymentAmount).setPayType(payType);
        // The Presentation route shows the payment details and stops, with no follow-up; only the
        // image route below schedules the waiting prompt.
        if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
            BaseTextDisplay presentation = new BaseTextDisplay(context, displays[1], view);
            presentation.show();
        } else {
            // Renders on an io thread, sends the image on the main thread, then after 3 s switches
            // to the waiting prompt.
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(ViewTransformImageUtlis.viewGroupTransformImage(view));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            SunmiUtils.sendImage(s, new WeakReference<>(new SunmiUtils.ImageResultListener() {
                                @Override
                                public void onSuccess(long cacheId) {

                                }
                            }));
                            // Returns null because onNext below uses only the emission, not its
                            // value.
                            return null;
                        }
                    })
                    .delay(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            // The prompt method chooses its own route, and its returned
                            // Subscription is dropped here; the "sunmi_wait_drug" argument is
                            // never read by sunmi_sendWarmPrompt.
                            sunmi_sendWarmPrompt(context, context.getString(R.string.loading_sell_drug), R.drawable.sunmi_wait, "sunmi_wait_drug");
                        }
                    });
        }
        return null;
    }

    /**
     * 第二屏显示欢迎页
     */
    public static Subscription sunmi_sendStart(Context context, String name) {
        // Stops at once when DeviceInfoUtils reports no double screen, before either route is
        // considered.
        if (!DeviceInfoUtils.isHasDoubleScreen()) {
            return null;
        }
        final Display[] displays = ScreenManager.getInstance().getDisplays();
        if (displays.length > 1 && DeviceInfoUtils.getDisplayType(displays[1]) != 5) {
            ClinicTextDisplay presentation = null;
            // Same name rule as sunmi_sendStartPic: 1 to 10 characters pick the first layout,
            // anything else picks the second.
            if (!TextUtils.isEmpty(name) && name.length() <= 10) {
                presentation = new ClinicTextDisplay(context, displays[1], !StateUtils.isT2() ? R.layout.sunmi_defaultclinic : R.layout.sunmi_defaultclinicfort2, name);
            } else {
                presentation = new ClinicTextDisplay(context, displays[1], !StateUtils.isT2() ? R.layout.sunmi_defaultclinic2 : R.layout.sunmi_defaultclinic2fort2, name);
            }
            presentation.show();
        } else if (isDoubleScreen()) {
            View view = null;
            if (!TextUtils.isEmpty(name) && name.length() <= 10) {
                view = View.inflate(context, !StateUtils.isT2() ? R.layout.sunmi_defaultclinic : R.layout.sunmi_defaultclinicfort2, null);
            } else {
                view = View.inflate(context, !StateUtils.isT2() ? R.layout.sunmi_defaultclinic2 : R.layout.sunmi_defaultclinic2fort2, null);
            }
            ((TextView) view.findViewById(R.id.tv_name)).setText(name);
            // The view is copied into a final local so the anonymous OnSubscribe can capture it.
            final View finalView = view;
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Runs on an io thread, so the inflated welcome view is rendered off the main
                    // thread.
                    subscriber.onNext(ViewTransformImageUtlis.viewGroupTransformImage(finalView));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            // The cache id is ignored, so each welcome page is sent as a new
                            // image.
                            SunmiUtils.sendImage(s, new WeakReference<>(new SunmiUtils.ImageResultListener() {
                                @Override
                                public void onSuccess(long cacheId) {

                                }
                            }));
                        }
                    });
        }
        // Null when the Presentation route was taken or when neither route applied.
        return null;
    }
}
