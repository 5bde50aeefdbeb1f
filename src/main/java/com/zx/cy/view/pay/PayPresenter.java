/*
 * Drives the payment screen for one order. It loads the order from the remote API, applies or
 * resets the order's tail-cut discount, sends each payment method to a server call, an in-app
 * dialog or an outside payment app, and prints tickets when the printer is connected. start() must
 * run first: it creates the disposable container that every request joins, sets up the printer and
 * registers the result receiver. stop() disposes pending requests and unregisters the receiver.
 * Results from activities and from the broadcast receiver both come back through onPaymentResult,
 * keyed by request codes from getRequestCode.
 */
package com.zx.cy.view.pay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zx.menu.R;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.PaymentPrintData;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.data.DataProvider;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorConsumer;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.AppUtils;
import com.zx.cy.util.Sha1Util;
import com.zx.cy.util.ThreadPoolManager;
import com.zx.cy.util.ToastUtil;
import com.zx.pos.view.orderdetail.OrderDetailActivity;
import com.zx.cy.view.pay.delay.DelayActivity;
import com.zx.cy.view.pay.discount.DiscountActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PayPresenter implements PayContract.PayPresenter {
    private Context context;
    private String orderId;
    private PayContract.PayView view;
    /**
     * Stays null until loadOrder or loadOrderAndPay delivers, so any method that reads it depends
     * on one of those having completed.
     */
    private Order order;
    private Printer printer;
    private PaymentResultReceiver resultReceiver;
    private PaymentApi paymentApi;
    private CompositeDisposable disposables;

    /**
     * Set after a successful checkPayable, so later selectPayment calls skip the server check and
     * go straight to reloading the order and dispatching.
     */
    private boolean verified = false;
    /**
     * Cleared when checkPayable fails with error code 7004001. After that, every selectPayment
     * call takes the handleManualPayment path for the rest of this presenter's life.
     */
    private boolean useServerCheck = true;

    PayPresenter(Context context, String orderId, PayContract.PayView view, PaymentApi paymentApi) {
        this.context = context;
        this.orderId = orderId;
        this.view = view;
        this.paymentApi = paymentApi;
    }

    @Override
    public void start() {
        // Must exist before any request is added, because every addDisposable call writes into
        // this container.
        disposables = new CompositeDisposable();

        printer = ComponentFactory.createService();
        printer.printTest(context);

        IntentFilter filter = paymentApi.getResultFilter();
        if (filter != null) {
            // Broadcast results carry a payment type rather than a request code, so the type is
            // turned into the same code an activity result would use. For example, type 2 becomes
            // 101.
            resultReceiver = new PaymentResultReceiver(paymentApi, (type, code, data) -> onPaymentResult(getRequestCode(type), code, data));
            context.registerReceiver(resultReceiver, filter);
        }
    }

    @Override
    public void stop() {
        // clear() disposes every pending request, so no callback touches the view after stopping,
        // and the container can still be used if start is not called again.
        disposables.clear();

        printer.printCheckout(context);

        // The receiver exists only when the payment API returned a filter in start, so
        // unregistering is skipped otherwise.
        if (resultReceiver != null) {
            context.unregisterReceiver(resultReceiver);
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void loadOrder() {
        addDisposable(
                DataProvider.getRemoteApi().getOrder(orderId)
                        .subscribeWith(new ErrorHandlingDisposableObserver<Order>(context) {
                            @Override
                            public void onNext(Order order) {
                                // Cached here because tail-cut checks, cash input, VIP checks and
                                // third-party intents all read this copy.
                                PayPresenter.this.order = order;
                                view.showOrder(order);
                            }
                        })
        );
    }

    @Override
    public void setTailCut(String amount, String username, String password){
        // Double.compareTo returns 1 only when the entered amount is larger than the payable
        // amount. For example, 120 against 100 is rejected, while 100 against 100 is sent. The
        // order must already be loaded, and an amount that is not numeric makes Double.valueOf
        // throw.
        if (Double.valueOf(amount).compareTo(Double.valueOf(order.getAmountPayable())) == 1)
            view.showTailCutInvalid();
        else {
            // The credentials are sent as the SHA-1 hex of username + "@" + password. A user "a"
            // with password "b" hashes the string "a@b".
            String seed = Sha1Util.sha1Hex(username + "@" + password);
            addDisposable(
                    DataProvider.getRemoteApi().applyDiscount(orderId, amount, Global.user.getUserID(), username, seed)
                            .subscribe(this::loadOrder, new ErrorConsumer<Throwable>(context) {
                                @Override
                                protected void onErrorCode(int code) {
                                    view.showVerifyDialogForCancel(amount);
                                }
                            })
            );
        }
    }

    @Override
    public void resetTailCut(String username, String password){
        String seed = Sha1Util.sha1Hex(username + "@" + password);
        addDisposable(
                DataProvider.getRemoteApi().applyDiscount(orderId, "-1", Global.user.getUserID(), username, seed)
                        .subscribe(this::loadOrder, new ErrorConsumer<Throwable>(context) {
                            @Override
                            protected void onErrorCode(int code) {
                                view.showVerifyDialogForItems();
                            }
                        })
        );
    }

    @Override
    public void payByCoupon() {
        // Coupon, cash, VIP and union go straight to payOnline with the final-payment flag set,
        // skipping the payability check that selectPayment runs for Alipay and WeChat.
        pay(PaymentType.COUPON.value());
    }

    @Override
    public void payByCash() {
        pay(PaymentType.CASH.value());
    }

    @Override
    public void payByAlipay() {
        selectPayment(PaymentType.ALIPAY.value());
    }

    @Override
    public void payByWeChat() {
        selectPayment(PaymentType.WECHAT.value());
    }

    @Override
    public void payByVip() {
        pay(PaymentType.VIP.value());
    }

    @Override
    public void payByUnion() {
        pay(PaymentType.UNION.value());
    }

    @Override
    public void submitReason(String reason, String userId, String password) {
        // The FREE payment needs a signed reason. The signature is built the same way as the
        // tail-cut seed, from userId + "@" + password.
        String sign = Sha1Util.sha1Hex(userId + "@" + password);
        addDisposable(
                ApiClient.getInstance()
                        .getApi().getPaymentPrintDataWithFreeReason(1, getPrintMode(), PaymentType.FREE.value(), 2, Global.getClientId(), orderId, reason, userId, sign)
                        .subscribeOn(Schedulers.io())
                        .map(result -> (PaymentPrintData) result.data)
                        .doOnSubscribe(disposable -> view.showPaying(true))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError((Consumer<Throwable>) throwable -> view.showPaying(false))
                        .subscribe((data) -> onPaySuccess(true, PaymentType.FREE.value(), data),
                                new ErrorConsumer<Throwable>(context) {
                                    @Override
                                    protected void onErrorCode(int code) {
                                        // Any error code reopens the verification dialog with the
                                        // same reason, so the user can re-enter the credentials
                                        // without picking the reason again.
                                        view.showVerifyDialogForDiscount(reason);
                                    }

                                    @Override
                                    protected void onWarningCode(int code) {
                                        if (50031 == code) {
                                            view.showCountSettingDialog();
                                        }
                                    }
                                })
        );
    }

    @Override
    public void payByVipBalance() {
        view.showVipBalancePayment(orderId);
    }

    @Override
    public void printReceipt() {
        if (!TextUtils.isEmpty(orderId)) {
            // The receipt request sends 3 when the printer is connected and 2 otherwise. These
            // values differ from the 0 or 1 print mode that the payment calls use.
            int printType = printer.isConnected() ? 3 : 2;
            addDisposable(
                    DataProvider.getRemoteApi().getPrintInfo(orderId, 1, printType)
                            .subscribeWith(new ErrorHandlingDisposableObserver<PrintInfo>(context) {
                                @Override
                                public void onNext(PrintInfo printInfo) {
                                    PrintInfo.PrintData printData = printInfo.getPrintData();
                                    // The price flag is forced on before one copy is printed.
                                    printData.setPrintPrice(true);

                                    printTicket(1, printData);
                                }
                            })
            );
        }
    }

    @Override
    public void verifyAdmin(String password){
        addDisposable(
        ApiClient.getInstance()
            .getApi().setChange(Global.user.getUserID(), Global.user.getRealName(), password, Global.getClientId())
            .compose(new IoMainTransformer())
            .ignoreElements()
            .subscribeWith(new ErrorHandlingObserver(context){
                @Override
                public void onComplete() {
                    view.dismissCountSettingDialog();
                }
            })
    );
    }

    @Override
    public void openOrderDetail() {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // CLEAR_TOP reuses an order detail activity already in the task and closes the activities
        // above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("order-id", orderId);
        context.startActivity(intent);
    }

    @Override
    public void clearTable() {
        addDisposable(
        DataProvider.getLocalDataSource().clearTable(order.getTableIds())
            .subscribeWith(new ErrorHandlingObserver(context) {
                    @Override
                    public void onComplete() {
                        ToastUtil.show(context, R.string.hint_clear_table);
                    }
                })
        );
    }

    @Override
    public void openDiscount() {
        Intent intent = new Intent(context, DiscountActivity.class);
        intent.putExtra(DiscountActivity.saleIdsKey, order.getSale_ids());
        intent.putExtra(DiscountActivity.orderIdsKey, order.getIds());
        context.startActivity(intent);
    }

    public void showAmountInput() {
        view.showCashDialog(order.getAmountPayable());
    }

    @Override
    public boolean isAmountEnough(double received) {
        // An exact match counts as enough. For example, 100 received against 100 payable returns
        // true, and 99.99 returns false.
        return received >= order.getAmountPayable();
    }

    @Override
    public void selectPayment(int paymentType) {
        // Three paths: the first call checks payability on the server, later calls after a
        // successful check reload the order and dispatch, and once the server has reported 7004001
        // every call uses the manual path.
        if (useServerCheck) {
            if (verified) {
                loadOrderAndPay(paymentType);
            } else {
                checkPayable(paymentType);
            }
        } else
            handleManualPayment(paymentType);
    }

    public void pay(int paymentType) {
        // Always sends the final-payment flag, so the server receives 2 and the view shows the
        // success message.
        payOnline(paymentType, true);
    }

    @Override
    public void onPaymentResult(int requestCode, int resultCode, Intent data) {
        // Codes outside 100 to 104 belong to other screens and are ignored. This includes the 0
        // that getRequestCode returns for unmapped types.
        if (isPayRequest(requestCode)) {
            handleResult(data, requestCode, resultCode);
        }
    }

    @Override
    public boolean isAlipayInstalled() {
        return paymentApi.isInstalled(PaymentType.ALIPAY.value());
    }

    @Override
    public void onVipRecharge() {
        view.showVipRecharge(order.vipPhoneNumber, order.vipLevelName, order.vipCardUsableAmount);
    }

    private void checkPayable(int paymentType) {
        addDisposable(
                ApiClient.getInstance()
                        .getApi().checkPayable(Global.getClientId(), Global.user.getUserID(), orderId)
                        .compose(new IoMainTransformer())
                        .ignoreElements()
                        .subscribe(() -> {
                            verified = true;
                            loadOrderAndPay(paymentType);
                        }, new ErrorConsumer<Throwable>(context) {
                            @Override
                            protected void onWarningCode(int code) {
                                if (50031 == code) {
                                    view.showCountSettingDialog();
                                }
                            }

                            @Override
                            protected void onErrorCode(int code) {
                                // Only code 7004001 switches this presenter to manual payment and
                                // launches this payment at once. Other error codes get no handling
                                // here beyond the base consumer.
                                if (7004001 == code) {
                                    useServerCheck = false;
                                    launchPayment(paymentType);
                                }
                            }
                        })
        );
    }

    private void payOnline(int paymentType, boolean pay) {
        addDisposable(
                ApiClient.getInstance()
                        .getApi().getPaymentPrintData(1, getPrintMode(), paymentType, pay ? 2 : 1, Global.getClientId(), orderId)
                        .subscribeOn(Schedulers.io())
                        .map(result -> (PaymentPrintData) result.data)
                        .doOnSubscribe(disposable -> view.showPaying(true))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError((Consumer<Throwable>) throwable -> view.showPaying(false))
                        .subscribe((data) -> onPaySuccess(pay, paymentType, data),
                                new ErrorConsumer<Throwable>(context) {
                                    @Override
                                    protected void onWarningCode(int code) {
                                        if (50031 == code) {
                                            view.showCountSettingDialog();
                                        }
                                    }
                                })
        );
    }

    private void launchPayment(int paymentType) {
        addDisposable(
                ApiClient.getInstance()
                        .getApi().launchPayment(orderId, paymentType)
                        .compose(new IoMainTransformer())
                        .ignoreElements()
                        .subscribeWith(new ErrorHandlingObserver(context) {
                            @Override
                            public void onComplete() {
                                // Completion only confirms the launch request. No order reload or
                                // printing follows on this path.
                                ToastUtil.showText(context, context.getString(R.string.hint_payment_launched));
                            }
                        })
        );
    }

    private void loadOrderAndPay(int paymentType) {
        addDisposable(
                DataProvider.getRemoteApi().getOrder(orderId)
                        .subscribeWith(new ErrorHandlingDisposableObserver<Order>(context) {
                            @Override
                            public void onNext(Order order) {
                                PayPresenter.this.order = order;

                                view.showOrder(order);
                                // Dispatch runs only after the fresh order is cached, because the
                                // VIP branch and the third-party intent both read it.
                                dispatchPayment(paymentType);
                            }
                        })
        );
    }

    private void dispatchPayment(int paymentType) {
        PaymentType payment = PaymentType.getType(paymentType);

        // Type values that PaymentType cannot resolve are dropped without any feedback to the
        // view.
        if (payment == null)
            return;

        int requestCode = getRequestCode(paymentType);
        // An installed outside app takes priority over every in-app branch when the global
        // third-party switch is on.
        if (Global.thirdPartyPayment() && paymentApi.isInstalled(paymentType)) {
            launchThirdPartyPay(paymentType, requestCode);
        } else {
            switch (payment) {
                case CASH:
                    showAmountInput();
                    break;
                case ALIPAY:
                case WECHAT:
                    payOnline(paymentType, false);
                    break;
                case COUPON:
                    view.showCouponConfirm();
                    break;
                case UNION:
                    // Reached only when no outside union app is installed. With the third-party
                    // switch on it falls back to a server call, otherwise it asks the user to
                    // confirm.
                    if (Global.thirdPartyPayment())
                        payOnline(PaymentType.UNION.value(), false);
                    else
                        view.showUnionConfirm();
                    break;
                case FREE:
                    view.showReasonPicker();
                    break;
                case DELAY:
                    Intent intent = new Intent(context, DelayActivity.class);
                    // The DELAY request code is 0, because getRequestCode maps only types 1, 2, 3
                    // and 6.
                    view.startActivityForResultSafely(intent, requestCode);
                    break;
                case SCAN:
                    view.startScan();
                    break;
                case VIP:
                    // A balance equal to the payable amount is accepted. For example, a usable
                    // amount of 50 against 49.5 payable opens VIP payment, while 49 shows the
                    // balance warning.
                    if (TextUtils.isEmpty(order.vipId)) {
                        ToastUtil.show(context, R.string.hint_order_not_set_vip);
                    } else if (order.vipCardUsableAmount < order.getAmountPayable()) {
                        view.showBalanceNotEnough();
                    } else
                        view.showVipPayment(orderId, order.vipPhoneNumber);
                    break;
            }
        }
    }

    private void launchThirdPartyPay(int payWay, int requestCode) {
        // If the payment API returns a null intent, nothing is launched and the view gets no
        // message.
        Intent intent = paymentApi.createOrderPayIntent(order, payWay, context.getPackageName());

        if (intent != null) {
            view.startActivityForResultSafely(intent, requestCode);
        }
    }

    private void handleManualPayment(int paymentType) {
        PaymentType payment = PaymentType.getType(paymentType);

        if (payment == null)
            return;

        // Only cash, Alipay, WeChat and union can be launched in manual mode. The other listed
        // types are reported as unsupported.
        switch (payment) {
            case CASH:
            case ALIPAY:
            case WECHAT:
            case UNION:
                launchPayment(paymentType);
                break;
            case COUPON:
            case FREE:
            case VIP:
            case DELAY:
            case SCAN:
                view.showPayTypeNotSupported(paymentType);
                break;
            default:
                break;
        }
    }

    private void printTicket(int times, PrintInfo.PrintData printData) {
        // Records are sorted once before copies are queued, so every copy shows the same order.
        AppUtils.sortOrderRecords(printData);

        // The loop runs times copies, and zero or a negative value prints nothing. Connection is
        // checked before each copy, and each copy runs on the shared thread pool, so copies can
        // finish in any order.
        for (; times-- > 0; ) {
            if (this.printer.isConnected()) {
                ThreadPoolManager.getInstance().execute(() ->
                        this.printer.printInfo(context, printData)
                );
            }
        }
    }

    private int getPrintMode() {
        // Payment calls send 0 when the printer is connected and 1 otherwise.
        return printer.isConnected() ? 0 : 1;
    }

    private int getRequestCode(int paymentType) {
        // Unlisted types keep 0. For example, type 6 maps to 103, while type 4 returns 0 and its
        // results are then ignored by isPayRequest.
        int requestCode = 0;
        switch (paymentType) {
            case 1:
                requestCode = 100;
                break;
            case 2:
                requestCode = 101;
                break;
            case 3:
                requestCode = 102;
                break;
            case 6:
                requestCode = 103;
                break;
        }
        return requestCode;
    }

    private void handlePayerInfo(Intent data) {
        if (data != null) {
            // All four extras come from the delay activity's result. A null intent means nothing
            // is submitted.
            payByDelay(
                    data.getStringExtra("payerName"),
                    data.getStringExtra("payerIds"),
                    data.getStringExtra("guaranteeName"),
                    data.getStringExtra("guaranteeIds")
            );
        }
    }

    private static boolean isPayRequest(int requestCode) {
        return 100 == requestCode || 101 == requestCode || 102 == requestCode || 103 == requestCode || 104 == requestCode;
    }

    private void handleResult(Intent data, int requestCode, int resultCode) {
        // Codes 103 and 104 are handled without checking result validity, because their data is
        // checked by their own handlers. Codes 100 to 102 need paymentApi.isPayResultValid to
        // accept the result first.
        if (103 == requestCode) {
            handlePayerInfo(data);
        } else if (104 == requestCode) {
            payByScanCode(getScanContent(data, resultCode));
        } else if (paymentApi.isPayResultValid(resultCode, data)) {
            switch (requestCode) {
                case 100:
                    // After the outside app reports success, the payment is recorded through the
                    // normal final-payment call. Code 100 maps to type 1 and 101 maps to type 2.
                    pay(1);
                    break;
                case 101:
                    pay(2);
                    break;
                case 102:
                    payByUnion();
                    break;
            }
        }
    }

    private void onPaySuccess(boolean paid, int paymentType, PaymentPrintData printData) {
        // Clears the paying state that the request pipelines switched on, before any success
        // message or printing.
        view.showPaying(false);

        if (paid) {
            // Paid is false for the non-final calls from dispatchPayment, so those only print and
            // show no success message.
            view.showPaySuccess(paymentType, printData.getOrder().getAmountPayable());
        }

        if (printer.isConnected()) {
            PrintInfo printInfo = new PrintInfo();
            printInfo.setPrintData(printData.getOrder());

            PrintInfo.PrintData data = printInfo.getPrintData();
            Integer printCopies = printData.getPrintCopies();
            // When the returned order has no records, the records from the cached local order are
            // used, so the ticket still lists items.
            if(printInfo.getPrintData().getOrderRecords()==null){
                data.setOrderRecords(order.getRecords());
            }

            // The copy count comes from the server response, not a local setting.
            printTicket(printCopies, data);
        }
    }

    private boolean isWeChatCode(String scanCode) {
        // Needs exactly 18 characters and a prefix from 10 to 15. For example, "13" followed by 16
        // digits passes.
        return !TextUtils.isEmpty(scanCode) && scanCode.length() == 18 && (scanCode.startsWith("10") || scanCode.startsWith("11") || scanCode.startsWith("12") || scanCode.startsWith("13") || scanCode.startsWith("14") || scanCode.startsWith("15"));
    }

    private boolean isAlipayCode(String scanCode) {
        //25-30开头长度16-24
        return !TextUtils.isEmpty(scanCode) && scanCode.length() >= 16 && scanCode.length() <= 24 && (scanCode.startsWith("25") || scanCode.startsWith("26") || scanCode.startsWith("27") || scanCode.startsWith("28") || scanCode.startsWith("29") || scanCode.startsWith("30"));
    }

    /**
     * WeChat is tested first. An 18-character code starting with 28 fails that test and is then
     * accepted as Alipay, because 18 lies within 16 to 24.
     */
    public void payByScanCode(String scanCode) {
        int paymentType;
        if (isWeChatCode(scanCode)) {
            paymentType = PaymentType.WECHAT.value();
        } else if (isAlipayCode(scanCode)) {
            paymentType = PaymentType.ALIPAY.value();
        } else {
            view.showBarcodeInvalid();
            return;
        }
        int type=paymentType;

        addDisposable(
                ApiClient.getInstance()
                        .getApi().getPaymentPrintDataByAuthCode(1, getPrintMode(), paymentType, 2, Global.getClientId(), orderId, scanCode)
                        .subscribeOn(Schedulers.io())
                        .map(result -> result.data != null ? (PaymentPrintData) result.data : new PaymentPrintData())
                        .doOnSubscribe(disposable -> view.showPaying(true))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError((Consumer<Throwable>) throwable -> view.showPaying(false))
                        .subscribe((data) -> {
                                    // A missing order or status 4 is treated as not yet finished.
                                    // The spinner is cleared and the view shows the scan-paying
                                    // state instead of printing.
                                    if (data.getOrder() != null && data.getOrder().getStatus() != 4)
                                        onPaySuccess(true, type, data);
                                    else {
                                        view.showPaying(false);
                                        view.showScanPaying();
                                    }
                                },
                                new ErrorConsumer<Throwable>(context) {
                                    @Override
                                    protected void onWarningCode(int code) {
                                        if (50031 == code)
                                            view.showCountSettingDialog();
                                    }
                                })
        );
    }

    /**
     * Payer and guarantor fields are passed through exactly as the delay activity returned them.
     * Success is always reported as a final payment of type DELAY.
     */
    public void payByDelay(String payerName, String payerIds, String guaranteeName, String guaranteeIds) {
        addDisposable(
                ApiClient.getInstance()
                        .getApi().getPaymentPrintDataWithGuarantee(1, getPrintMode(), PaymentType.DELAY.value(), 2, Global.getClientId(), orderId, payerName, payerIds, guaranteeName, guaranteeIds)
                        .subscribeOn(Schedulers.io())
                        .map(result -> (PaymentPrintData) result.data)
                        .doOnSubscribe(disposable -> view.showPaying(true))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError((Consumer<Throwable>) throwable -> view.showPaying(false))
                        .subscribe((data) -> onPaySuccess(true, PaymentType.DELAY.value(), data),
                                new ErrorConsumer<Throwable>(context) {
                                    @Override
                                    protected void onWarningCode(int code) {
                                        if (50031 == code) {
                                            view.showCountSettingDialog();
                                        }
                                    }
                                })
        );
    }

    private String getScanContent(Intent data, int resultCode) {
        // -1 is Activity.RESULT_OK. A cancelled scan or a result without extras returns null,
        // which payByScanCode rejects as an invalid barcode.
        return resultCode == -1 && data != null && data.getExtras() != null ? data.getStringExtra("codedContent") : null;
    }
}
