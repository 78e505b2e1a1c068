package com.garrefen.paysdk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.MyBankCardInfo;

public class MyBankCardActivity extends BaseActivity {

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_mybankcard);
	}

	private RelativeLayout warningLayout;
	private ImageView backButton;
	private TextView titleText;
	java.lang.String mobile;
	 
	@Override
	public void initViews() {
		// 获取登录信息
		mobile = getIntent().getExtras().getString("mobile");

		warningLayout = (RelativeLayout) findViewById(R.id.paywarning);
		warningLayout.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.paytitleback);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.paytitletext);
		titleText.setText("我的银行卡");
		
		// Element 0 is the endpoint and element 1 the mobile value; the task reads them by these
		// positions.
		new MyBankCardActivity$1(this).execute(new java.lang.String[]{"https://pay.gateway.example/payment/S/S042.do", mobile});

	}

	public void setCardInfo(MyBankCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	public MyBankCardInfo getCardInfo(){
		return cardInfo;
	}

	@Override
	public void onClickEvent(View view) {
		if (view.getId() == R.id.paytitleback) {
			finish();
		}

	}
	
	MyBankCardInfo cardInfo ;
}
