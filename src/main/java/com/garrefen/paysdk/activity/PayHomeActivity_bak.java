/*
 * Runs the payment home screen for one order. It reads the order number and two extras from the
 * launching intent, loads the order's pay-home data in a background task, and fills in the
 * amounts, the bound card, the discount activities and the visible payment channels. Clicks and
 * card-dialog callbacks lead to adding a card, choosing a card, a web page for two channels,
 * WeChat through the open SDK, or the verification screen. Screens that return through onNewIntent
 * pass a payType extra that picks the next step, including polling the payment result. PollTimer
 * and the callbacks showMessage, showNetworkError and onPayRedirect share the pollFinished,
 * threePayFinished and payFailed flags, while OrderTimer counts down the order timeout.
 */
package com.garrefen.paysdk.activity;

import android.app.Activity;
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
import com.garrefen.paysdk.callback.CardSelectListener;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.callback.StringCallback;
import com.garrefen.paysdk.bean.CardAboutInfo;
import com.garrefen.paysdk.bean.CardBindInfo;
import com.garrefen.paysdk.bean.GetWeChatArg;
import com.garrefen.paysdk.bean.PayControl;
import com.garrefen.paysdk.bean.PayHome;
import com.garrefen.paysdk.bean.PayResult;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the StringCallback passed to every request handler below and the
 * CardSelectListener passed to each BankCardSelectDialog, so all request outcomes and card picks
 * come back to its own methods.
 */
public class PayHomeActivity_bak extends BaseActivity implements StringCallback,CardSelectListener {

	//定义UI控件
	private RelativeLayout addCardLayout,alipayLayout,wechatLayout,unionPayLayout;
	/**
	 * Hidden from the start in initViews and never shown again here.
	 */
	private LinearLayout otherPayLayout;
	TextView totalMoneyView,actualMoneyView,orderNumView,startTimeView,ticketInfoView,ticketCountView,couponView,bankCouponTitle,bankCouponMoney,bankCardInfo,payNowButton,bottomMoney;
	private TextView lastTimeView,quickPayText;
	TextView warningView;
	ImageView bankIcon;
	private ScrollView scrollView;
	private RelativeLayout selectOtherLayout;
	RelativeLayout couponLayout,bankCouponLayout;
	/**
	 * Last payType extra read in onNewIntent, starting at 0; checkPayResult opens the result
	 * screen for 0 and the verification screen for any other value.
	 */
	private int payType=0;

	//定义数据
	PayHome payHome;
	/**
	 * Filled by checkPayResult from the request result, or by onPayRedirect from the JSON string
	 * it receives.
	 */
	PayResult payResult;
	GetWeChatArg weChatArg;

	/**
	 * orderNo, hid and produceType come from the intent extras orderNo, yhqid and yhqType in
	 * initViews and are forwarded to most requests and screens; activityTitles collects every
	 * activity title followed by a space for the warning text.
	 */
	String orderNo="",activityTitles="",hid="",produceType="";
	/**
	 * pendingBankCard is the card that is waiting to be bound or to have its state checked;
	 * selectedBankCard is the card shown in the card row and handed to verification;
	 * chosenBankCard is a snapshot taken in checkPayResult.
	 */
	CardBindInfo pendingBankCard,chosenBankCard,selectedBankCard;
	/**
	 * Holds only the pay-home binding after the first load. It is replaced as a whole by
	 * loadBankCards or by the list that onNewIntent receives for payType 2.
	 */
	List<CardBindInfo> bankCardList;
	/**
	 * Built by applyPayControl from the payment control flags and shown by the select-other dialog
	 * in MODE_ALL.
	 */
	private List<CardBindInfo> otherPayList;

	/**
	 * True only after the full card list has been fetched or reported back. Each card change sets
	 * it to false so that the next tap on the card row fetches the list again.
	 */
	boolean hasBankCardList=false;
	/**
	 * Scratch flag for the discount loops; it carries nothing between calls.
	 */
	boolean bankCouponApplied=false;

	/**
	 * Set by showMessage for any request other than the pay-home load; it stops onPayRedirect from
	 * opening the result screen.
	 */
	private boolean payFailed=false;
	OrderTimer orderTimer;
	PollTimer pollTimer;
	/**
	 * Tells onPayRedirect whether to query again (false) or to read the result and stop (true). It
	 * is set by checkPayResult, PollTimer.onFinish and the error callbacks, and cleared by
	 * onPayRedirect.
	 */
	boolean pollFinished=false;

	/**
	 * Extra from onNewIntent; the value 6 marks the third-party payment as finished and shortens
	 * the poll window from 20 s to 5 s.
	 */
	private int threePayType;

	/**
	 * Created during field initialisation with this activity as context; registerApp is called on
	 * it in initViews and again before each sendReq.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * threePayFinished suppresses the failure toast in showMessage and keeps onPayRedirect from
	 * opening the result screen more than once.
	 */
	private boolean payStarted=false,resumable=true,threePayFinished;

	/**
	 * Cancelled, when non-null, by PollTimer.onFinish, showMessage and showNetworkError.
	 */
	private AsyncTask payTask;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_payhome);
	}

	/**
	 * The launching intent must carry extras, because getExtras() is dereferenced directly;
	 * orderNo is expected among them.
	 */
	@Override
	public void initViews() {

		//获取当前订单订单号和预订信息
		orderNo = getIntent().getExtras().getString("orderNo");
		GlobalParams params = new GlobalParams();
		params.orderNo = orderNo;
		hid=getIntent().getExtras().getString("yhqid");
		produceType=getIntent().getExtras().getString("yhqType");
		// The app must be registered with the WeChat API before requestWeChatPay can send a
		// payment request.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		bankCardList = new ArrayList<CardBindInfo>();
		findViewById(R.id.paytitleback).setOnClickListener(this);
		addCardLayout=(RelativeLayout) findViewById(R.id.payaddcard);
		alipayLayout=(RelativeLayout) findViewById(R.id.alipay);
		wechatLayout=(RelativeLayout) findViewById(R.id.wechatpay);
		unionPayLayout=(RelativeLayout) findViewById(R.id.unionpay);
		totalMoneyView=(TextView) findViewById(R.id.pay_totalmoney);
		actualMoneyView=(TextView) findViewById(R.id.pay_actual);
		orderNumView=(TextView) findViewById(R.id.payhome_ordernum);
		startTimeView=(TextView) findViewById(R.id.payhome_starttime);
		ticketInfoView=(TextView) findViewById(R.id.Payhome_ticketinfo);
		ticketCountView=(TextView) findViewById(R.id.payhome_ticketcount);
		otherPayLayout=(LinearLayout) findViewById(R.id.payhome_otherpay);
		selectOtherLayout=(RelativeLayout) findViewById(R.id.selectotherpay);
		lastTimeView=(TextView) findViewById(R.id.payhomelasttime);
		quickPayText=(TextView) findViewById(R.id.quicktext);
		payNowButton=(TextView) findViewById(R.id.paynow);
		warningView=(TextView) findViewById(R.id.paymywarning);
		couponLayout=(RelativeLayout) findViewById(R.id.couponlayout);
		bankCouponLayout=(RelativeLayout) findViewById(R.id.bankcouponlayout);
		couponView=(TextView) findViewById(R.id.payhome_coupon);
		bankCouponTitle=(TextView) findViewById(R.id.bankcoupontitle);
		bankCouponMoney=(TextView) findViewById(R.id.bankcouponmoney);
		bankCardInfo=(TextView) findViewById(R.id.bankcardinfo);
		scrollView=(ScrollView) findViewById(R.id.payhomescrollview);
		bankIcon=(ImageView) findViewById(R.id.payhomebankicon);
		bottomMoney=(TextView) findViewById(R.id.bottommoney);

		alipayLayout.setOnClickListener(this);
		addCardLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		selectOtherLayout.setOnClickListener(this);
		payNowButton.setOnClickListener(this);
		// Starts the pay-home request only after every view field is bound, because its
		// onPostExecute writes into these views.
		otherPayLayout.setVisibility(View.GONE);

		loadPayHome();
	}

	@Override
	public void onClickEvent(View view) {
		// Tapping the card row with no selected card number goes straight to adding a card.
		// Otherwise it shows the select dialog, fetching the full list first if only the initial
		// binding is cached.
		if(view.getId()==R.id.payaddcard){
			if(selectedBankCard==null||selectedBankCard.getCardNo()==null||TextUtils.equals("", selectedBankCard.getCardNo())){
				startActivity(new Intent(this,PayAddBankCardActivity.class).putExtra("orderNo",orderNo).putExtra("hid", hid).putExtra("produceType", produceType));
			}else{
				if(bankCardList.isEmpty()||!hasBankCardList){
					loadBankCards(orderNo);
				}else{
					new BankCardSelectDialog(PayHomeActivity_bak.this, PayHomeActivity_bak.this, bankCardList, selectedBankCard, BankCardSelectDialog.MODE_SELECT).show();
				}
			}
		}else if(view.getId()==R.id.paytitleback){
			// The title-bar back button asks for confirmation, the same as the hardware back key
			// in onKeyDown.
			new ErrorWarningDialog(PayHomeActivity_bak.this,"您的支付尚未完成，是否取消本次交易？",false,1,orderNo).show();
		}else if(view.getId()==R.id.alipay){
			// payHome is null until loadPayHome succeeds, so taps on Alipay or UnionPay before
			// then are ignored.
			if(payHome!=null){
				startActivity(new Intent(this,AliPayWebActivity.class).putExtra("payHome", payHome).putExtra("hid", hid).putExtra("produceType", produceType));
			}
		}else if(view.getId()==R.id.unionpay){
			if(payHome!=null){
				startActivity(new Intent(this,UnionPayWebActivity.class).putExtra("payHome", payHome).putExtra("hid", hid).putExtra("produceType", produceType));
			}
		}else if(view.getId()==R.id.wechatpay){
			if(!isWeChatInstalled()){
				new ErrorWarningDialog(PayHomeActivity_bak.this,"您尚未安装微信，是否现在下载安装？",false, 3, null).show();
			}else{
				requestWeChatPay(orderNo,hid,produceType);
			}
		}else if(view.getId()==R.id.selectotherpay){
			// MODE_ALL lists the channels from otherPayList; the choice is handled in
			// onCardSelected.
			new BankCardSelectDialog(this, this, otherPayList, BankCardSelectDialog.MODE_ALL).show();
		}else if(view.getId()==R.id.paynow){
			// pay_totalMoney is the displayed text, currency sign included, for example "¥80.00"
			// rather than "80.00".
			startActivity(new Intent(this,PayVerificationActivity.class)
			.putExtra("bankCardList", (Serializable)bankCardList)
			.putExtra("select_bankCardInfo", selectedBankCard)
			.putExtra("orderNo", orderNo)
			.putExtra("pay_totalMoney",actualMoneyView.getText().toString())
			.putExtra("hid", hid)
			.putExtra("produceType", produceType)
			.putExtra("isHasBankCardList", hasBankCardList)
			.putExtra("sendVerificationFlag", "1"));
			// Called right after startActivity so the verification screen slides in from the
			// bottom.
			overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
		}
	}

	/**
	 * 显示加载框，并启动轮询计时器
	 */
	Handler uiHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// what 0 shows the shared loading dialog. what 1 starts the poll window, 5000 ms for
			// threePayType 6 and 20000 ms otherwise, with a tick every second. The handler is
			// created during activity construction, so both run on the main thread.
			if(msg.what==0){
				loadingDialog.show();
			}else if(msg.what==1){
				if(threePayType==6){
					pollTimer=new PollTimer(5000, 1000);
					pollTimer.start();
				}else{
					pollTimer=new PollTimer(20000, 1000);
					pollTimer.start();
				}
			}
		};
	};


	/**
	 * 加载支付主页数据
	 */
	public void loadPayHome(){
		// Runs the pay-home request off the main thread and then fills the screen. A null result
		// skips every UI update, and the dialog shown in onPreExecute is dismissed only on success
		// or by the error callbacks.
		new AsyncTaskBase<String>() {

			@Override
			protected Object doInBackground(String... arg0) {
				return requestPayHome(arg0);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// All tasks share one lazily created loading dialog.
				if(loadingDialog==null){
					loadingDialog = new LoadingDialog(PayHomeActivity_bak.this);
				}
				loadingDialog.show();
			}

			/**
			 * 子线程执行任务
			 * @param params
			 * @return
			 */
			protected Object requestPayHome(String... params) {
				RequestHandler requestHandler = new PayHomeApi();
				Map<String, String> param1 = new HashMap<String, String>();
				param1.put("orderNo",orderNo);
				param1.put("hid", hid);
				param1.put("produceType", produceType);
				// params[0] is the request URL given to execute; the order number, hid and
				// produceType come from the fields.
				Object object = requestHandler.execute(params[0], param1, PayHomeActivity_bak.this);
				return object;
			}

			/**
			 * 后台运行之后的结果
			 * @param result
			 */
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if(result!=null){
					//数据重新设置
					payHome=(PayHome) result;
					// Builds otherPayList and hides any disabled channel rows before the rest of
					// the screen is filled.
					applyPayControl(payHome.getPayControl());
					//设置订单过期时间
					if(payHome.getOrderTimeout()!=null){
						// The timeout string is parsed as milliseconds, so "900000" counts down
						// from 15分0秒. A non-numeric value makes Long.valueOf throw.
						orderTimer=new OrderTimer(Long.valueOf(payHome.getOrderTimeout()), 1000);
						orderTimer.start();
					}

					//设置当前的银行卡 (an order with no bound card gets an empty one, as with no channel)
					if(payHome.getBinding()==null){
						// Replacing a missing binding with an empty card keeps the later
						// getBinding() calls from being null; an empty card has no channel, so the
						// pay button is disabled below.
						payHome.setBinding(new CardBindInfo());
					}
					selectedBankCard=payHome.getBinding();
					//设置优惠金额布局的显示
					if(!payHome.getActivities().isEmpty()){
						// When there are activities but no bound channel, the bank coupon row is
						// hidden and paying is disabled. The loop compares a null channel, so an
						// activity matches here only when its own channel is also null.
						if(payHome.getBinding().getBindChannel()==null){
							bankCouponLayout.setVisibility(View.GONE);
							payNowButton.setEnabled(false);
							payNowButton.setBackgroundResource(R.drawable.btn_pay_shape);
							for (int i = 0; i < payHome.getActivities().size(); i++) {
								if (TextUtils.equals(payHome.getBinding().getBindChannel(),payHome.getActivities().get(i).getChannel())) {
									bankCouponTitle.setText(payHome.getActivities().get(i).getTitle());
									setDiscountText(payHome.getActivities().get(i).getDiscount(),bankCouponMoney);
									setActualText(payHome.getActivities().get(i).getSettleAmt(), actualMoneyView);
									setTotalText(payHome.getActivities().get(i).getSettleAmt(), bottomMoney);
									bankCouponApplied = true;
								}
							}
							if (!bankCouponApplied) {
								setActualText(payHome.getSettleAmt(),actualMoneyView);
								setTotalText(payHome.getSettleAmt(), bottomMoney);
							}
						}else{
							// With a bound card, shows its name and number with its bank icon,
							// then applies the activity for its channel.
							bankCardInfo.setText(payHome.getBinding().getCardName()+" "+payHome.getBinding().getCardNo());
							bankIcon.setImageResource(BankUtils.getBankIcon(payHome.getBinding().getBindChannel()));
							//获取优惠规则
							for (int i = 0; i < payHome.getActivities().size(); i++) {
								// Every matching activity overwrites the title and amounts, so the
								// last match wins. For example, with an order settle of "100.00"
								// and a matching activity settle of "80.00", both totals show
								// ¥80.00.
								if (TextUtils.equals(payHome.getBinding().getBindChannel(),payHome.getActivities().get(i).getChannel())) {
									bankCouponTitle.setText(payHome.getActivities().get(i).getTitle());
									setDiscountText(payHome.getActivities().get(i).getDiscount(),bankCouponMoney);
									setActualText(payHome.getActivities().get(i).getSettleAmt(), actualMoneyView);
									setTotalText(payHome.getActivities().get(i).getSettleAmt(), bottomMoney);
									bankCouponLayout.setVisibility(View.VISIBLE);
									bankCouponApplied = true;
								}
							}
							if (!bankCouponApplied) {
								setActualText(payHome.getSettleAmt(),actualMoneyView);
								setTotalText(payHome.getSettleAmt(), bottomMoney);
							}
						}
						// Cleared after the block so the next loop starts from false.
						bankCouponApplied = false;
					}else{
						setActualText(payHome.getSettleAmt(),actualMoneyView);
						setTotalText(payHome.getSettleAmt(), bottomMoney);
						if(payHome.getBinding().getBindChannel()==null){
							payNowButton.setEnabled(false);
							payNowButton.setBackgroundResource(R.drawable.btn_pay_shape);
						}else{
							bankCardInfo.setText(payHome.getBinding().getCardName()+" "+payHome.getBinding().getCardNo());
							bankIcon.setImageResource(BankUtils.getBankIcon(payHome.getBinding().getBindChannel()));
						}
					}

					//判断优惠信息是否为空，或显示优惠信息，且金额显示折扣
					String total = payHome.getOrderAmt();
					// A null coupon amount hides the coupon row; otherwise it is shown as a
					// negative amount.
					if(payHome.getCouponAmt()==null){
						couponLayout.setVisibility(View.GONE);
					}else{
						couponLayout.setVisibility(View.VISIBLE);
						setDiscountText(payHome.getCouponAmt(),couponView);
					}

					//默认需要将绑定银行卡放入银行卡列表
					if(payHome.getBinding()!=null){
						// The binding was replaced with an empty card earlier when missing, so
						// this always adds exactly one entry, possibly an empty card.
						bankCardList.add(payHome.getBinding());
					}
					
					//设置总计金额
					SpannableString text =  new SpannableString("¥"+total);
					// Splits "¥"+amount into three sizes: for "¥128.50", "¥" is 10dp, "128" is
					// 15dp and ".50" is 10dp. The amount must end in a point and two digits and
					// have at least three characters, or the span bounds go wrong.
					text.setSpan(new AbsoluteSizeSpan(10,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setSpan(new AbsoluteSizeSpan(15,true), 1, text.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setSpan(new AbsoluteSizeSpan(10,true), text.length()-3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalMoneyView.setText(text);
					//拼接优惠标题
					for(int i=0;i<payHome.getActivities().size();i++){
						// Titles are appended to the field, so they build up across calls.
						activityTitles+=payHome.getActivities().get(i).getTitle()+" ";
					}
					// With no activities the warning line is cleared and hidden; otherwise it
					// lists every title.
					if(payHome.getActivities().isEmpty()){
						warningView.setText("");
						warningView.setVisibility(View.GONE);
					}else{
						warningView.setText("温馨提示:"+activityTitles);
					}
					orderNumView.setText(payHome.getOrderNo());
					startTimeView.setText(payHome.getStartDesc()+"出发");
					ticketInfoView.setText(payHome.getDestination());
					String count = payHome.getCount()+"张";
					ticketCountView.setText(count);
					loadingDialog.dismiss();
				}
			}
		}.execute("https://pay.example/payment/S/S030.do");
	}

	/**
	 * 获取支付结果
	 * @param orderNo
	 */
	public void checkPayResult(final String orderNo,final int payType){
		// Polls the payment result. It shows the dialog and starts a poll window through
		// uiHandler, then queries by order number. The callbacks may call this again through
		// onPayRedirect until polling ends.
		new AsyncTaskBase<String>() {

			@Override
			protected Object doInBackground(String... arg0) {
				return requestPayResult(arg0);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(loadingDialog==null){
					loadingDialog = new LoadingDialog(PayHomeActivity_bak.this);
				}
				// Goes through uiHandler so the dialog and timer are handled on the main thread.
				uiHandler.sendEmptyMessage(0);
				// pollTimer is null only before the first poll or after PollTimer.onFinish clears
				// it, so repeated polls reuse the running window instead of restarting it.
				if(pollTimer==null){
					uiHandler.sendEmptyMessage(1);
				}
			}

			/**
			 * 子线程执行任务
			 * @param params
			 * @return
			 */
			protected Object requestPayResult(String... params) {
				RequestHandler requestHandler = new PayResultRequest();
				Map<String, String> param = new HashMap<String, String>();
				// params[1] is the order number passed as the second execute argument.
				param.put("orderNo", params[1]);
				Object object = requestHandler.execute(params[0], param, PayHomeActivity_bak.this);
				return object;
			}

			/**
			 * 后端运行之后的结果
			 * @param result
			 */
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if(result!=null){
					payResult=(PayResult) result;
					if(payResult!=null){
						// The result gets the activity's order number and the displayed actual
						// amount before it is forwarded.
						payResult.setOrderNo(PayHomeActivity_bak.this.orderNo);
						payResult.setPay_actual(actualMoneyView.getText().toString());
						//如果查询到的支付结果状态为空，则提示取消支付
						if(payResult.getCode()==null){
							// A null status code is treated as a cancelled payment.
							Toast.makeText(getApplicationContext(),"取消支付", Toast.LENGTH_SHORT).show();
						}else{
							if(payType==0){
								// For payType 0, code "2" is shown as a cancellation; any other
								// code opens the result screen.
								if(TextUtils.equals("2", payResult.getCode())){
									Toast.makeText(getApplicationContext(),"取消支付", Toast.LENGTH_SHORT).show();
								}else{
									// Replaces the displayed amount set above with the order-level
									// settle amount, without the currency sign.
									payResult.setPay_actual(payHome.getSettleAmt());
									startActivity(new Intent(PayHomeActivity_bak.this,PayResultActivity.class).putExtra("payResult",payResult));
								}
							}else{
								// Any payType other than 0 goes back to verification with the
								// current card. Unlike the pay-now button, this sends no
								// pay_totalMoney extra.
								chosenBankCard=selectedBankCard;
								startActivity(new Intent(PayHomeActivity_bak.this,PayVerificationActivity.class)
								.putExtra("bankCardList", (Serializable)bankCardList)
								.putExtra("select_bankCardInfo", selectedBankCard)
								.putExtra("orderNo", orderNo)
								.putExtra("hid", hid)
								.putExtra("produceType", produceType)
								.putExtra("isHasBankCardList", hasBankCardList)
								.putExtra("sendVerificationFlag", "1"));
								overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
							}
						}
						loadingDialog.dismiss();
						// Marks polling as done and stops the window; the timer is cancelled but
						// the field is not cleared.
						pollFinished=true;
						if(pollTimer!=null) {
							pollTimer.cancel();
						}
					}
				}
			}
		}.execute("https://pay.example/payment/S/S034.do",orderNo);
	}

	
	/**
	 * 加载银行卡列表
	 */
	public void loadBankCards(final String orderNo){
		new AsyncTaskBase<String>() {

			@Override
			protected Object doInBackground(String... arg0) {
				return requestBankCards(arg0);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(loadingDialog==null){
					loadingDialog = new LoadingDialog(PayHomeActivity_bak.this);
				}
				loadingDialog.show();
			}

			/**
			 * 子线程执行任务
			 * @param params
			 * @return
			 */
			protected Object requestBankCards(String... params) {
				RequestHandler requestHandler = new BankCardListRequest();
				Map<String, String> param = new HashMap<String, String>();
				param.put("orderNo", params[1]);
				Object object = requestHandler.execute(params[0], param, PayHomeActivity_bak.this);
				return object;
			}

			/**
			 * 后端运行之后的结果
			 * @param result
			 */
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if(result!=null){
					// Replaces the cached list with the full list, which the select dialog then
					// shows with the current card marked.
					bankCardList = (List<CardBindInfo>) result;
					hasBankCardList=true;
					new BankCardSelectDialog(PayHomeActivity_bak.this, PayHomeActivity_bak.this, bankCardList, selectedBankCard, BankCardSelectDialog.MODE_SELECT).show();
					loadingDialog.dismiss();
				}
			}
		}.execute("https://pay.example/payment/S/S039.do?",orderNo);
	}

	
	/**
	 * 请求微信支付参数
	 */
	public void requestWeChatPay(final String orderNo,final String hid,final String produceType){
		new AsyncTaskBase<String>() {

			@Override
			protected Object doInBackground(String... arg0) {
				return requestWeChat(arg0);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(loadingDialog==null){
					loadingDialog = new LoadingDialog(PayHomeActivity_bak.this);
				}
				loadingDialog.show();
			}

			/**
			 * 子线程执行任务
			 * @param params
			 * @return
			 */
			protected Object requestWeChat(String... params) {
				// The execute arguments arrive in the order URL, order number, hid, produceType as
				// params[0] to params[3].
				RequestHandler requestHandler = new WeChatArgApi();
				Map<String, String> param = new HashMap<String, String>();
				param.put("orderNo", params[1]);
				param.put("hid", params[2]);
				param.put("produceType", params[3]);
				Object object = requestHandler.execute(params[0], param, PayHomeActivity_bak.this);
				return object;
			}

			/**
			 * 后端运行之后的结果
			 * @param result
			 */
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if(result!=null){
					weChatArg=(GetWeChatArg) result;
					// Copies the server's prepay fields into a PayReq; the sign and the other
					// fields must stay exactly as the server sent them for WeChat to accept the
					// request.
					PayReq req = new PayReq();
					req.appId = "YOUR_WECHAT_APP_ID";
					req.partnerId = weChatArg.getPartnerid();
					req.prepayId = weChatArg.getPrepayid();
					req.packageValue = weChatArg.getPackageName();
					req.nonceStr = weChatArg.getNoncestr();
					req.timeStamp = weChatArg.getTimestamp();
					req.sign=weChatArg.getSign();
					wxApi.registerApp("YOUR_WECHAT_APP_ID");
					// Hands the request to the WeChat app; this method does not report the payment
					// result.
					wxApi.sendReq(req);
					loadingDialog.dismiss();
				}
			}
		}.execute("https://pay.example/payment/S/S038.do",orderNo,hid,produceType);
	}

	/**
	 *	轮询支付结果的计时器，计时结束后停止查询
	 */
	public class	 PollTimer extends CountDownTimer	{

		/**
		 * Limits how long polling lasts. onTick only logs, and onFinish ends polling and clears
		 * pollTimer so the next checkPayResult starts a new window.
		 */
		public PollTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Starts at 0 and rises by one per tick, roughly 20 for a 20000 ms window at 1000 ms
		 * intervals.
		 */
		private int tickCount;//用于记录轮询次数

		@Override
		public void onTick(long millisUntilFinished) {
			Log.i("轮询", "=========================" + tickCount++);
		}

		@Override
		public void onFinish() {
			// Ending the window marks polling finished, so the next onPayRedirect reads its result
			// instead of querying again.
			pollFinished = true;
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (payTask != null) {
				payTask.cancel(true);
			}
			// Cleared so that checkPayResult's null check starts a new window next time.
			pollTimer = null;
		}
	}

	/**
	 * 绑卡进行支付，再支付
	 */
	public void bindCardForPay(){
		// Binds pendingBankCard to the order on the server and, when that succeeds, opens
		// verification with the card the server returns. pendingBankCard must be set before this
		// is called, as onNewIntent does for payType 3.
		new AsyncTaskBase<String>() {

			@Override
			protected Object doInBackground(String... arg0) {
				return requestBindCard(arg0);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(loadingDialog==null){
					loadingDialog = new LoadingDialog(PayHomeActivity_bak.this);
				}
				loadingDialog.show();
			}

			/**
			 * 子线程执行任务
			 * @param params
			 * @return
			 */
			protected Object requestBindCard(String... params) {
				RequestHandler requestHandler = new BindCardApi();
				Map<String, String> param = new HashMap<String, String>();
				// Unlike the other tasks, the order number, channel and card number are read from
				// fields, not from params.
				param.put("orderNo", orderNo);
				param.put("payChannel", pendingBankCard.getBindChannel());
				param.put("cardNo", pendingBankCard.getCardNo());
				Object object = requestHandler.execute(params[0], param, PayHomeActivity_bak.this);
				return object;
			}

			/**
			 * 后端运行之后的结果
			 * @param result
			 */
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if(result!=null){
					selectedBankCard=(CardBindInfo) result;
					// The cached list does not yet hold the new card, so the next card-row tap
					// fetches it again.
					hasBankCardList=false;
					startActivity(new Intent(PayHomeActivity_bak.this,PayVerificationActivity.class)
					.putExtra("bankCardList", (Serializable)bankCardList)
					.putExtra("select_bankCardInfo", selectedBankCard)
					.putExtra("orderNo", orderNo)
					.putExtra("pay_totalMoney",actualMoneyView.getText().toString())
					.putExtra("hid", hid)
					.putExtra("produceType", produceType)
					.putExtra("isHasBankCardList", hasBankCardList)
					.putExtra("sendVerificationFlag", "1"));
					overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
					loadingDialog.dismiss();
				}
			}
		}.execute("https://pay.example/payment/S/S041.do");
	}

	/**
	 * 查询银行卡状态，如果银行卡为正常可用，则调用支付接口
	 */
	public void checkCardState(final String cardNo,final String payChannel,final String orderNo){
		new AsyncTaskBase<String>() {

			@Override
			protected Object doInBackground(String... arg0) {
				return requestCardState(arg0);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(loadingDialog==null){
					loadingDialog = new LoadingDialog(PayHomeActivity_bak.this);
				}
				loadingDialog.show();
			}

			/**
			 * 子线程执行任务
			 * @param params
			 * @return
			 */
			protected Object requestCardState(String... params) {
				// The execute arguments arrive in the order URL, card number, channel, order
				// number.
				RequestHandler requestHandler = new CardStateApi();
				Map<String, String> param = new HashMap<String, String>();
				param.put("cardNo", params[1]);
				param.put("payChannel", params[2]);
				param.put("orderNo", params[3]);
				Object object = requestHandler.execute(params[0], param, PayHomeActivity_bak.this);
				return object;
			}

			/**
			 * 后端运行之后的结果
			 * @param result
			 */
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if(result!=null){
					pendingBankCard=(CardBindInfo) result;
					// Card state "1" leads to verification with this card. Any other state only
					// dismisses the loading dialog here.
					if(TextUtils.equals(pendingBankCard.getCardState(), "1")){
						//银行卡状态正常时进入支付验证
						hasBankCardList=false;
						// The checked card becomes the selected card before verification opens.
						selectedBankCard=pendingBankCard;
						startActivity(new Intent(PayHomeActivity_bak.this,PayVerificationActivity.class)
						.putExtra("bankCardList", (Serializable)bankCardList)
						.putExtra("select_bankCardInfo", selectedBankCard)
						.putExtra("orderNo", orderNo)
						.putExtra("pay_totalMoney",actualMoneyView.getText().toString())
						.putExtra("hid", hid)
						.putExtra("produceType", produceType)
						.putExtra("isHasBankCardList", hasBankCardList)
						.putExtra("sendVerificationFlag", "1"));
						overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
					}
					loadingDialog.dismiss();
				}
			}
		}.execute("https://pay.example/payment/S/S031.do",cardNo,payChannel,orderNo);
	}

	/**
	 * 设置优惠文字
	 * @param discount
	 * @param textView
	 */
	public void setDiscountText(
			String discount,TextView textView
			) {
		// Adds a "-¥" prefix and pads whole amounts, so "5" becomes "-¥5.00", with "-¥" at 10dp,
		// "5" at 15dp and ".00" at 10dp. discount must be non-null, and the small tail assumes two
		// decimal places.
		SpannableString discountText;
		if(discount.contains(".")){
			discountText=new SpannableString("-¥"+discount);
		}else{
			discountText=new SpannableString("-¥"+discount+".00");
		}
		discountText.setSpan(new AbsoluteSizeSpan(10,true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		discountText.setSpan(new AbsoluteSizeSpan(15,true), 2, discountText.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		discountText.setSpan(new AbsoluteSizeSpan(10,true), discountText.length()-3, discountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(discountText);
	}

	/**
	 * 设置实际金额
	 * @param settle
	 * @param textView
	 */
	public void setActualText(String settle, TextView textView) {
		// No padding here, so settle must already end in a point and two digits: "80.00" becomes
		// "¥" at 10dp, "80" at 15dp and ".00" at 10dp.
		SpannableString actualText = new SpannableString("¥"+settle);
		actualText.setSpan(new AbsoluteSizeSpan(10,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actualText.setSpan(new AbsoluteSizeSpan(15,true), 1, actualText.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actualText.setSpan(new AbsoluteSizeSpan(10,true), actualText.length()-3, actualText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(actualText);
	}
	
	/**
	 * 设置合计金额
	 * @param settle
	 * @param textView
	 */
	public void setTotalText(String settle, TextView textView){
		// Same split as setActualText but at 16dp and 22dp, for the bottom total bar.
		SpannableString totalText = new SpannableString("¥"+settle);
		totalText.setSpan(new AbsoluteSizeSpan(16,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalText.setSpan(new AbsoluteSizeSpan(22,true), 1, totalText.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalText.setSpan(new AbsoluteSizeSpan(16,true), totalText.length()-3, totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(totalText);
	}

	/**
	 * 接口回调实现银行卡列表的选择功能
	 */
	@Override
	public void onCardSelected(int position, int mode) {
		// MODE_SELECT takes the card at position from bankCardList and shows it, then applies the
		// discount for its channel. payHome must already be loaded.
		if(mode==BankCardSelectDialog.MODE_SELECT){
			selectedBankCard=bankCardList.get(position);
			bankCardInfo.setText(selectedBankCard.getCardName()+" "+selectedBankCard.getCardNo());
			bankIcon.setImageResource(BankUtils.getBankIcon(selectedBankCard.getBindChannel()));
			// Each non-matching activity resets the amounts to the order settle and hides the
			// coupon row; the first match shows its discount and returns. With channels "1","2"
			// and a card on "2", the first pass resets and the second applies "2". With no
			// activities, the earlier amounts stay.
			for (CardAboutInfo cardAboutInfo : payHome.getActivities()) {
				if(TextUtils.equals(cardAboutInfo.getChannel(), selectedBankCard.getBindChannel())){
					bankCouponLayout.setVisibility(View.VISIBLE);
					bankCouponTitle.setText(cardAboutInfo.getTitle()+":");
					setDiscountText(cardAboutInfo.getDiscount(), bankCouponMoney);
					setActualText(cardAboutInfo.getSettleAmt(), actualMoneyView);
					setTotalText(cardAboutInfo.getSettleAmt(), bottomMoney);
					bankCouponApplied=false;
				}else{
					setActualText(payHome.getSettleAmt(), actualMoneyView);
					setTotalText(payHome.getSettleAmt(), bottomMoney);
					bankCouponLayout.setVisibility(View.GONE);
					bankCouponApplied=true;
				}
				 if(!bankCouponApplied){
					 bankCouponLayout.setVisibility(View.VISIBLE);
					 bankCouponApplied=true;
					 return;
				 }else{
					 bankCouponLayout.setVisibility(View.GONE);
					 bankCouponApplied=true;
				 }
			}
		}else if(mode==BankCardSelectDialog.MODE_VIEW){
		}else if(mode==BankCardSelectDialog.MODE_ALL&&payHome!=null){
			// Channel "0" is the Alipay entry that applyPayControl adds; any other entry opens the
			// UnionPay page.
			Intent intent=new Intent();
			if(TextUtils.equals("0", otherPayList.get(position).getBindChannel())){
				intent.setClass(PayHomeActivity_bak.this, AliPayWebActivity.class);
			}else{
				intent.setClass(PayHomeActivity_bak.this, UnionPayWebActivity.class);
			}
			intent.putExtra("payHome", payHome).putExtra("hid", hid).putExtra("produceType", produceType);
			startActivity(intent);
		}
	}

	/**
	 * 接口回调实现添加银行卡功能
	 */
	@Override
	public void onAddCard() {
		// Opens the add-card screen with only the order number, unlike the card-row tap, which
		// also passes hid and produceType.
		startActivity(new Intent(PayHomeActivity_bak.this,PayAddBankCardActivity.class).putExtra("orderNo", orderNo));
	}

	/**
	 * 跳转到添加银行卡界面成功后通过onNewIntent返回的回调，此处进行数据的更新显示，
	 * 银行卡相关信息进行重新绑定
	 */
	@Override
	protected void onNewIntent(Intent data) {
		// Other screens return here with a payType extra: 0 queries the result, 1 opens
		// verification for a newly added card, 2 restores the selection and list from
		// verification, 3 binds a card and then pays, and 5 closes this screen. Afterwards the pay
		// button is enabled whenever the selected card has a number.
		super.onNewIntent(data);
		if(data!=null){
			// Bundle.getInt returns 0 when the key is missing, so a return without payType is
			// handled as a result query.
			payType=data.getExtras().getInt("payType");
			try {
				// When the extra is present, threePayType 6 also sets threePayFinished, which
				// suppresses later failure toasts.
				threePayType=data.getExtras().getInt("threePayType");
				if(threePayType==6){
					threePayFinished=true;
				}
			} catch (Exception e) {
				threePayType=-1;
			}
			if(payType==1){
				hasBankCardList=false;
				selectedBankCard=(CardBindInfo) data.getExtras().get("cardBindInfo");
				//卡号较长时只显示后四位
				if(selectedBankCard.getCardNo().length()>10){
					// Numbers longer than 10 characters show only the last four digits in
					// parentheses, so "1234567890123456" shows as "(3456)".
					bankCardInfo.setText(selectedBankCard.getCardName()+" ("+selectedBankCard.getCardNo().substring(selectedBankCard.getCardNo().length()-4)+")");
				}else{
					bankCardInfo.setText(selectedBankCard.getCardName()+" "+selectedBankCard.getCardNo());
				}
				bankIcon.setImageResource(BankUtils.getBankIcon(selectedBankCard.getBindChannel()));
				// Starts from the order settle; every activity matching the card's channel
				// overwrites it, and the last match wins.
				String priceStr = "¥"+payHome.getSettleAmt();
				//获取优惠规则
				for (int i = 0; i < payHome.getActivities().size(); i++) {
					if (TextUtils.equals(selectedBankCard.getBindChannel(),payHome.getActivities().get(i).getChannel())) {
						priceStr="¥"+payHome.getActivities().get(i).getSettleAmt();
					}
				}
				// Verification gets the computed price string instead of the displayed amount,
				// because the screen has not been updated for this card.
				startActivity(new Intent(PayHomeActivity_bak.this,PayVerificationActivity.class)
				.putExtra("bankCardList", (Serializable)bankCardList)
				.putExtra("select_bankCardInfo", selectedBankCard)
				.putExtra("orderNo", orderNo)
				.putExtra("pay_totalMoney",priceStr)
				.putExtra("hid", hid)
				.putExtra("produceType", produceType)
				.putExtra("isHasBankCardList", hasBankCardList)
				.putExtra("sendVerificationFlag", "1"));
				overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
			}else if(payType==0){
				checkPayResult(orderNo,payType);
			}else if(payType==2){
				if(data!=null){
					// Verification hands back its current card, the list and whether that list is
					// complete.
					selectedBankCard=(CardBindInfo) data.getExtras().get("select_bankCardInfo");
					bankCardList=(List<CardBindInfo>)data.getExtras().get("bankcardlist");
					hasBankCardList=data.getExtras().getBoolean("isHasBankCardList");
				}
				// With no card, paying is disabled and the method returns before the final enable
				// check.
				if(selectedBankCard==null){
					payNowButton.setEnabled(false);
					payNowButton.setBackgroundResource(R.drawable.btn_pay_shape);
					return;
				}else{
					payNowButton.setEnabled(true);
					payNowButton.setBackgroundResource(R.drawable.btn_pay_selector);
				}
				//卡号较长时只显示后四位
				if(selectedBankCard.getCardNo().length()>10){
					bankCardInfo.setText(selectedBankCard.getCardName()+" ("+selectedBankCard.getCardNo().substring(selectedBankCard.getCardNo().length()-4)+")");
				}else{
					bankCardInfo.setText(selectedBankCard.getCardName()+" "+selectedBankCard.getCardNo());
				}
				bankIcon.setImageResource(BankUtils.getBankIcon(selectedBankCard.getBindChannel()));
				//获取优惠规则
				for(CardAboutInfo cardAboutInfo : payHome.getActivities()){
					// Same first-match rule as onCardSelected: non-matching activities reset to
					// the order amounts, and the first match shows its discount and returns.
					if(TextUtils.equals(cardAboutInfo.getChannel(), selectedBankCard.getBindChannel())){
						bankCouponLayout.setVisibility(View.VISIBLE);
						bankCouponTitle.setText(cardAboutInfo.getTitle()+":");
						setDiscountText(cardAboutInfo.getDiscount(), bankCouponMoney);
						setActualText(cardAboutInfo.getSettleAmt(), actualMoneyView);
						setTotalText(cardAboutInfo.getSettleAmt(),bottomMoney);
						bankCouponApplied=false;
					}else{
						setActualText(payHome.getSettleAmt(),actualMoneyView);
						setTotalText(payHome.getSettleAmt(), bottomMoney);
						bankCouponLayout.setVisibility(View.GONE);
						bankCouponApplied=true;
					}
					if(!bankCouponApplied){
						bankCouponLayout.setVisibility(View.VISIBLE);
						bankCouponApplied=true;
						return;
					}else{
						bankCouponLayout.setVisibility(View.GONE);
						bankCouponApplied=true;
					}
				}
			}else if(payType==3){
				//绑卡再支付操作
				pendingBankCard=(CardBindInfo) data.getExtras().get("cardBindInfo");
				//支付渠道为2时要先查询银行卡状态
				if(TextUtils.equals(pendingBankCard.getBindChannel(), "2")){
					// Cards on channel "2" have their state checked first and are bound only
					// through that path; other channels are bound directly.
					checkCardState(pendingBankCard.getCardNo(),pendingBankCard.getBindChannel(),orderNo);
				}else{
					bindCardForPay();
				}
			}else if(payType==5){
				// payType 5 closes this screen.
				PayHomeActivity_bak.this.finish();
			}else if(payType==4){
				
			}
		}else{
			// A null intent triggers a result query with the last payType.
			checkPayResult(orderNo, payType);
		}
		// Runs for every branch that does not return early, so a card with a number always ends
		// with the pay button enabled.
		if(selectedBankCard!=null&&selectedBankCard.getCardNo()!=null&&!TextUtils.equals("", selectedBankCard.getCardNo())){
			payNowButton.setEnabled(true);
			payNowButton.setBackgroundResource(R.drawable.btn_pay_selector);
		}
	}

	/**
	 * 消息提示接口回调
	 */
	@Override
	public void showMessage(String mes, String url) {
		// Errors from any request other than the pay-home load end polling and cancel payTask. An
		// error from the pay-home load goes to messageHandler with arg1 1, the message and the
		// order number.
		if(!url.contains("030.do")){
			//如果三方支付完成则不在提示支付失败
			if(threePayFinished){
			}else{
				// Once threePayFinished is set, later errors are not shown again and the flags are
				// left alone.
				super.showMessage(mes,url);
				Toast.makeText(this, mes, Toast.LENGTH_SHORT).show();
				threePayFinished=true;
				pollFinished=true;
			}
			if(payTask!=null){
				payTask.cancel(true);
			}
			// Set for every non-pay-home error, including those that are not shown, so
			// onPayRedirect will not open the result screen.
			payFailed=true;
		}else{
			Message msg=Message.obtain();
			msg.arg1=1;
			Bundle data=new Bundle();
			data.putString("msg",mes);
			data.putString("orderNo",orderNo);
			msg.setData(data);
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * 网络错误接口回调
	 */
	@Override
	public void showNetworkError(String url) {
		// Network errors follow the same split as showMessage, with a fixed text for the pay-home
		// load.
		if(!url.contains("030.do")){
			super.showNetworkError(url);
			messageHandler.sendEmptyMessage(1);
			if(payTask!=null){
				// pollFinished is set here only when payTask is non-null.
				pollFinished=true;
				payTask.cancel(true);
			}
		}else{
			Message msg=Message.obtain();
			msg.arg1=1;
			Bundle data=new Bundle();
			data.putString("msg","请检查网络");
			data.putString("orderNo",orderNo);
			msg.setData(data);
			messageHandler.sendMessage(msg);
		}
		// Dismissed in every case, because a failed request never reaches the success branches
		// that dismiss it.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

	/**
	 * 接口回调查看支付结果
	 */
	@Override
	public void onPayRedirect(Object result,String post) {
		// If polling is still running, waits and queries again. Otherwise it resets the flag,
		// stops the window and builds the result from the JSON string it receives.
		super.onPayRedirect(result,post);
		if(!pollFinished){
			//等待两秒后再次查询支付结果
			try {
				// Blocks the calling thread for 2000 ms between queries.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			checkPayResult(orderNo,payType);
		}else{
			//重置轮询结束标志
			pollFinished = false;
			//结束计时器
			if (pollTimer != null) {
				// The window is cancelled and cleared here, so the next checkPayResult starts a
				// new one.
				pollTimer.cancel();
				pollTimer = null;
			}
			// result must be a JSON string that maps onto PayResult.
			payResult=JSON.parseObject((String)result, PayResult.class);
			payResult.setOrderNo(orderNo);
			payResult.setPay_actual(actualMoneyView.getText().toString());
			//如果回调成功后未进行页面跳转，则执行跳转
			if(!threePayFinished&&!payFailed){
				startActivity(new Intent(PayHomeActivity_bak.this,PayResultActivity.class).putExtra("payResult",payResult));
				threePayFinished=true;
			}
			loadingDialog.dismiss();
		}
	}

	/**
	 * 点击返回键返回的接口回调
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and shows the cancel-confirmation dialog; other keys keep the
		// default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			new ErrorWarningDialog(PayHomeActivity_bak.this,"您的支付尚未完成，是否取消本次交易？",false,1,orderNo).show();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * 页面重新显示，从后台到前台时重写生命周期回调接口
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 关闭该activity集合里面的所有activity
	 */
	public void finishAllActivities() {
		// Finishes every activity in activityStack, this one included if it is listed there.
		for (Activity activity : activityStack) {
			activity.finish();
		}
	}
	
	/**
	 * 自定义订单过期计时器
	 *
	 */
	class OrderTimer extends CountDownTimer{
		/**
		 * Shows the remaining order time once a second. When the time runs out, it reports the
		 * timeout and closes the activities.
		 */
		public OrderTimer(long millisInFuture, long countDownInterval){
			super(millisInFuture, countDownInterval);
		} 
		@Override
		public void onTick(long arg) {
			// Whole seconds left. 125000 ms gives left 125, shown as "2分5秒", because the seconds
			// are not zero-padded.
			long left = arg / 1000;
			String lastTime = left / 60 + "分" + left % 60 + "秒";
			lastTimeView.setText(lastTime);
		}
		@Override
		public void onFinish() {
			Toast.makeText(getApplicationContext(), "订单超时！", Toast.LENGTH_LONG).show();
			// Reports the timeout with this activity and the order number before the activities
			// are finished.
			PayResultActivity.resultHandler.onOrderTimeout(PayHomeActivity_bak.this, orderNo);
			finishAllActivities();
		}
	}
	
	/**
	 * 销毁页面时取消订单计时器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps onFinish from firing after the screen is destroyed.
		if (orderTimer != null) {
			orderTimer.cancel();
		}
	}
	
	/**
	 * 判断手机中是否安装了微信
	 */
	public boolean isWeChatInstalled(){
		// Scans the installed packages for the WeChat package name and returns false when none
		// matches.
		List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : installedPackages) {
			if(TextUtils.equals("com.tencent.mm", packageInfo.packageName)){
				return true;
			}
		}
		return false;
	}
	
	 
	/**
	 * 根据后台传回的支付配置信息隐藏或显示支付方式
	 */
	private void applyPayControl(PayControl paycontrol){
		// Rebuilds otherPayList on each call. Here "1" turns a channel off and "0" turns it on:
		// with Alipay "0" and UnionPay "1", the list holds one entry and the select-other row
		// stays visible. A null control leaves every row shown and the list empty.
		otherPayList=new ArrayList<CardBindInfo>();
		if(paycontrol!=null){
			// Only the value "1" hides the WeChat row; any other value, null included, keeps it.
			if(TextUtils.equals("1", paycontrol.getWeixin())){
				 wechatLayout.setVisibility(View.GONE);
			}
			// Channel "0" marks Alipay and "1" marks UnionPay; onCardSelected relies on "0" to
			// choose the Alipay page.
			if(TextUtils.equals("0", paycontrol.getAlipay())){
				CardBindInfo ali=new CardBindInfo();
				ali.setCardName("支付宝支付");
				ali.setBindChannel("0");
				otherPayList.add(ali);
			}
			if(TextUtils.equals("0", paycontrol.getUnionPay())){
				CardBindInfo union=new CardBindInfo();
				union.setCardName("银联支付");
				union.setBindChannel("1");
				otherPayList.add(union);
			}
			// A quick-pay value of "1" hides both the add-card row and its text.
			if(TextUtils.equals("1", paycontrol.getQuickPay())){
				addCardLayout.setVisibility(View.GONE);
				quickPayText.setVisibility(View.GONE);
			}
			// The select-other row is hidden only when both channels are "1", that is, when
			// neither can be added to the list.
			if(TextUtils.equals("1", paycontrol.getUnionPay())&&TextUtils.equals("1", paycontrol.getAlipay())){
				selectOtherLayout.setVisibility(View.GONE);
			}
		}
	}
}
