/*
 * Robolectric tests of the pay flow against the replacement server. Each test starts from the pay
 * home that opens after a one-passenger order is submitted. From there it drives card binding, web
 * payment pages and result pages by clicking views and passing started intents on by hand. The
 * helpers keep the pay home's controller and activity in static fields, and other test classes
 * reuse them, so payHomeOfASubmittedOrder must run before any helper that touches pay or home.
 * Intents go through a Parcel to mimic real delivery, web pages are fetched over real connections,
 * and the main looper is moved forward by hand wherever a timer decides the outcome.
 */
package com.garrefen.paysdk.activity;

import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.next;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.until;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.http.HttpRequester;
import com.garrefen.paysdk.view.KeyBoardView;
import com.garrefen.paysdk.view.dialog.ErrorWarningDialog;
import com.jalmevik.library.boat.activity.LinkManOptionActivityTest;
import com.jalmevik.library.boat.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import replacement.ReplacementServer;

/** Paying an order and adding a card, from the pay home the order form opens after submit. */
@RunWith(RobolectricTestRunner.class)
public class PayHomeActivityTest {

    /**
     * Package-visible so tests in this package can bind the same numbers through the helpers.
     */
    static final String ICBC_DEBIT = "6222021234567894";
    static final String UNIONPAY_DEBIT = "6225881234567898";
    /**
     * Indexed by digit: KEYS[c - '0'] is the on-screen key for character c.
     */
    private static final int[] KEYS = {R.id.keyboardnum_0, R.id.keyboardnum_1, R.id.keyboardnum_2, R.id.keyboardnum_3,
            R.id.keyboardnum_4, R.id.keyboardnum_5, R.id.keyboardnum_6, R.id.keyboardnum_7, R.id.keyboardnum_8, R.id.keyboardnum_9};
    /**
     * Static so the helpers and other test classes share the pay home from the latest
     * payHomeOfASubmittedOrder; each call replaces both fields.
     */
    static ActivityController<PayHomeActivity> home;
    static PayHomeActivity pay;

    @Before
    public void submittedOrder() throws Exception {
        payHomeOfASubmittedOrder();
    }

    /** The logged-in order form of tomorrow's first 海口-海安港 sailing, one passenger submitted: its pay home. */
    public static PayHomeActivity payHomeOfASubmittedOrder() throws Exception {
        Activity order = LinkManOptionActivityTest.loggedInOrderForm();
        View passengers = order.findViewById(com.jalmevik.library.boat.R.id.activity_order_redact_linkman_ll);
        passengers.performClick();
        // Peeked before next takes it, since receiveResult needs the same intent that started the
        // picker.
        Intent toPicker = shadowOf(order).peekNextStartedActivity();
        Activity picker = next(order);
        ListView lv = picker.findViewById(com.jalmevik.library.boat.R.id.activity_link_man_option_lv);
        // Waits until the passenger list has loaded both entries from the server, then picks the
        // first.
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(0, null, lv).performClick();
        picker.findViewById(com.jalmevik.library.boat.R.id.activity_link_man_option_affirm_ll_btn).performClick();
        // Activities here get no results on their own, so the picker's result is passed to the
        // order form by hand; without it the form would submit no passenger.
        shadowOf(order).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        order.findViewById(com.jalmevik.library.boat.R.id.submit_ll).performClick();
        until(() -> shadowOf(order).peekNextStartedActivity() != null);
        // The pay home is built from the intent the submit started, sent through a Parcel so its
        // extras arrive as a real delivery would give them.
        home = Robolectric.buildActivity(PayHomeActivity.class, parcel(shadowOf(order).getNextStartedActivity())).setup().visible();
        pay = home.get();
        // setup alone does not set payHome; the wait shows it is filled in later, once loading has
        // finished.
        until(() -> pay.payHome != null);
        return pay;
    }

    /**
     * Writes the intent to a Parcel and reads a new one back from position 0, so only what
     * survives parceling reaches the receiving activity.
     */
    static Intent parcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** The pay home is singleTask: the intent from gets to it through onNewIntent. */
    static void backHome(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the page went anywhere but the pay home.
        assertEquals(PayHomeActivity.class.getName(), intent.getComponent().getClassName());
        // newIntent on the stored controller delivers through onNewIntent to the pay home that
        // already exists, instead of building a second one.
        home.newIntent(parcel(intent));
    }

    static void keys(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Accepts only the digits 0-9; any other character would index outside KEYS.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types cardNo on the add-card page the pay home has just started; the content page it leads to, filled with a phone. */
    static Activity addCardContent(Activity from, String cardNo) throws Exception {
        // Requires that from has just started the add-card page. The card number goes in through
        // the on-screen keys, not through text entry.
        Activity add = next(from);
        keys(add, cardNo);
        add.findViewById(R.id.payaddcardnext).performClick();
        until(() -> shadowOf(add).peekNextStartedActivity() != null);
        Activity content = next(add);
        // The focused field is the one the on-screen keys fill, so the phone field must be focused
        // before typing.
        content.findViewById(R.id.addcontentphoneno).requestFocus();
        // This phone's last four, 8000, are what the verification page later shows in its prompt.
        keys(content, "13800138000");
        content.findViewById(R.id.addbankcardcommit).performClick();
        return content;
    }

    /** Binds the ICBC debit card from the pay home: the pay home then opens the verification page with it. */
    static Activity addCard() throws Exception {
        // Starts from the add-card row of the pay home with ICBC_DEBIT. The content page goes back
        // to the pay home, and the pay home then starts the verification page that this method
        // returns.
        pay.findViewById(R.id.payaddcard).performClick();
        Activity content = addCardContent(pay, ICBC_DEBIT);
        until(() -> shadowOf(content).peekNextStartedActivity() != null);
        backHome(content);
        return next(pay);
    }

    /** Once the code's resend wait is over, opens the verification page's card picker: its list. */
    static ListView pickCard(Activity verify) throws Exception {
        // resendCodeTimer is set only once the code request has been answered. Idling 91 s of
        // virtual time then outlasts the resend wait, so the picker button is enabled by the time
        // the assert runs.
        until(() -> ((PayVerificationActivity) verify).resendCodeTimer != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertTrue(verify.findViewById(R.id.vcodeselectcard).isEnabled());
        verify.findViewById(R.id.vcodeselectcard).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof com.garrefen.paysdk.view.dialog.BankCardSelectDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The list lives in the picker dialog, not in the activity, and the dialog's root view
        // also holds the add-new-card row.
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_selectcard);
    }

    /** The browser: loads url from the server. */
    static String browse(String url) throws Exception {
        URL u = new URL(url);
        // Rebuilds the URL with the multi-argument URI constructor, which quotes illegal
        // characters such as spaces in the path and query; toASCIIString escapes non-ASCII text
        // too, so URL.openStream accepts it. Any fragment is dropped.
        try (InputStream in = new URL(new URI(u.getProtocol(), u.getHost(), u.getPath(), u.getQuery(), null).toASCIIString()).openStream()) {
            // Reads the whole body and decodes it as UTF-8.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The browser reaches the page's return URL. */
    static void returnTo(Activity page, int webViewId, String url) {
        WebView web = page.findViewById(webViewId);
        // Hands url to the page's WebViewClient as a page start, without loading anything, just as
        // a browser reaching that address would.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    @Test
    public void paysByCardWithTheSmsCodeAndTheResultStaysPending() throws Exception {
        // The total of the one-passenger order, which confirms the pay home has loaded the order
        // before any card is bound.
        assertEquals("¥45.00", text(pay, R.id.pay_totalmoney));
        Activity verify = addCard();
        // The prompt ends with the tail of the phone typed on the content page.
        assertEquals("请输入短信验证码(手机尾号8000)", text(verify, R.id.payverifactionphoneno));
        // start returns the running server, and the test reads from it the code generated for that
        // phone and purpose.
        ReplacementServer server = ReplacementServer.start();
        // the server has sent the code before it answers: type it once the page has the answer
        until(() -> ((PayVerificationActivity) verify).resendCodeTimer != null);
        keys(verify, server.smsCode("13800138000", "pay"));
        // payWaitTimer being set means the code was accepted and result polling has begun.
        until(() -> ((PayVerificationActivity) verify).payWaitTimer != null);
        // the gateway never completes a card payment: the page polls the result for 20 s, then shows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        until(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity result = next(verify);
        // A payment still pending is shown with the failure button rather than the success one,
        // and the order number carries over.
        assertEquals(View.VISIBLE, result.findViewById(R.id.payfail_btn).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.paysuccess_btn).getVisibility());
        assertEquals(pay.orderNo, text(result, R.id.payresultorderno));
    }

    @Test
    public void paidOnTheAlipayPageTheResultShowsSuccessAndViewOrderOpensTheOrderDetail() throws Exception {
        pay.findViewById(R.id.alipay).performClick();
        Activity ali = next(pay);
        WebView web = ali.findViewById(R.id.wb_alipay);
        // Fetching the page's URL makes the server see the page visited. markPaid then records the
        // order as paid before the page reaches its return address, so the pay home's check finds
        // it paid.
        browse(shadowOf(web).getLastLoadedUrl());
        ReplacementServer.markPaid(pay.orderNo);
        returnTo(ali, R.id.wb_alipay, "http://pay.payservice.example/payment/alipay/aliPay.do?orderNo=" + pay.orderNo);
        backHome(ali);
        until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity result = next(pay);
        assertEquals("支付成功!", text(result, R.id.payresultprompt));
        assertEquals("支付宝", text(result, R.id.payresultbankname));
        result.findViewById(R.id.checkorderdetail_success).performClick();
        // The result page goes through an in-between activity, which starts the order detail with
        // the order number under ORDER_ORDERID.
        Activity trans = next(result);
        Intent detail = shadowOf(trans).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pay.orderNo, detail.getStringExtra("ORDER_ORDERID"));
    }

    /** UnionPay left unpaid ends in the gateway's message; WeChat, absent here, offers its download page. */
    @Test
    public void unpaidUnionPayShowsTheGatewayMessageAndWeChatOffersItsDownload() throws Exception {
        pay.findViewById(R.id.unionpay).performClick();
        Activity union = next(pay);
        String page = shadowOf((WebView) union.findViewById(R.id.wb_alipay)).getLastLoadedUrl();
        // The UnionPay page is loaded over https, and its body carries this order's number.
        assertTrue(page.startsWith("https://") && browse(page).contains(pay.orderNo));
        returnTo(union, R.id.wb_alipay, "http://pay.gateway.example/payment/unionPayment/dealFrontRcvMsg.do?orderNo=" + pay.orderNo);
        backHome(union);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        assertEquals("订单尚未支付！", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        // An unpaid order only shows the gateway's message; the pay home starts nothing.
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // No WeChat app is installed under Robolectric, so a dialog offers the download, and OK
        // starts a chooser whose wrapped intent opens the download page.
        pay.findViewById(R.id.wechatpay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未安装微信，是否现在下载安装？", text(dialog, R.id.tv_msg));
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        assertEquals("http://weixin.qq.com/m", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    /** A UnionPay card goes through the authorization page; the cards bound are offered on the pay screen. */
    @Test
    public void addsCardsThroughTheAuthorizationPageAndOffersThemOnThePayScreen() throws Exception {
        Activity verify = addCard();
        // Binding the first card also makes it the pay home's selected card.
        assertEquals("工商银行储蓄卡 (7894)", text(pay, R.id.bankcardinfo));
        ListView bound = pickCard(verify);
        // Choosing the only bound card in the picker keeps the same phone on the verification
        // page.
        bound.getAdapter().getView(0, null, bound).performClick();
        assertEquals("请输入短信验证码(手机尾号8000)", text(verify, R.id.payverifactionphoneno));
        pickCard(verify).getRootView().findViewById(R.id.addnewbankcard).performClick();
        Activity content = addCardContent(verify, UNIONPAY_DEBIT);
        // After commit this card's content page starts the authorization web page, and that page
        // returns to the pay home only once it reaches its return address.
        Activity authorization = next(content);
        WebView web = authorization.findViewById(R.id.authorizationwv);
        browse(shadowOf(web).getLastLoadedUrl());
        returnTo(authorization, R.id.authorizationwv,
                "http://pay.payservice.example/payment/unionPayment/dealFrontRcvMsg.do?orderNo=" + pay.orderNo);
        backHome(authorization);
        until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity verify2 = next(pay);
        // The new card comes back selected on a second verification page.
        assertEquals("招商银行储蓄卡 (7898)", text(verify2, R.id.payverificationbankname));

        // Closing the second verification page returns to the pay home through onNewIntent.
        verify2.findViewById(R.id.btn_closepay).performClick();
        backHome(verify2);
        pay.findViewById(R.id.payaddcard).performClick();
        // With cards bound, the add-card row opens a picker of the bound cards, not the add-card
        // page. It lists both, and picking the first selects it again.
        until(() -> ShadowDialog.getLatestDialog() instanceof com.garrefen.paysdk.view.dialog.BankCardSelectDialog);
        ListView cards = ShadowDialog.getLatestDialog().findViewById(R.id.lv_selectcard);
        assertEquals(2, cards.getAdapter().getCount());
        cards.getAdapter().getView(0, null, cards).performClick();
        assertEquals("工商银行储蓄卡 (7894)", text(pay, R.id.bankcardinfo));
    }

    /** The card payment polls the result until the wait ends: paid meanwhile, the poll ends in success at once. */
    @Test
    public void aCardPaymentPaidWhilePollingEndsInSuccess() throws Exception {
        Activity verify = addCard();
        ReplacementServer server = ReplacementServer.start();
        until(() -> ((PayVerificationActivity) verify).resendCodeTimer != null);
        keys(verify, server.smsCode("13800138000", "pay"));
        until(() -> ((PayVerificationActivity) verify).payWaitTimer != null);
        // The order is marked paid during the polling wait, so the poll finds it paid and the
        // result opens without any virtual time being moved forward.
        ReplacementServer.markPaid(pay.orderNo);
        until(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity result = next(verify);
        assertEquals("支付成功!", text(result, R.id.payresultprompt));
        assertEquals("工商银行", text(result, R.id.payresultbankname));
    }

    /** Pay control "0" offers a channel and "1" hides it; a gateway answer coded "1" is shown and not followed. */
    @Test
    public void payControlZeroOffersAChannelOneHidesItAndAnAnswerCodedOneStopsThere() throws Exception {
        int[] rows = {R.id.wechatpay, R.id.payaddcard, R.id.selectotherpay};
        for (int row : rows) {
            assertEquals(View.VISIBLE, pay.findViewById(row).getVisibility());
        }
        // Reads the server's private data field by reflection to change its pay-control answer.
        // start returns the running instance, so the change reaches the requests that follow.
        Field data = ReplacementServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject control = ((JsonObject) data.get(ReplacementServer.start())).getAsJsonObject("gateway").getAsJsonObject("payControl");
        for (String channel : new String[]{"weixin", "alipay", "unionPay", "quickPay"}) {
            // Setting every channel to "1" hides its row, but only for a pay home that loads after
            // this point.
            control.addProperty(channel, "1");
        }
        // A second pay home built from the same intent loads the changed pay control, while pay
        // keeps the rows it built from the old one.
        PayHomeActivity hidden = Robolectric.buildActivity(PayHomeActivity.class, pay.getIntent()).setup().visible().get();
        until(() -> hidden.payHome != null);
        for (int row : rows) {
            assertEquals(View.GONE, hidden.findViewById(row).getVisibility());
        }

        pay.findViewById(R.id.payaddcard).performClick();
        Activity add = next(pay);
        // The gateway answers this number with code "1": its message appears in messageDialog and
        // no next page is started.
        keys(add, "6222021234567890");
        add.findViewById(R.id.payaddcardnext).performClick();
        until(() -> ((PayAddBankCardActivity) add).messageDialog != null);
        assertEquals("银行卡号有误，请核对！", text(((PayAddBankCardActivity) add).messageDialog, R.id.tv_msg));
        assertNull(shadowOf(add).peekNextStartedActivity());
    }

    /** Other payments list the channels pay control offers; a change of card that brings no card leaves Pay Now off. */
    @Test
    public void otherPaymentsOfferTheConfiguredChannelsAndAChangeWithoutACardKeepsPayNowOff() throws Exception {
        pay.findViewById(R.id.selectotherpay).performClick();
        ListView channels = ShadowDialog.getLatestDialog().findViewById(R.id.lv_selectcard);
        List<String> names = rows(channels, R.id.selectbankcardname);
        assertTrue(names.contains("银联支付"));
        // Choosing UnionPay among the other payments starts the UnionPay web page.
        channels.getAdapter().getView(names.indexOf("银联支付"), null, channels).performClick();
        assertEquals(UnionPayWebActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // payType 2 arrives as a new intent, which is the change of card that brings no card, so
        // Pay Now stays disabled.
        home.newIntent(new Intent(pay, PayHomeActivity.class).putExtra("payType", 2));
        assertFalse(pay.findViewById(R.id.paynow).isEnabled());

        // the dialog built on a plain FragmentActivity: OK opens the pay home
        ErrorWarningDialog dialog = new ErrorWarningDialog((FragmentActivity) pay, "您的支付尚未完成，是否取消支付？", false);
        dialog.show();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(4, shadowOf(pay).getNextStartedActivity().getIntExtra("payType", -1));
    }

    /** On the card form back asks first, the keyboard comes back after hiding, and a credit card's expiry and CVV2 go to the authorization page in the POST body. */
    @Test
    public void aCreditCardAuthorizedOnThePageSendsItsSecretsInTheBodyAndBackAsksFirst() throws Exception {
        pay.findViewById(R.id.payaddcard).performClick();
        Activity add = next(pay);
        keys(add, "6221551234567891");
        add.findViewById(R.id.payaddcardnext).performClick();
        until(() -> shadowOf(add).peekNextStartedActivity() != null);
        PayAddBankCardContentActivity content = (PayAddBankCardContentActivity) next(add);
        // A full back press, key down then key up, only asks first, so the card form stays open.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(content.isFinishing());

        KeyBoardView keyboard = content.findViewById(R.id.addcardcontentkeyboard);
        // Show, hide and show again, with a second of idle time after each so the animation
        // finishes; the keyboard must end fully shown with no translation left.
        for (boolean show : new boolean[]{true, false, true}) {
            if (show) {
                keyboard.showKeyboard();
            } else {
                keyboard.hideKeyboard();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(0f, keyboard.getTranslationY(), 0f);

        // CVV2 and phone are typed with the on-screen keys into whichever field has focus, while
        // the expiry is set directly.
        content.setExpiryDate("12/30");
        content.cvv2Edit.requestFocus();
        keys(content, "123");
        content.phoneEdit.requestFocus();
        keys(content, "13800138000");
        content.findViewById(R.id.addbankcardcommit).performClick();
        Intent authorization = shadowOf(content).peekNextStartedActivity();
        String url = authorization.getStringExtra("url");
        // Neither secret may appear in the URL; they travel only in the postData extra.
        assertFalse(url.contains("cvv2") || url.contains("validDate"));
        // Posts postData to the URL the way the authorization page's browser would, and the
        // server's page answers with the authorization success text.
        HttpURLConnection browser = (HttpURLConnection) new URL(url).openConnection();
        browser.setDoOutput(true);
        browser.getOutputStream().write(authorization.getStringExtra("postData").getBytes("UTF-8"));
        try (InputStream in = browser.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("授权成功"));
        }
        next(content);
    }

    /** A gateway reply that is not JSON, and a URL the request can't take, end as failures, not as results. */
    @Test
    public void aReplyThatIsNotJsonAndAMalformedUrlAreFailures() throws Exception {
        // post gives null both when the reply is not JSON and when the URL holds a space the
        // request cannot take, rather than handing back a result.
        assertNull(new HttpRequester().post("https://pay.gateway.example/payment/P/P011.do", null, pay));
        assertNull(new HttpRequester().post("https://pay.gateway.example/payment/S/S0 34.do", null, pay));
    }
}
