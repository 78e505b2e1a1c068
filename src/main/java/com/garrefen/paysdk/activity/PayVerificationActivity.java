/*
 * Runs the SMS-code step of a bound-card payment. On open it reads the order, amount and chosen
 * card from the launching intent, requests a code for that card, and lets the user type six digits
 * on a custom keyboard. Once six digits are in and a code request has succeeded, it submits the
 * payment. It then polls the result endpoint within a 20-second wait window and opens
 * PayResultActivity with the outcome. The card can be swapped through BankCardSelectDialog,
 * fetching the card list first if none is cached, and the request callbacks (showMessage,
 * showNetworkError, onPayRedirect) drive retries, error dialogs and the polling loop through the
 * activity's shared fields.
 */
package com.garrefen.paysdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.CardBindInfo;
import com.garrefen.paysdk.bean.PayResult;
import com.garrefen.paysdk.bean.PayVerifacation;
import com.garrefen.paysdk.callback.ActionListener;
import com.garrefen.paysdk.callback.CardSelectListener;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.callback.StringCallback;
import com.garrefen.paysdk.impl.BankCardListRequest;
import com.garrefen.paysdk.impl.PayRequest;
import com.garrefen.paysdk.impl.PayResultRequest;
import com.garrefen.paysdk.impl.VerifyCodeRequest;
import com.garrefen.paysdk.util.BankUtils;
import com.garrefen.paysdk.view.KeyBoardView;
import com.garrefen.paysdk.view.dialog.BankCardSelectDialog;
import com.garrefen.paysdk.view.dialog.CardActionDialog;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the keyboard's listener and as the card dialog's listener, so key presses and card
 * choices land directly in this activity's fields.
 */
public class PayVerificationActivity extends BaseActivity implements
        ActionListener, CardSelectListener {

    private KeyBoardView keyBoard;
    private LinearLayout codeLayout;
    private LinearLayout cardSelectLayout;
    private TextView closeButton;
    /**
     * Digits typed so far, 0 to 6 characters; its length matches the number of code boxes showing
     * a dot.
     */
    String inputCode = "";
    /**
     * The six code boxes in screen order; the box at index n shows the (n+1)th typed digit.
     */
    List<TextView> codeBoxes;
    private TextView codeBox1;
    private TextView codeBox2;
    private TextView codeBox3;
    private TextView codeBox4;
    private TextView codeBox5;
    private TextView codeBox6;
    private ImageView bankIcon;
    private TextView phoneText;
    private TextView totalText;
    private TextView bankNameText;
    TextView getCodeButton;
    /**
     * Card list used by the selection dialog; it is replaced when loadBankCards gets a non-null
     * reply.
     */
    List<CardBindInfo> bankCards;
    CardBindInfo selectedCard;
    /**
     * Reply to the code request; confirmPay echoes back its package id, submit time, binding card
     * id and request serial number, so it must be set before payment is submitted.
     */
    PayVerifacation payVerification;
    /**
     * When true and bankCards is non-empty, tapping the card row opens the dialog without another
     * request.
     */
    boolean hasBankCardList = false;
    String totalMoney;
    /**
     * True only after a code request returned a result; together with payVerification it decides
     * in onError whether six digits lead to payment or to the get-a-code-first dialog.
     */
    boolean codeSent = false;
    String orderNo;
    ResendCodeTimer resendCodeTimer;
    PayWaitTimer payWaitTimer;
    PayResult payResult;
    /**
     * Latest result-poll task, kept so the error callbacks can cancel it.
     */
    private AsyncTask payResultTask;
    /**
     * Polling flag: while it is true, an S034 redirect starts another result query. PayWaitTimer
     * clears it after 20 seconds, so the next redirect is parsed as the final result.
     */
    private boolean awaitingPayResult = true;
    String hid;
    String produceType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_payverification);
    }

    @Override
    public void initViews() {
        // Everything comes from the launching intent's extras, so the intent must carry them and
        // select_bankCardInfo must be non-null; that card's fields drive all the text below.
        hasBankCardList = getIntent().getExtras().getBoolean(
                "isHasBankCardList");
        hid = getIntent().getExtras().getString("hid");
        produceType = getIntent().getExtras().getString("produceType");
        totalMoney = getIntent().getExtras().getString("pay_totalMoney");
        bankCards = (List<CardBindInfo>) getIntent().getExtras().get(
                "bankCardList");
        selectedCard = (CardBindInfo) getIntent().getExtras().get(
                "select_bankCardInfo");
        orderNo = getIntent().getExtras().getString("orderNo");

        keyBoard = (KeyBoardView) findViewById(R.id.paykeyBoardView);
        closeButton = (TextView) findViewById(R.id.btn_closepay);
        phoneText = (TextView) findViewById(R.id.payverifactionphoneno);
        totalText = (TextView) findViewById(R.id.payverficationtotal);
        bankNameText = (TextView) findViewById(R.id.payverificationbankname);
        getCodeButton = (TextView) findViewById(R.id.getverification);
        bankIcon = (ImageView) findViewById(R.id.payverificationicon);
        
        bankIcon.setImageResource(BankUtils.getBankIcon(selectedCard.getBindChannel()));
        
        setAmountText(totalMoney, totalText);

        // Long card numbers are reduced to their last four digits, e.g. a 16-digit number ending
        // 1234 shows as "CardName (1234)". Numbers of 10 characters or fewer are shown whole after
        // a space.
        if (selectedCard.getCardNo().length() > 10) {
            bankNameText
                    .setText(selectedCard.getCardName()
                            + " ("
                            + selectedCard.getCardNo().substring(
                                    selectedCard.getCardNo().length() - 4)
                            + ")");
        } else {
            bankNameText.setText(selectedCard.getCardName() + " "
                    + selectedCard.getCardNo());
        }

        // Uses the last four characters of the bound phone number in the prompt, so the phone must
        // have at least four characters.
        String phoneTail = selectedCard.getPhone().substring(
                selectedCard.getPhone().length() - 4);
        phoneText.setText("请输入短信验证码(手机尾号" + phoneTail + ")");
        keyBoard.setOnKeyBoardClickListener(this);
        getCodeButton.setOnClickListener(this);

        // The order in which boxes are added here decides which box each typed digit lands in.
        codeBoxes = new ArrayList<>();
        codeBox1 = (TextView) findViewById(R.id.v1);
        codeBox2 = (TextView) findViewById(R.id.v2);
        codeBox3 = (TextView) findViewById(R.id.v3);
        codeBox4 = (TextView) findViewById(R.id.v4);
        codeBox5 = (TextView) findViewById(R.id.v5);
        codeBox6 = (TextView) findViewById(R.id.v6);
        codeBoxes.add(codeBox1);
        codeBoxes.add(codeBox2);
        codeBoxes.add(codeBox3);
        codeBoxes.add(codeBox4);
        codeBoxes.add(codeBox5);
        codeBoxes.add(codeBox6);

        codeLayout = (LinearLayout) findViewById(R.id.vcodelayout);
        codeLayout.setOnClickListener(this);
        cardSelectLayout = (LinearLayout) findViewById(R.id.vcodeselectcard);
        cardSelectLayout.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        // Requests the SMS code as soon as the screen opens. It runs last so that every view its
        // callback and the resend timer touch is already bound.
        requestVerifyCode();
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.vcodelayout) {
            keyBoard.showKeyboard();
        } else if (view.getId() == R.id.vcodeselectcard) {
            // Uses the cached list only when it is non-empty and flagged as loaded. Otherwise it
            // fetches the list, and loadBankCards opens the same dialog once the list arrives.
            if (!bankCards.isEmpty() && hasBankCardList) {
                new BankCardSelectDialog(this, this, bankCards, selectedCard,
                        BankCardSelectDialog.MODE_SELECT).show();
            } else {
                loadBankCards(orderNo);
            }
        } else if (view.getId() == R.id.btn_closepay) {
            // Passes the current card, list and flag back so PayHomeActivity can restore the
            // selection; the back key in onKeyDown sends the same extras.
            startActivity(new Intent(this, PayHomeActivity.class)
                    .putExtra("select_bankCardInfo", selectedCard)
                    .putExtra("bankcardlist", (Serializable) bankCards)
                    .putExtra("isHasBankCardList", hasBankCardList)
                    .putExtra("payType", 2));
            overridePendingTransition(R.anim.payverification_bottom_in,
                    R.anim.payverificatioin_bottom_out);
        } else if (view.getId() == R.id.getverification) {
            requestVerifyCode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back navigates to PayHomeActivity just like the close button, then still hands the key
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, PayHomeActivity.class)
                    .putExtra("select_bankCardInfo", selectedCard)
                    .putExtra("bankcardlist", (Serializable) bankCards)
                    .putExtra("isHasBankCardList", hasBankCardList)
                    .putExtra("payType", 2));
            overridePendingTransition(R.anim.payverification_bottom_in,
                    R.anim.payverificatioin_bottom_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a keyboard digit: it appends the digit and puts a dot in the next box, e.g. the
     * third digit makes inputCode length 3 and marks box index 2. Keys beyond six are not
     * appended. With six digits present, payment is submitted if a code request succeeded;
     * otherwise a dialog asks for a code first and, on confirm, opens PayHomeActivity with payType
     * 4.
     */
    @Override
    public void onError(String key) {
        if (inputCode.length() != 6) {
            inputCode = inputCode + key;
            codeBoxes.get(inputCode.length() - 1).setText("●");
        }
        if (inputCode.length() == 6) {
            if (payVerification == null && !codeSent) {
                new CardActionDialog(PayVerificationActivity.this, "请先获取验证码", true,
                        null, new StringCallback() {

                            @Override
                            public void onResult(String confirm) {
                                startActivity(new Intent(
                                        PayVerificationActivity.this,
                                        PayHomeActivity.class).putExtra(
                                        "payType", 4));
                            }
                        }).show();
            } else {
                confirmPay();
            }
        }
    }

    /**
     * Removes the last digit and blanks its box, e.g. from length 4 it clears box index 3 and
     * leaves 3 digits. It does nothing when no digits are typed.
     */
    @Override
    public void onCancel() {
        if (inputCode.length() != 0) {
            codeBoxes.get(inputCode.length() - 1).setText("");
            inputCode = inputCode.substring(0, inputCode.length() - 1);
        }
    }

    /**
     * Discards all typed digits and blanks every box.
     */
    @Override
    public void onComplete() {
        inputCode = "";
        for (TextView codeBox : codeBoxes) {
            codeBox.setText("");
        }
    }

    /**
     * Switches to the chosen card from the cached list and refreshes its name, number, phone tail
     * and bank icon. The next code request uses this card's binding id and channel.
     */
    @Override
    public void onCardSelected(int position, int type) {
        selectedCard = bankCards.get(position);
        bankNameText.setText(selectedCard.getCardName() + " "
                + selectedCard.getCardNo());
        phoneText.setText("请输入短信验证码(手机尾号"
                + selectedCard.getPhone().substring(selectedCard.getPhone().length() - 4) + ")");
        bankIcon.setImageResource(BankUtils.getBankIcon(selectedCard.getBindChannel()));
    }

    /**
     * Resend countdown of 90 seconds, ticking every second. While it runs, the card row is
     * disabled and greyed, so the card cannot change between requesting a code and entering it;
     * onFinish re-enables both the resend button and the card row.
     */
    public class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer() {
            super(90000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, e.g. 45300 ms left reads "( 45s )".
            getCodeButton.setText("( " + millisUntilFinished / 1000 + "s )");
            cardSelectLayout.setEnabled(false);
            bankNameText.setTextColor(Color.parseColor("#9A9A9A"));
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取");
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(Color.parseColor("#FF9000"));
            cardSelectLayout.setEnabled(true);
            cardSelectLayout.setBackgroundResource(R.drawable.white_grey_selector);
            bankNameText.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Opens the add-card screen for the same order.
     */
    @Override
    public void onAddCard() {
        startActivity(new Intent(this, PayAddBankCardActivity.class).putExtra(
                "orderNo", orderNo));
    }

    /**
     * Fetches the bound cards for orderno in the background while showing the shared loading
     * dialog. On a non-null reply it caches the list, marks it loaded and opens the selection
     * dialog with the current card preselected.
     */
    public void loadBankCards(String orderno) {

        new AsyncTaskBase<String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PayVerificationActivity.this);
                }
                loadingDialog.show();
            }

            @Override
            protected Object doInBackground(String... params) {

                return fetchBankCards(params);
            }

            // params[0] is url, params[1] is orderno
            protected Object fetchBankCards(String... params) {
                RequestHandler handler = new BankCardListRequest();
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderNo", params[1]);

                return handler.execute(params[0], map,
                        PayVerificationActivity.this);

            }

            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // A null reply leaves bankCards and hasBankCardList unchanged.
                if (result != null) {
                    bankCards = (List<CardBindInfo>) result;
                    hasBankCardList = true;
                    new BankCardSelectDialog(PayVerificationActivity.this,
                            PayVerificationActivity.this, bankCards,
                            selectedCard, BankCardSelectDialog.MODE_SELECT).show();
                    loadingDialog.dismiss();
                }
            }
        }.execute("https://pay.gateway.example/payment/S/S039.do?", orderno);
    }

    /**
     * Asks the server to send an SMS code for the current order and selectedCard. A non-null reply
     * is stored as payVerification and sets codeSent; it also disables and greys the resend button
     * and starts a new ResendCodeTimer. A null reply clears codeSent.
     */
    public void requestVerifyCode() {
        new AsyncTaskBase<String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PayVerificationActivity.this);
                }
                loadingDialog.show();
            }

            @Override
            protected Object doInBackground(String... params) {
                return postVerifyCode(params);
            }

            // Only url[0] is used; the order and card data are read from the activity's fields
            // when the background task runs.
            protected Object postVerifyCode(String... url) {
                RequestHandler handler = new VerifyCodeRequest();
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderNo", orderNo);
                map.put("bindingCardId", selectedCard.getBindingCardId());
                map.put("payChannel", selectedCard.getBindChannel());
                map.put("hid", hid);
                map.put("produceType", produceType);

                return handler.execute(url[0], map,
                        PayVerificationActivity.this);

            }

            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (result == null) {
                    codeSent = false;
                } else {
                    codeSent = true;
                    payVerification = (PayVerifacation) result;
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(Color.parseColor("#999999"));
                    resendCodeTimer = new ResendCodeTimer();
                    resendCodeTimer.start();
                    loadingDialog.dismiss();
                }
            }
        }.execute("https://pay.gateway.example/payment/S/S037.do");
    }

    /**
     * Submits the typed code with the identifiers from payVerification and the current card's
     * channel. A null reply wipes the entered digits so the user can retype. A non-null reply is
     * stamped with amount and order number, the 20-second PayWaitTimer starts, and result polling
     * begins with the loading dialog still up.
     */
    public void confirmPay() {
        new AsyncTaskBase<String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PayVerificationActivity.this);
                }
                loadingDialog.show();
            }

            @Override
            protected Object doInBackground(String... params) {
                return submitPayment(params);
            }

            protected Object submitPayment(String... url) {

                RequestHandler handler = new PayRequest();

                Map<String, String> map = new HashMap<String, String>();

                map.put("smsCode", inputCode);
                map.put("orderNo", orderNo);
                // These four values come from the code request's reply, which is why
                // payVerification must be set before this runs.
                map.put("packageId", payVerification.getPackageId());
                map.put("submitTime", payVerification.getSubmitTime());
                map.put("bindingCardId", payVerification.getBingdingCardId());
                map.put("request_sno", payVerification.getRequest_sno());
                map.put("payChannel", selectedCard.getBindChannel());
                map.put("hid", hid);
                map.put("produceType", produceType);

                return handler.execute(url[0], map,
                        PayVerificationActivity.this);
            }

            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (result == null) {
                    inputCode = "";
                    for (TextView codeBox : codeBoxes) {
                        codeBox.setText("");
                    }
                    loadingDialog.dismiss();

                } else {
                    payResult = (PayResult) result;
                    payResult.setPay_actual(totalMoney);
                    payResult.setOrderNo(orderNo);
                    payWaitTimer = new PayWaitTimer();
                    payWaitTimer.start();

                    queryPayResult(orderNo);
                }
            }
        }.execute("https://pay.gateway.example/payment/S/S040.do");
    }

    /**
     * Queries the payment result for orderNo and stores the task in payResultTask so showMessage
     * and showNetworkError can cancel it. Its onPreExecute shows nothing, leaving in place the
     * dialog opened by confirmPay.
     */
    public void queryPayResult(final String orderNo) {
        payResultTask = new AsyncTaskBase<String>() {

            protected void onPreExecute() {
            };

            protected Object doInBackground(String... params) {
                return fetchPayResult(params);
            }

            protected Object fetchPayResult(String... url) {
                RequestHandler handler = new PayResultRequest();
                Map<String, String> map = new HashMap<String, String>();
                // url[1] carries the order number passed to execute.
                map.put("orderNo", url[1]);

                return handler.execute(url[0], map,
                        PayVerificationActivity.this);
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                // A non-null result ends polling: the wait timer is stopped and the result is
                // stamped with amount, order and channel. Then the result screen opens and this
                // activity finishes.
                if (result != null) {

                    if (payWaitTimer != null) {
                        payWaitTimer.cancel();
                        payWaitTimer = null;
                    }
                    payResult = (PayResult) result;
                    payResult.setPay_actual(totalMoney);
                    payResult.setOrderNo(orderNo);
                    payResult.setPayChannel(selectedCard.getBindChannel());

                    startActivity(new Intent(PayVerificationActivity.this,
                            PayResultActivity.class).putExtra("payResult",
                            payResult));
                    loadingDialog.dismiss();
                    finish();
                }

            }
        }.execute("https://pay.gateway.example/payment/S/S034.do", orderNo);
    }

    /**
     * Sizes parts of an amount string: the first character at 15dp, the middle at 24dp and the
     * last three at 15dp. For "¥12.50" (length 6) the spans cover "¥", "12" and ".50". The string
     * needs at least four characters so the middle span does not end before it starts.
     */
    public void setAmountText(String total, TextView totalText) {

        SpannableString ss = new SpannableString(total);
        AbsoluteSizeSpan fss = new AbsoluteSizeSpan(15, true);
        ss.setSpan(fss, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan fss2 = new AbsoluteSizeSpan(24, true);
        ss.setSpan(fss2, 1, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan fss3 = new AbsoluteSizeSpan(15, true);
        ss.setSpan(fss3, ss.length() - 3, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalText.setText(ss);

    }

    /**
     * Messages containing the first checked text are not shown. The text that messageHandler2
     * shows for what 0 is routed there as a dialog. Any other message is shown by the superclass
     * unless it came from the S034 result query. In every case the pending result poll is
     * cancelled.
     */
    @Override
    public void showMessage(String message, String url) {
        if (!message.contains("交易失败")) {
            if (message.contains("未签订相关协议")) {
                messageHandler2.sendEmptyMessage(0);
            } else {
                if (!url.contains("payment/S/S034")) {
                    super.showMessage(message, url);
                }
            }
        }
        if (payResultTask != null) {
            payResultTask.cancel(true);
        }
    }

    /**
     * Network errors on the S034 result query are not shown; others go to the superclass. Either
     * way polling stops, awaitingPayResult is reset to true, and messageHandler2 (what 1) blanks
     * the code boxes and dismisses the loading dialog.
     */
    @Override
    public void showNetworkError(String url) {
        if (!url.contains("payment/S/S034")) {
            super.showNetworkError(url);
        }
        if (payResultTask != null) {
            payResultTask.cancel(true);
        }
        awaitingPayResult = true;
        messageHandler2.sendEmptyMessage(1);
    }

    /**
     * For the S034 result query, a redirect while awaitingPayResult is still true just starts
     * another query. Once PayWaitTimer has cleared the flag, data is parsed as a JSON PayResult,
     * stamped with order number and amount, and shown on PayResultActivity. Redirects for other
     * URLs go to the superclass.
     */
    @Override
    public void onPayRedirect(Object data, String url) {

        if (url.contains("payment/S/S034")) {
            // keep polling the payment result until the wait timer has run out
            if (awaitingPayResult) {
                queryPayResult(orderNo);
            } else {
                awaitingPayResult = false;
                if (payWaitTimer != null) {
                    payWaitTimer.cancel();
                    payWaitTimer = null;
                }
                if (payResultTask != null) {
                    payResultTask.cancel(true);
                }

                payResult = JSON.parseObject((String) data, PayResult.class);
                payResult.setOrderNo(orderNo);
                payResult.setPay_actual(totalMoney);

                startActivity(new Intent(PayVerificationActivity.this,
                        PayResultActivity.class).putExtra("payResult",
                        payResult));
                loadingDialog.dismiss();
            }

        } else {
            super.onPayRedirect(data, url);
        }
    }

    /**
     * Bounds result polling to 20 seconds; ticks do nothing and only onFinish has an effect.
     */
    public class PayWaitTimer extends CountDownTimer {

        public PayWaitTimer() {
            super(20000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            awaitingPayResult = false;
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread constructing the
     * activity, so the dialog and view changes run there. For what 0 it shows a dialog whose
     * confirm returns to PayHomeActivity with the card state and payType 2. Any other value blanks
     * the code boxes and dismisses the loading dialog.
     */
    private Handler messageHandler2 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                new CardActionDialog(PayVerificationActivity.this, "未签订相关协议", true,
                        null, new StringCallback() {

                            @Override
                            public void onResult(String confirm) {
                                startActivity(new Intent(
                                        PayVerificationActivity.this,
                                        PayHomeActivity.class)
                                        .putExtra("select_bankCardInfo",
                                                selectedCard)
                                        .putExtra(
                                                "bankcardlist",
                                                (Serializable) bankCards)
                                        .putExtra("isHasBankCardList",
                                                hasBankCardList)
                                        .putExtra("payType", 2));
                                PayVerificationActivity.this
                                        .overridePendingTransition(
                                                R.anim.payverification_bottom_in,
                                                R.anim.payverificatioin_bottom_out);

                            }
                        }).show();
            } else {
                for (TextView codeBox : codeBoxes) {
                    codeBox.setText("");
                }

                loadingDialog.dismiss();
            }
        }
    };

}
