/*
 * The screen loads the payment data for one order, shows its amounts, discounts and bound card,
 * and then sends the user down one of several payment routes: bank-card verification, the Alipay
 * or UnionPay web pages, or WeChat through its SDK. Each server call runs in an anonymous
 * AsyncTaskBase subclass whose request builds a parameter map and hands it to a RequestHandler,
 * with this activity as the callback. Results come back in onPostExecute, and errors and redirects
 * come back through the showMessage, showNetworkError and onPayRedirect overrides. Other screens
 * return here through onNewIntent, where a payType extra picks the next step. Shared fields such
 * as payHome, selectedBankCard, bankCardList and hasBankCardList carry state between these paths.
 * pollDone, resultShown, requestFailed and PollCountDownTimer together decide when polling for the
 * payment result stops and whether a result page opens.
 */
package com.garrefen.paysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.GlobalParams;
import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.CardAboutInfo;
import com.garrefen.paysdk.bean.CardBindInfo;
import com.garrefen.paysdk.bean.GetWeChatArg;
import com.garrefen.paysdk.bean.PayControl;
import com.garrefen.paysdk.bean.PayHome;
import com.garrefen.paysdk.bean.PayResult;
import com.garrefen.paysdk.callback.CardSelectListener;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.callback.StringCallback;
import com.garrefen.paysdk.impl.BankCardListRequest;
import com.garrefen.paysdk.impl.BindCardApi;
import com.garrefen.paysdk.impl.CardStateApi;
import com.garrefen.paysdk.impl.PayHomeApi;
import com.garrefen.paysdk.impl.PayResultRequest;
import com.garrefen.paysdk.impl.WeChatArgApi;
import com.garrefen.paysdk.util.BankUtils;
import com.garrefen.paysdk.view.dialog.BankCardSelectDialog;
import com.garrefen.paysdk.view.dialog.ErrorWarningDialog;
import com.garrefen.paysdk.view.dialog.LoadingDialog;
import com.rensano.common.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements StringCallback so the request handlers can report messages, network errors and
 * redirects back here. Implements CardSelectListener so BankCardSelectDialog can report which
 * entry was picked and which dialog mode it was in.
 */
public class PayHomeActivity extends BaseActivity implements StringCallback,
        CardSelectListener {
    TextView bankCouponTitleText;
    TextView bankCouponMoneyText;
    TextView bankCardInfoText;
    /**
     * The payment result last parsed, set either by queryPayResult's onPostExecute or by the final
     * branch of onPayRedirect.
     */
    PayResult payResult;
    GetWeChatArg wechatArg;
    private ScrollView scrollView;
    /**
     * Cards handed to the select dialog and to PayVerificationActivity. It starts empty and gains
     * the pay-home binding once data loads. queryBankCards replaces it as a whole, and so does a
     * payType 2 intent.
     */
    List<CardBindInfo> bankCardList;
    /**
     * The card now shown on screen and forwarded to verification. The add-card row treats null, or
     * a null or empty card number, as "no card yet" and opens the add-card screen instead of the
     * selector.
     */
    CardBindInfo selectedBankCard;
    /**
     * The card handed in by a payType 3 intent. queryBindingCard reads it on the background
     * thread, so it must be set before that call. queryCardState overwrites it with the card the
     * server returns.
     */
    CardBindInfo pendingBankCard;
    /**
     * Set to the current selection when a result query runs with a nonzero mode, just before
     * verification reopens.
     */
    CardBindInfo otherBankCard;
    ImageView bankIcon;

    /**
     * Non-null while a poll window is running. queryPayResult only starts a new window when this
     * is null. PollCountDownTimer.onFinish clears it, and so does the final branch of
     * onPayRedirect.
     */
    PollCountDownTimer pollTimer;
    /**
     * Cancelled by showMessage, showNetworkError and PollCountDownTimer.onFinish, each time only
     * when it is non-null.
     */
    private AsyncTask queryTask;
    /**
     * Read in onNewIntent. The value 6 shortens the poll window to 5 seconds and sets resultShown.
     * It becomes -1 only when reading the extra throws.
     */
    private int threePayType;

    /**
     * Once true, showMessage stops showing errors and onPayRedirect no longer opens the result
     * page.
     */
    private boolean resultShown;

    /**
     * Started once the pay-home data supplies a timeout, and cancelled in onDestroy.
     */
    OrderTimeoutTimer orderTimer;

    /**
     * Built afresh by applyPayControl each time pay-home data loads. The "other pay" row click
     * reads it.
     */
    private List<CardBindInfo> otherPayChannels;

    /**
     * Hidden together with the add-card row when the quickPay control is "1".
     */
    private TextView quickPayText;
    // 标题栏
    private TextView titleText;
    // 交通券单价
    TextView bottomMoneyText;
    // 添加银行卡
    private RelativeLayout payAddCardLayout;
    // 支付宝支付
    private RelativeLayout alipayLayout;
    // 微信支付
    private RelativeLayout wechatPayLayout;
    // 银联便捷支付
    private RelativeLayout unionPayLayout;
    // 开启支付页数据集合
    PayHome payHome;
    // 订单金额
    TextView totalMoneyText;
    // 支付优惠后交通券价格
    TextView actualMoneyText;
    // 优惠后总价格
    TextView totalPriceText;
    // 订单的超时时间
    private TextView lastTimeText2;
    // 订单编号
    TextView orderNumText;
    // 发车始发地
    TextView startTimeText;
    // 票信息
    TextView ticketInfoText;
    // 票数量
    TextView ticketCountText;
    // 交通券优惠劵
    TextView couponText;
    // 其他支付方式
    private LinearLayout otherPayLayout;
    /**
     * Opens the non-card channel list. applyPayControl hides it only when both alipay and unionPay
     * are "1".
     */
    private RelativeLayout selectOtherPayLayout;
    // 订单超时时间
    private TextView lastTimeText;
    // 立即支付
    TextView payNowButton;
    // 温馨提示
    TextView warningText;
    /**
     * The titles of all discount activities, each followed by a space, shown in the warning line.
     * It is only ever appended to.
     */
    String couponNotice = "";
    /**
     * Filled from the "orderNo" extra in initViews and sent with almost every request and every
     * screen started from here.
     */
    String orderNo = "";
    String hid = "";
    String produceType = "";

    /**
     * The last payType extra from onNewIntent. It is also passed to queryPayResult as its mode,
     * from onNewIntent and from onPayRedirect.
     */
    private int payType = 0;
    /**
     * True only after queryBankCards has loaded the full list. A card that comes from binding, a
     * state check or a new-card intent clears it, so the next add-card click fetches the list
     * again.
     */
    boolean hasBankCardList = false;
    /**
     * A scratch flag reused by the discount-matching loops, whose meaning differs per loop.
     * queryPayHome resets it to false afterwards, so later searches start clean.
     */
    boolean discountApplied = false;
    /**
     * Set whenever showMessage handles an error from a request other than the pay-home one. While
     * it is true, onPayRedirect never opens the result page.
     */
    private boolean requestFailed = false;

    /**
     * While false, onPayRedirect keeps re-querying the result. It is set true by a finished
     * queryPayResult, by the poll window ending, by a first error message, or by a network error
     * while queryTask is set. onPayRedirect resets it when it consumes a final result.
     */
    boolean pollDone = false;
    // 定时器
    Handler handler = new Handler() {
        // Runs on the thread that built the activity, so queryPayResult can show the dialog and
        // start timers from there. Message 0 shows the loading dialog. Message 1 starts a poll
        // window that ticks once per second.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                loadingDialog.show();
            } else if (msg.what == 1) {
                // Example: after a return with threePayType 6 the window lasts 5000 ms. Otherwise
                // it lasts 20000 ms, about 20 ticks, before onFinish sets pollDone.
                if (threePayType == 6) {
                    pollTimer = new PollCountDownTimer(5 * 1000, 1000);
                    pollTimer.start();
                } else {
                    pollTimer = new PollCountDownTimer(20 * 1000, 1000);
                    pollTimer.start();
                }
            }
        };

    };

    /**
     * Created and registered in initViews, then used by requestWechatPay to send the payment
     * request to the WeChat app.
     */
    IWXAPI wxApi; // 微信支付接口

    /**
     * 开启支付页
     */
    public static void startPayHome(Context context, String orderno,
                                    String groupid, String groupstatus) {
        // The "yhqid" and "yhqType" keys are the ones initViews reads back into hid and
        // produceType, so both sides must use the same names.
        Intent intent = new Intent(context, PayHomeActivity.class);
        intent.putExtra("orderNo", orderno);
        intent.putExtra("yhqid", groupid);
        intent.putExtra("yhqType", groupstatus);
        context.startActivity(intent);
    }
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_payhome2);
    }

    /**
     * Binds every view, reads the launch extras, registers with WeChat and wires click handling,
     * then starts the pay-home request. That request comes last because its onPostExecute writes
     * into these views.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void initViews() {
        //初始化界面上的组件
        titleText = (TextView) findViewById(R.id.paytitletext);
        titleText.setText(getResources().getString(R.string.payhometitle));
        // Requires launch extras. With none, getExtras returns null and this line throws.
        // startPayHome always supplies them.
        orderNo = getIntent().getExtras().getString("orderNo");
        GlobalParams params = new GlobalParams();
        // 存放订单号的全局变量
        params.orderNo = orderNo;
        hid = getIntent().getExtras().getString("yhqid");
        produceType = getIntent().getExtras().getString("yhqType");
        // The API object is created without an app id, and the id is then supplied by registerApp.
        // requestWechatPay registers again just before sending.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID"); // 将应用的appId注册到微信中
        // 记录可使用的银行卡
        bankCardList = new ArrayList<CardBindInfo>();
        // 返回键
        findViewById(R.id.paytitleback).setOnClickListener(this);
        // 添加银行卡
        payAddCardLayout = (RelativeLayout) findViewById(R.id.payaddcard);
        // 支付宝支付
        alipayLayout = (RelativeLayout) findViewById(R.id.alipay);
        // 微信支付
        wechatPayLayout = (RelativeLayout) findViewById(R.id.wechatpay);
        // 银联便捷支付
        unionPayLayout = (RelativeLayout) findViewById(R.id.unionpay);
        totalMoneyText = (TextView) findViewById(R.id.pay_totalmoney);
        actualMoneyText = (TextView) findViewById(R.id.pay_actual);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        orderNumText = (TextView) findViewById(R.id.payhome_ordernum);
        startTimeText = (TextView) findViewById(R.id.payhome_starttime);
        ticketInfoText = (TextView) findViewById(R.id.Payhome_ticketinfo);
        ticketCountText = (TextView) findViewById(R.id.payhome_ticketcount);
        // 其他方式支付
        otherPayLayout = (LinearLayout) findViewById(R.id.payhome_otherpay);
        // 其他支付方式
        selectOtherPayLayout = (RelativeLayout) findViewById(R.id.selectotherpay);
        lastTimeText = (TextView) findViewById(R.id.payhomelasttime);
        lastTimeText2 = (TextView) findViewById(R.id.payhomelasttime2);
        quickPayText = (TextView) findViewById(R.id.quicktext);
        // 点击立即支付
        payNowButton = (TextView) findViewById(R.id.paynow);
        warningText = (TextView) findViewById(R.id.paymywarning);
        couponText = (TextView) findViewById(R.id.payhome_coupon);
        bankCouponTitleText = (TextView) findViewById(R.id.bankcoupontitle);
        bankCouponMoneyText = (TextView) findViewById(R.id.bankcouponmoney);
        bankCardInfoText = (TextView) findViewById(R.id.bankcardinfo);
        scrollView = (ScrollView) findViewById(R.id.payhomescrollview);
        bankIcon = (ImageView) findViewById(R.id.payhomebankicon);
        bottomMoneyText = (TextView) findViewById(R.id.bottommoney);
        // 点击支付宝支付
        alipayLayout.setOnClickListener(this);

        payAddCardLayout.setOnClickListener(this);
        // 点击微信支付
        wechatPayLayout.setOnClickListener(this);
        // 点击银联支付
        unionPayLayout.setOnClickListener(this);

        selectOtherPayLayout.setOnClickListener(this);
        payNowButton.setOnClickListener(this);

        // The other-payment block starts visible. applyPayControl can later hide individual rows
        // inside it.
        otherPayLayout.setVisibility(View.VISIBLE);

        queryPayHome(); // 创建支付界面
    }

    @Override
    public void onClickEvent(View v) {
        // The add-card row has two meanings. Without a usable selected card it opens
        // PayAddBankCardActivity. With one, it shows the card selector, first loading the full
        // list if only the pay-home binding is known.
        if (v.getId() == R.id.payaddcard) {
            if (selectedBankCard == null
                    || selectedBankCard.getCardNo() == null
                    || TextUtils.equals("", selectedBankCard.getCardNo())) {
                startActivity(new Intent(this, PayAddBankCardActivity.class)
                        .putExtra("orderNo", orderNo).putExtra("hid", hid)
                        .putExtra("produceType", produceType));
            } else {
                // Example: right after pay-home loads, bankCardList holds just the binding and
                // hasBankCardList is false, so the first click fetches the list and queryBankCards
                // shows the dialog itself.
                if (bankCardList.isEmpty() || !hasBankCardList) {
                    queryBankCards(orderNo);
                } else {
                    BankCardSelectDialog dialog = new BankCardSelectDialog(this,
                            this, bankCardList, selectedBankCard,
                            BankCardSelectDialog.MODE_SELECT);
                    dialog.show();
                }
            }
        } else if (v.getId() == R.id.paytitleback) {
            // The title back button shows the same cancel-confirmation dialog as the hardware back
            // key, with mode 1 and the order number.
            ErrorWarningDialog dialog = new ErrorWarningDialog(this,
                    "您的支付尚未完成，是否取消本次交易？", false, 1, orderNo);
            dialog.show();
        } else if (v.getId() == R.id.alipay) {
            // Ignored until pay-home data has loaded. The whole PayHome object travels to the web
            // page as an extra.
            if (payHome != null) {
                Intent intent = new Intent(this, AliPayWebActivity.class)
                        .putExtra("payHome", payHome).putExtra("hid", hid)
                        .putExtra("produceType", produceType);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.unionpay) {
            if (payHome != null) {
                startActivity(new Intent(this, UnionPayWebActivity.class)
                        .putExtra("payHome", payHome).putExtra("hid", hid)
                        .putExtra("produceType", produceType));
            }
        } else if (v.getId() == R.id.wechatpay) { // 微信支付
            // Without WeChat installed, dialog mode 3 asks whether to download it. Otherwise the
            // server is asked for the signed payment arguments.
            if (!isWeChatInstalled()) {
                ErrorWarningDialog dialog = new ErrorWarningDialog(this,
                        "您尚未安装微信，是否现在下载安装？", false, 3, null);
                dialog.show();
            } else {
                requestWechatPay(orderNo, hid, produceType);
            }
        } else if (v.getId() == R.id.selectotherpay) {
            // The channels applyPayControl listed, or a single "暂无" entry when it listed none.
            // otherPayChannels is only created in applyPayControl, after pay-home data has loaded.
            if (otherPayChannels.isEmpty()) {
                // Adding the placeholder makes the list non-empty, so later clicks reuse it. Its
                // null channel makes onCardSelected open nothing.
                CardBindInfo info = new CardBindInfo();
                info.setCardName("暂无");
                otherPayChannels.add(info);
            }
            // MODE_ALL makes onCardSelected route by the entry's bindChannel instead of indexing
            // bankCardList.
            BankCardSelectDialog dialog = new BankCardSelectDialog(this, this,
                    otherPayChannels, BankCardSelectDialog.MODE_ALL);
            dialog.show();
        } else if (v.getId() == R.id.paynow) { // 立即支付
            // pay_totalMoney is the displayed text, so it carries the "¥" prefix, for example
            // "¥12.50". onNewIntent builds the same form for payType 1.
            startActivity(new Intent(this, PayVerificationActivity.class)
                    .putExtra("bankCardList", (Serializable) bankCardList)
                    .putExtra("select_bankCardInfo", selectedBankCard)
                    .putExtra("orderNo", orderNo)
                    .putExtra("pay_totalMoney",
                            actualMoneyText.getText().toString())
                    .putExtra("hid", hid).putExtra("produceType", produceType)
                    .putExtra("isHasBankCardList", hasBankCardList)
                    .putExtra("sendVerificationFlag", "1"));
            // Uses the same bottom slide-in and slide-out animation pair as every other jump to
            // verification here.
            overridePendingTransition(R.anim.payverification_bottom_in,
                    R.anim.payverificatioin_bottom_out);
        }
    }

    /**
     * Fetches the order's payment data and fills the whole screen from it. It runs once, from
     * initViews.
     */
    public void queryPayHome() {
        new AsyncTaskBase<String>(){

            @Override
            protected Object doInBackground(String... arg0) {
                // Runs on the background thread. params[0] is the endpoint passed to execute
                // below.
                return request(arg0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog is created lazily and shared by every request in this
                // activity.
                if (loadingDialog == null)
                    loadingDialog = new LoadingDialog(PayHomeActivity.this);
                loadingDialog.show();
            }

            protected Object request(String... params) {
                RequestHandler payHomeHandler = new PayHomeApi();
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderNo", orderNo);
                map.put("hid", hid);
                map.put("produceType", produceType);
                return payHomeHandler
                        .execute(params[0], map, PayHomeActivity.this);
            }

            @Override
            protected void onPostExecute(Object data) {
                super.onPostExecute(data);
                // On null data nothing here runs and the loading dialog stays open. Closing it
                // then depends on the error callbacks, and showNetworkError does dismiss it.
                if (data != null) {
                    payHome = (PayHome) data;
                    // Runs first, because it creates otherPayChannels and the row visibility it
                    // sets must hold before the user can click.
                    applyPayControl(payHome.getPayControl()); // 设置支付控制项
                    if (payHome.getOrderTimeout() != null) {
                        // The timeout string is parsed as a count of milliseconds, so it must be a
                        // decimal number. The timer ticks once per second to refresh the countdown
                        // text.
                        orderTimer = new OrderTimeoutTimer(
                                Long.valueOf(payHome.getOrderTimeout()), 1000);
                        orderTimer.start();
                    }
                    // The server's bound card becomes the first selection. A null bind channel
                    // means no usable card, so the pay-now button is disabled.
                    selectedBankCard = payHome.getBinding();
                    // With no discount activities, all three amount views show the plain settle
                    // amount.
                    if (payHome.getActivities().isEmpty()) {
                        showSettleAmount(payHome.getSettleAmt(), totalPriceText);
                        showSettleAmount(payHome.getSettleAmt(), actualMoneyText);
                        showTotalAmount(payHome.getSettleAmt(), bottomMoneyText);
                        if (payHome.getBinding().getBindChannel() == null) {
                            payNowButton.setEnabled(false);
                            payNowButton.setBackgroundResource(R.drawable.btn_pay_shape);
                        } else {
                            bankCardInfoText
                                    .setText(payHome.getBinding().getCardName()
                                            + " "
                                            + payHome.getBinding().getCardNo());
                            bankIcon.setImageResource(BankUtils
                                    .getBankIcon(payHome.getBinding()
                                            .getBindChannel()));
                        }
                    } else {
                        // With a null bind channel, only an activity whose channel is also null
                        // can match, because TextUtils.equals treats two nulls as equal.
                        if (payHome.getBinding().getBindChannel() == null) {
                            payNowButton.setEnabled(false);
                            payNowButton.setBackgroundResource(R.drawable.btn_pay_shape);
                            // The loop does not stop at a match. Each matching activity overwrites
                            // the views, so the last match is what the user sees.
                            for (int i = 0; i < payHome.getActivities().size(); i++) {
                                if (TextUtils.equals(payHome.getBinding()
                                                .getBindChannel(), payHome
                                        .getActivities().get(i).getChannel())) {
                                    bankCouponTitleText.setText(payHome
                                            .getActivities().get(i).getTitle());
                                    showDiscount(payHome.getActivities().get(i)
                                            .getDiscount(), bankCouponMoneyText);
                                    showSettleAmount(
                                            payHome.getActivities().get(i)
                                                    .getSettleAmt(),
                                            totalPriceText);
                                    showSettleAmount(
                                            payHome.getActivities().get(i)
                                                    .getSettleAmt(),
                                            actualMoneyText);
                                    showTotalAmount(
                                            payHome.getActivities().get(i)
                                                    .getSettleAmt(),
                                            bottomMoneyText);
                                    // Records that at least one activity matched, so the fallback
                                    // below does not overwrite the discounted amounts.
                                    discountApplied = true;
                                }
                            }
                            // With no match, the undiscounted settle amount is shown.
                            if (!discountApplied) { // 没有优惠信息
                                showSettleAmount(payHome.getSettleAmt(),
                                        totalPriceText);
                                showSettleAmount(payHome.getSettleAmt(),
                                        actualMoneyText);
                                showTotalAmount(payHome.getSettleAmt(),
                                        bottomMoneyText);
                            }
                        } else {
                            bankCardInfoText
                                    .setText(payHome.getBinding().getCardName()
                                            + " "
                                            + payHome.getBinding().getCardNo());
                            bankIcon.setImageResource(BankUtils
                                    .getBankIcon(payHome.getBinding()
                                            .getBindChannel()));
                            for (int i = 0; i < payHome.getActivities().size(); i++) {
                                if (TextUtils.equals(payHome.getBinding()
                                        .getBindChannel(), payHome
                                        .getActivities().get(i).getChannel())) {
                                    bankCouponTitleText.setText(payHome
                                            .getActivities().get(i).getTitle());
                                    showDiscount(payHome.getActivities().get(i)
                                            .getDiscount(), bankCouponMoneyText);
                                    showSettleAmount(
                                            payHome.getActivities().get(i)
                                                    .getSettleAmt(),
                                            totalPriceText);
                                    showSettleAmount(
                                            payHome.getActivities().get(i)
                                                    .getSettleAmt(),
                                            actualMoneyText);
                                    showTotalAmount(
                                            payHome.getActivities().get(i)
                                                    .getSettleAmt(),
                                            bottomMoneyText);
                                    discountApplied = true;
                                }
                            }
                            if (!discountApplied) { // 没有优惠信息
                                showSettleAmount(payHome.getSettleAmt(),
                                        totalPriceText);
                                showSettleAmount(payHome.getSettleAmt(),
                                        actualMoneyText);
                                showTotalAmount(payHome.getSettleAmt(),
                                        bottomMoneyText);
                            }
                        }
                        // Cleared so that onCardSelected and the payType 2 path start their
                        // searches from false.
                        discountApplied = false;
                    }
                    // The order amount before any discount, shown in the header.
                    String amount = payHome.getOrderAmt();

                    // A coupon amount is shown as a negative value only when the server sends one.
                    // Otherwise couponText keeps its layout text.
                    if (payHome.getCouponAmt() != null) {
                        showDiscount(payHome.getCouponAmt(), couponText);
                    }

                    // Adds the bound card so that verification and the selector have at least this
                    // card before the full list is fetched.
                    if (payHome.getBinding() != null) {
                        bankCardList.add(payHome.getBinding());
                    }

                    // 显示订单金额
                    SpannableString spannableString = new SpannableString("¥"
                            + amount);
                    // "¥" is drawn at 10dp, the digits before the last three characters at 15dp,
                    // and the last three at 10dp. Example: "12.50" becomes "¥12.50", with "¥"
                    // small, "12" large and ".50" small.
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0,
                            1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), 1,
                            spannableString.length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true),
                            spannableString.length() - 3,
                            spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    totalMoneyText.setText(spannableString);
                    // Builds the warning text from every activity title, for example "A B " for
                    // two activities.
                    for (int i = 0; i < payHome.getActivities().size(); i++) {
                        couponNotice += payHome.getActivities().get(i)
                                .getTitle() + " ";
                    }
                    // The tip line is hidden when there are no activities.
                    if (payHome.getActivities().isEmpty())// 没有优惠信息
                    {
                        warningText.setText("");
                        warningText.setVisibility(View.GONE);
                    } else {
                        warningText.setText("温馨提示:" + couponNotice);
                    }
                    orderNumText.setText(payHome.getOrderNo());
                    startTimeText.setText(payHome.getStartDesc() + "出发");
                    ticketInfoText.setText(payHome.getDestination());
                    ticketCountText.setText(payHome.getCount() + "张");
                    // The dialog is closed only on this success path.
                    loadingDialog.dismiss();
                }
            }

        }.execute("https://pay.transitpay.example/payment/S/S030.do");
    }

    /**
     * 配置支付控制项
     *
     * @param control
     */
    private void applyPayControl(PayControl control) {
        // A new list on each call, so channels from an earlier load never pile up.
        otherPayChannels = new ArrayList<CardBindInfo>();
        if (control != null) {
            // "0" turns a channel on, "1" off: "1" hides WeChat and the add-card row.
            if (TextUtils.equals("1", control.getWeixin()))
                wechatPayLayout.setVisibility(View.GONE);
            // An enabled Alipay channel becomes an entry with bindChannel "0". onCardSelected
            // sends channel "0" to the Alipay page.
            if (TextUtils.equals("0", control.getAlipay())) {
                CardBindInfo info = new CardBindInfo();
                info.setCardName("支付宝支付");
                info.setBindChannel("0");
                otherPayChannels.add(info);
            }
            // An enabled UnionPay channel becomes an entry with bindChannel "1". Any channel other
            // than "0" opens the UnionPay page.
            if (TextUtils.equals("0", control.getUnionPay())) {
                CardBindInfo info = new CardBindInfo();
                info.setCardName("银联支付");
                info.setBindChannel("1");
                otherPayChannels.add(info);
            }
            // Quick pay off hides both the add-card row and its label.
            if (TextUtils.equals("1", control.getQuickPay())) {
                payAddCardLayout.setVisibility(View.GONE);
                quickPayText.setVisibility(View.GONE);
            }
            // The selector row hides only when both channels are exactly "1". Example: alipay "0"
            // with unionPay "1" keeps the row, listing Alipay alone. Missing values keep the row
            // too, and it then shows "暂无".
            if (TextUtils.equals("1", control.getUnionPay())
                    && TextUtils.equals("1", control.getAlipay()))
                selectOtherPayLayout.setVisibility(View.GONE);
        }
    }

    // 支付结果查询
    public void queryPayResult(final String orderNo, final int mode) {
        // Asks the server for the payment result of orderNo. mode decides whether the result page
        // opens or verification reopens.
        new AsyncTaskBase<String>(){

            @Override
            protected Object doInBackground(String... arg0) {
                return request(arg0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null)
                    loadingDialog = new LoadingDialog(PayHomeActivity.this);
                // The dialog is shown by posting to handler rather than directly.
                handler.sendEmptyMessage(0);
                // A poll window starts only when none is running, so repeated calls from
                // onPayRedirect do not restart the countdown.
                if (pollTimer == null) {
                    handler.sendEmptyMessage(1);
                }
            }

            protected Object request(String... params) {
                RequestHandler payResultHandler = new PayResultRequest();
                Map<String, String> map = new HashMap<String, String>();
                // params[1] is the orderNo argument passed to execute.
                map.put("orderNo", params[1]);
                return payResultHandler.execute(params[0], map,
                        PayHomeActivity.this);
            }

            @Override
            protected void onPostExecute(Object data) {
                super.onPostExecute(data);
                if (data != null) {
                    payResult = (PayResult) data;
                    LogUtils.d(getClass(), "支付结果：" + payResult.toString());
                    if (payResult != null) {
                        // The order number and paid amount are taken from the screen, not from the
                        // server reply.
                        payResult.setOrderNo(PayHomeActivity.this.orderNo);
                        payResult.setPay_actual(actualMoneyText.getText()
                                .toString());
                        // A null code is treated as a user cancel. So is code "2" in mode 0.
                        if (payResult.getCode() == null) {
                            Toast.makeText(getApplicationContext(), "取消支付",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // mode is the payType passed in. 0 opens the result page unless the
                            // code is "2". Any other mode reopens verification with the current
                            // selection, kept as otherBankCard.
                            if (mode == 0) {
                                if (TextUtils
                                        .equals("2", payResult.getCode())) {
                                    Toast.makeText(getApplicationContext(),
                                            "取消支付", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Replaces the displayed amount set just above with the
                                    // pay-home settle amount before the result page opens.
                                    payResult.setPay_actual(payHome
                                            .getSettleAmt());
                                    startActivity(new Intent(
                                            PayHomeActivity.this,
                                            PayResultActivity.class).putExtra(
                                            "payResult", payResult));
                                }
                            } else {
                                // Any nonzero mode sends the user back to verification with the
                                // current card and list.
                                otherBankCard = selectedBankCard;
                                startActivity(new Intent(
                                        PayHomeActivity.this,
                                        PayVerificationActivity.class)
                                        .putExtra("bankCardList",
                                                (Serializable) bankCardList)
                                        .putExtra("select_bankCardInfo",
                                                selectedBankCard)
                                        .putExtra("orderNo", orderNo)
                                        .putExtra("hid", hid)
                                        .putExtra("produceType", produceType)
                                        .putExtra("isHasBankCardList",
                                                hasBankCardList)
                                        .putExtra("sendVerificationFlag", "1"));
                                overridePendingTransition(
                                        R.anim.payverification_bottom_in,
                                        R.anim.payverificatioin_bottom_out);
                            }
                        }
                        // Every non-null reply ends polling. pollDone sends the next onPayRedirect
                        // to its final branch, and the timer is cancelled.
                        loadingDialog.dismiss();
                        pollDone = true;
                        if (pollTimer != null) {
                            pollTimer.cancel();
                        }
                    }
                }
            }

        }.execute("https://pay.transitpay.example/payment/S/S034.do", orderNo);
    }

    // 查询银行卡列表
    public void queryBankCards(String orderNo) {
        // Loads every card usable for the order, then opens the selector on the result.
        new AsyncTaskBase<String>(){

            @Override
            protected Object doInBackground(String... arg0) {
                return request(arg0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PayHomeActivity.this);
                }
                loadingDialog.show();
            }

            protected Object request(String... params) {
                RequestHandler bankCardHandler = new BankCardListRequest();
                Map<String, String> map = new HashMap<String, String>();
                // params[1] is the order number, and params[0] the endpoint.
                map.put("orderNo", params[1]);
                return bankCardHandler.execute(params[0], map,
                        PayHomeActivity.this);
            }

            @Override
            protected void onPostExecute(Object data) {
                super.onPostExecute(data);
                if (data != null) {
                    // Replaces the list as a whole. hasBankCardList makes later add-card clicks
                    // open the dialog without another request.
                    bankCardList = (List<CardBindInfo>) data;
                    hasBankCardList = true;
                    // The current selection is passed so the dialog can mark it. The chosen
                    // position then indexes this same list in onCardSelected.
                    BankCardSelectDialog dialog = new BankCardSelectDialog(
                            PayHomeActivity.this, PayHomeActivity.this,
                            bankCardList, selectedBankCard,
                            BankCardSelectDialog.MODE_SELECT);
                    dialog.show();
                    loadingDialog.dismiss();
                }
            }

        }.execute("https://pay.transitpay.example/payment/S/S039.do?", orderNo);
    }

    // 请求获取用于微信支付的参数信息
    public void requestWechatPay(final String orderNo, final String hid, final String produceType) {
        // Fetches signed WeChat payment arguments for the order and hands them to the WeChat app.
        new AsyncTaskBase<String>(){

            @Override
            protected Object doInBackground(String... arg0) {
                return request(arg0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null)
                    loadingDialog = new LoadingDialog(PayHomeActivity.this);
                loadingDialog.show();
            }

            // params[1] to params[3] follow the order of the execute arguments: orderNo, hid,
            // produceType.
            protected Object request(String... params) {
                RequestHandler wechatHandler = new WeChatArgApi();
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderNo", params[1]);
                map.put("hid", params[2]);
                map.put("produceType", params[3]);
                return wechatHandler.execute(params[0], map,
                        PayHomeActivity.this);
            }

            @Override
            protected void onPostExecute(Object data) {
                super.onPostExecute(data);

                if (data != null) {
                    // Every signing field comes from the server reply. Only the app id is set
                    // locally.
                    wechatArg = (GetWeChatArg) data;
                    // 开始转向微信支付
                    final PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = wechatArg.getPartnerid();
                    req.prepayId = wechatArg.getPrepayid();
                    req.packageValue = wechatArg.getPackageName();
                    req.nonceStr = wechatArg.getNoncestr();
                    req.timeStamp = wechatArg.getTimestamp();
                    req.sign = wechatArg.getSign();
                    wxApi.registerApp("YOUR_WECHAT_APP_ID"); // 将该app注册到微信
                    // sendReq passes the request to the WeChat app. Nothing in this method waits
                    // for the payment outcome.
                    wxApi.sendReq(req);
                    loadingDialog.dismiss();
                }
            }

        }.execute("https://pay.transitpay.example/payment/S/S038.do", orderNo, hid, produceType);
    }

    // 卡绑定的接口
    public void queryBindingCard() {
        // Binds pendingBankCard to the order and, on success, opens verification with the card the
        // server returns.
        new AsyncTaskBase<String>() {
            @Override
            protected Object doInBackground(String... arg0) {
                return request(arg0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PayHomeActivity.this);
                }
                loadingDialog.show();
            }

            // Runs off the main thread and reads the orderNo field and pendingBankCard directly,
            // so pendingBankCard must already be set, as onNewIntent does for payType 3.
            protected Object request(String... params) {
                RequestHandler bindCardHandler = new BindCardApi();
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderNo", orderNo);
                map.put("payChannel", pendingBankCard.getBindChannel());
                map.put("cardNo", pendingBankCard.getCardNo());
                return bindCardHandler.execute(params[0], map,
                        PayHomeActivity.this);
            }

            @Override
            protected void onPostExecute(Object arg0) {
                super.onPostExecute(arg0);
                if (arg0 != null) {
                    // The server's copy of the card becomes the selection. bankCardList is left as
                    // it was.
                    selectedBankCard = (CardBindInfo) arg0;
                    // Cleared so that the next add-card click fetches the list again, including
                    // the newly bound card.
                    hasBankCardList = false;
                    startActivity(new Intent(PayHomeActivity.this,
                            PayVerificationActivity.class).putExtra("bankCardList", (Serializable) bankCardList)
                            .putExtra("select_bankCardInfo", selectedBankCard).putExtra("orderNo", orderNo)
                            .putExtra("pay_totalMoney", actualMoneyText.getText().toString())
                            .putExtra("hid", hid).putExtra("produceType", produceType)
                            .putExtra("isHasBankCardList", hasBankCardList).putExtra("sendVerificationFlag", "1"));
                    overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
                    loadingDialog.dismiss();
                }
            }

        }.execute("https://pay.transitpay.example/payment/S/S041.do");
    }

    // 查询银行卡状态
    public void queryCardState(final String cardNo, final String payChannel, final String orderNo) {
        // Asks the server for the state of one card, and opens verification only when the card is
        // usable.
        new AsyncTaskBase<String>() {

            @Override
            protected Object doInBackground(String... arg0) {
                return request(arg0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PayHomeActivity.this);
                }
                loadingDialog.show();
            }

            // params[1] to params[3] follow the execute arguments: cardNo, payChannel, orderNo.
            protected Object request(String... params) {
                RequestHandler cardStateHandler = new CardStateApi();
                Map<String, String> map = new HashMap<String, String>();
                map.put("cardNo", params[1]);
                map.put("payChannel", params[2]);
                map.put("orderNo", params[3]);
                return cardStateHandler
                        .execute(params[0], map, PayHomeActivity.this);
            }

            @Override
            protected void onPostExecute(Object arg0) {
                super.onPostExecute(arg0);
                if (arg0 != null) {
                    // The reply replaces pendingBankCard even when the card turns out to be
                    // unusable.
                    pendingBankCard = (CardBindInfo) arg0;
                    // Only state "1" moves on to verification. Any other state just closes the
                    // dialog, and the selection stays as it was.
                    if (TextUtils.equals(pendingBankCard.getCardState(), "1")) {
                        hasBankCardList = false;
                        selectedBankCard = pendingBankCard;
                        startActivity(new Intent(PayHomeActivity.this,
                                PayVerificationActivity.class)
                                .putExtra("bankCardList",
                                        (Serializable) bankCardList)
                                .putExtra("select_bankCardInfo",
                                        selectedBankCard)
                                .putExtra("orderNo", PayHomeActivity.this.orderNo)
                                .putExtra("pay_totalMoney", actualMoneyText.getText().toString())
                                .putExtra("hid", hid).putExtra("produceType",
                                produceType).putExtra("isHasBankCardList", hasBankCardList)
                                .putExtra("sendVerificationFlag", "1"));
                        overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
                    }
                    loadingDialog.dismiss();
                }
            }

        }.execute("https://pay.transitpay.example/payment/S/S031.do", cardNo, payChannel, orderNo);
    }

    /**
     * 显示优惠券和各银行的优惠信息
     */
    public void showDiscount(String discountAmt, TextView view) {
        // Formats a discount as a negative amount with mixed text sizes.
        SpannableString spannableString = null;
        // Whole numbers get ".00" added so the last three characters are the decimals. Example:
        // "5" becomes "-¥5.00", where "-¥" is 10dp, "5" is 15dp and ".00" is 10dp.
        if (discountAmt.contains(".")) {
            spannableString = new SpannableString("-" + "¥" + discountAmt);
        } else {
            spannableString = new SpannableString("-" + "¥" + discountAmt + ".00");
        }
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 2, spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - 3, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * 显示优惠后的结算金额
     */
    public void showSettleAmount(String settleAmt, TextView view) {
        // Same layout as the header amount: "¥" small, integer part large, last three characters
        // small. No ".00" is added here. Example: "30.00" becomes "¥30.00", with "30" large.
        SpannableString spannableString = new SpannableString("¥" + settleAmt);
        spannableString
                .setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        spannableString
                .setSpan(new AbsoluteSizeSpan(15, true), 1,
                        spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
        spannableString
                .setSpan(new AbsoluteSizeSpan(10, true),
                        spannableString.length() - 3,
                        spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        view.setText(spannableString);
    }

    /**
     * 显示总价
     */
    public void showTotalAmount(String totalAmt, TextView view) {
        // The bottom bar version uses larger sizes, 16dp for the symbol and decimals and 22dp for
        // the integer part. Example: "8.80" becomes "¥8.80" with "8" at 22dp.
        SpannableString spannableString = new SpannableString("¥" + totalAmt);
        spannableString
                .setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        spannableString
                .setSpan(new AbsoluteSizeSpan(22, true), 1,
                        spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(16, true),
                spannableString.length() - 3, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        view.setText(spannableString);
    }

    /**
     * Called by BankCardSelectDialog with the picked position and the mode it was opened in.
     */
    @Override
    public void onCardSelected(int position, int mode) {
        if (mode == BankCardSelectDialog.MODE_SELECT) {
            // position indexes bankCardList, the same list the MODE_SELECT dialog was built from.
            selectedBankCard = bankCardList.get(position);
            bankCardInfoText.setText(selectedBankCard.getCardName() + " "
                    + selectedBankCard.getCardNo());
            bankIcon.setImageResource(BankUtils.getBankIcon(selectedBankCard
                    .getBindChannel()));
            // Each non-matching activity rewrites the undiscounted amounts and sets the flag true.
            // A match sets it false, so the check below returns at once with the discount shown.
            // Example: activities for channels A and B with a card on B. A writes the base
            // amounts, then B writes its discount and returns. With no activities, the earlier
            // amounts stay.
            for (CardAboutInfo info : payHome.getActivities()) {
                if (TextUtils.equals(info.getChannel(),
                        selectedBankCard.getBindChannel())) { // 此卡有优惠信息
                    bankCouponTitleText.setText(info.getTitle() + ":");
                    showDiscount(info.getDiscount(), bankCouponMoneyText);
                    showSettleAmount(info.getSettleAmt(), totalPriceText);
                    showSettleAmount(info.getSettleAmt(), actualMoneyText);
                    showTotalAmount(info.getSettleAmt(), bottomMoneyText);
                    discountApplied = false;
                } else {// 此卡没有优惠信息
                    showSettleAmount(payHome.getSettleAmt(), totalPriceText);
                    showSettleAmount(payHome.getSettleAmt(), actualMoneyText);
                    showTotalAmount(payHome.getSettleAmt(), bottomMoneyText);
                    discountApplied = true;
                }
                if (!discountApplied) { // 已找到此卡的优惠信息
                    discountApplied = true;
                    return;
                }
                discountApplied = true;
            }
        } else if (mode == BankCardSelectDialog.MODE_VIEW) {
            // do nothing
        } else if (mode == BankCardSelectDialog.MODE_ALL) { // 选择非银行卡支付方式：如微信，支付宝和银联
            // Requires loaded pay-home data and an entry with a channel, so the "暂无" placeholder
            // does nothing.
            if (payHome != null && otherPayChannels.get(position).getBindChannel() != null) {
                Intent intent = new Intent();
                // Channel "0" opens the Alipay web page, any other channel the UnionPay one. The
                // "暂无" entry has no channel and opens nothing.
                if (TextUtils.equals("0", otherPayChannels.get(position)
                        .getBindChannel())) {
                    intent.setClass(this, AliPayWebActivity.class);
                } else {
                    intent.setClass(this, UnionPayWebActivity.class);
                }
                intent.putExtra("payHome", payHome).putExtra("hid", hid)
                        .putExtra("produceType", produceType);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAddCard() {
        startActivity(new Intent(this, PayAddBankCardActivity.class).putExtra(
                "orderNo", orderNo));
    }

    /**
     * Other payment screens come back here with a payType extra, and payType picks the next step.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing payType reads as 0 through Bundle.getInt, which leads to a result query.
            payType = intent.getExtras().getInt("payType");
            // A missing threePayType also reads as 0. The catch sets -1 only if reading throws.
            try {
                threePayType = intent.getExtras().getInt("threePayType");
                // Value 6 sets resultShown, which stops error toasts and result-page launches from
                // this activity.
                if (threePayType == 6) {
                    resultShown = true;
                }
            } catch (Exception e) {
                threePayType = -1;
            }
            // payType 1 shows the new card, then jumps straight to verification with the amount
            // that applies to it.
            if (payType == 1) { // 选择新卡快速支付
                hasBankCardList = false;
                selectedBankCard = (CardBindInfo) intent.getExtras().get(
                        "cardBindInfo");
                // Numbers longer than 10 characters show only their last four. Example: a 16-digit
                // number ending in 4321 shows as "name (4321)".
                if (selectedBankCard.getCardNo().length() > 10)
                    bankCardInfoText.setText(selectedBankCard.getCardName()
                            + " (" + selectedBankCard.getCardNo().substring(selectedBankCard.getCardNo().length() - 4) + ")");
                else
                    bankCardInfoText.setText(selectedBankCard.getCardName()
                            + " " + selectedBankCard.getCardNo());
                bankIcon.setImageResource(BankUtils.getBankIcon(selectedBankCard.getBindChannel()));
                // Needs payHome to be loaded. A matching activity replaces the settle amount. The
                // loop does not stop, so the last match wins.
                String amount = "¥" + payHome.getSettleAmt(); // 默认显示交通券的价格
                for (int i = 0; i < payHome.getActivities().size(); i++) {
                    if (TextUtils.equals(selectedBankCard.getBindChannel(),
                            payHome.getActivities().get(i).getChannel())) {
                        amount = "¥";
                        amount += payHome.getActivities().get(i).getSettleAmt();
                    }
                }
                startActivity(new Intent(this, PayVerificationActivity.class)
                        .putExtra("bankCardList", (Serializable) bankCardList)
                        .putExtra("select_bankCardInfo", selectedBankCard)
                        .putExtra("orderNo", orderNo)
                        .putExtra("pay_totalMoney", amount).putExtra("hid", hid)
                        .putExtra("produceType", produceType)
                        .putExtra("isHasBankCardList", hasBankCardList)
                        .putExtra("sendVerificationFlag", "1"));
                overridePendingTransition(R.anim.payverification_bottom_in,
                        R.anim.payverificatioin_bottom_out);
            } else if (payType == 0) {
                // payType 0 polls the result in mode 0, which opens the result page unless the
                // user cancelled.
                LogUtils.d(getClass(), "获取订单支付结果");
                queryPayResult(orderNo, payType);
            } else if (payType == 2) { // 修改卡
                // payType 2 takes the selection, list and loaded flag back from the card-change
                // screen.
                if (intent != null) {
                    selectedBankCard = (CardBindInfo) intent.getExtras().get(
                            "select_bankCardInfo");
                    bankCardList = (List<CardBindInfo>) intent.getExtras().get(
                            "bankcardlist");
                    hasBankCardList = intent.getExtras().getBoolean(
                            "isHasBankCardList");
                }
                // With no card, pay-now is disabled and the method returns before the final enable
                // check.
                if (selectedBankCard == null) {
                    payNowButton.setEnabled(false);
                    payNowButton.setBackgroundResource(R.drawable.btn_pay_shape);
                    return;
                } else {
                    payNowButton.setEnabled(true);
                    payNowButton.setBackgroundResource(R.drawable.btn_pay_selector);
                }
                if (selectedBankCard.getCardNo().length() > 10)
                    bankCardInfoText.setText(selectedBankCard.getCardName()
                            + " (" + selectedBankCard.getCardNo().substring(selectedBankCard.getCardNo().length() - 4) + ")");
                else
                    bankCardInfoText.setText(selectedBankCard.getCardName()
                            + " " + selectedBankCard.getCardNo());
                bankIcon.setImageResource(BankUtils.getBankIcon(selectedBankCard.getBindChannel()));
                // Same search as in onCardSelected: the first activity for the card's channel wins and
                // ends the method. With no match, the undiscounted amounts remain shown.
                for (CardAboutInfo info : payHome.getActivities()) {
                    if (TextUtils.equals(info.getChannel(),
                            selectedBankCard.getBindChannel())) { // 此卡有优惠信息
                        bankCouponTitleText.setText(info.getTitle() + ":");
                        showDiscount(info.getDiscount(), bankCouponMoneyText);
                        showSettleAmount(info.getSettleAmt(), totalPriceText);
                        showSettleAmount(info.getSettleAmt(), actualMoneyText);
                        showTotalAmount(info.getSettleAmt(), bottomMoneyText);
                        discountApplied = false;
                    } else {// 此卡没有优惠信息
                        showSettleAmount(payHome.getSettleAmt(), totalPriceText);
                        showSettleAmount(payHome.getSettleAmt(), actualMoneyText);
                        showTotalAmount(payHome.getSettleAmt(), bottomMoneyText);
                        discountApplied = true;
                    }
                    if (!discountApplied) { // 已找到此卡的优惠信息
                        discountApplied = true;
                        return;
                    }
                    discountApplied = true;
                }
            } else if (payType == 3) {
                // payType 3: the card is kept in pendingBankCard because queryCardState and
                // queryBindingCard both read it.
                pendingBankCard = (CardBindInfo) intent.getExtras().get(
                        "cardBindInfo");
                // Channel "2" cards have their state checked first. Every other channel is bound
                // directly.
                if (TextUtils.equals(pendingBankCard.getBindChannel(), "2")) {
                    queryCardState(pendingBankCard.getCardNo(),
                            pendingBankCard.getBindChannel(), orderNo);
                } else {
                    queryBindingCard();
                }
            } else if (payType == 5)
            {
                // payType 5 closes this screen. payType 4 changes nothing, though pay-now is still
                // updated below.
                finish();
            } else if (payType == 4)
            {

            }
        } else {
            // With a null intent, a result query runs with the previous payType.
            queryPayResult(orderNo, payType);
        }

        // Every branch that does not return enables pay-now when the selected card has a non-empty
        // number.
        if (selectedBankCard != null && selectedBankCard.getCardNo() != null
                && !TextUtils.equals("", selectedBankCard.getCardNo())) {
            payNowButton.setEnabled(true);
            payNowButton.setBackgroundResource(R.drawable.btn_pay_selector);
        }
    }

    /**
     * Called with a server message and the URL of the request that produced it.
     */
    @Override
    public void showMessage(final String msg, String url) {
        // The pay-home request's URL contains "030.do". Every other request's message is treated
        // as final: the first one is shown, resultShown and pollDone are set, and requestFailed
        // always is.
        if (!url.contains("030.do")) {
            if (!resultShown) {
                super.showMessage(msg, url);
                // Called on the request's background thread: the toast is made on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PayHomeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                resultShown = true;
                pollDone = true;
            }
            // Stops any running task so no later reply acts on the failed flow.
            if (queryTask != null) {
                queryTask.cancel(true);
            }
            requestFailed = true;
        } else {
            // Errors from the pay-home request go to messageHandler instead, with arg1 1 and the
            // message and order number in the bundle.
            Message message = Message.obtain();
            message.arg1 = 1;
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            bundle.putString("orderNo", orderNo);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Splits on the pay-home URL the same way as showMessage.
     */
    @Override
    public void showNetworkError(String url) {
        if (!url.contains("030.do")) {
            super.showNetworkError(url);
            // pollDone is set only when a task exists to cancel.
            messageHandler.sendEmptyMessage(1);
            if (queryTask != null) {
                pollDone = true;
                queryTask.cancel(true);
            }
        } else {
            Message message = Message.obtain();
            message.arg1 = 1;
            Bundle bundle = new Bundle();
            bundle.putString("msg", "请检查网络");
            bundle.putString("orderNo", orderNo);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }
        // Runs for both kinds of request, because their success paths are the only other places
        // the dialog is dismissed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives redirect results and drives result polling.
     */
    @Override
    public void onPayRedirect(final Object result, final String url) {
        super.onPayRedirect(result, url);
        // While polling is still open, the delivering thread waits 2 seconds and then asks for the
        // result again. The chain ends once queryPayResult completes, the poll window ends, or an
        // error sets pollDone.
        if (!pollDone) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            queryPayResult(orderNo, payType);
        } else {
            // The final branch resets the flag and the timer so that a later payment can start
            // polling afresh.
            pollDone = false;
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }
            // The redirect result must be a JSON string shaped like PayResult. The order number
            // and amount are then taken from the screen.
            payResult = JSON.parseObject((String) result, PayResult.class);
            payResult.setOrderNo(orderNo);
            payResult.setPay_actual(actualMoneyText.getText().toString());
            // The result page opens at most once per resultShown cycle, and never after a request
            // error.
            if (!resultShown && !requestFailed) {
                startActivity(new Intent(PayHomeActivity.this,
                        PayResultActivity.class).putExtra("payResult",
                        payResult));
                resultShown = true;
            }
            loadingDialog.dismiss();
        }
    }

    /**
     * The back key always shows the cancel-confirmation dialog and consumes the event. Other keys
     * keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ErrorWarningDialog dialog = new ErrorWarningDialog(this,
                    "您的支付尚未完成，是否取消本次交易？", false, 1, orderNo);
            dialog.show();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Calls finish on every activity in activityStack. The order timeout uses this to close the
     * whole payment flow.
     */
    public void finishAll() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activityRecord = iterator.next();
            activityRecord.finish();
        }
    }

    /**
     * Cancels the order countdown so its onFinish cannot close the flow after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderTimer != null)
            orderTimer.cancel();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 判断手机是否安装微信
     */
    public boolean isWeChatInstalled() {
        // Scans the installed packages for WeChat's package name. The first match returns true.
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (PackageInfo pi : packs) {
            if (TextUtils.equals("com.tencent.mm", pi.packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Bounds one result-polling window. onTick only logs a running count.
     */
    public class PollCountDownTimer extends CountDownTimer {
        private int tickCount;

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public PollCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("轮询", "=========================" + tickCount++);
        }

        @Override
        public void onFinish() {
            // Marks polling done, so the next onPayRedirect stops re-querying and takes the
            // final-result branch.
            pollDone = true;
            if (queryTask != null) {
                queryTask.cancel(true);
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Cleared so that the next queryPayResult starts a new window.
            pollTimer = null;
        }
    }

    /**
     * Shows the order's remaining time and ends the payment flow when it runs out.
     */
    class OrderTimeoutTimer extends CountDownTimer {
        public OrderTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long lastTime = millisUntilFinished / 1000;
            // 将支付剩余的时间显示给UI
            String time = (lastTime / 60 + "分" + lastTime % 60 + "秒");
            // Seconds are not zero-padded. Example: 125000 ms left gives 125 s, shown as "2分5秒" in
            // both labels.
            lastTimeText.setText(time);
            lastTimeText2.setText(time);
        }

        @Override
        public void onFinish() {
            // 到达时间支付就没了
            Toast.makeText(getApplicationContext(), "订单超时！",
                    Toast.LENGTH_LONG).show();
            // Reports the timeout through PayResultActivity.resultHandler, then finishes every
            // stacked activity.
            PayResultActivity.resultHandler.onOrderTimeout(PayHomeActivity.this, orderNo);
            finishAll();
        }
    }

}
