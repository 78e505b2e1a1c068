/*
 * Lets the user add or edit one contact's name, mobile number and certificate number in a bottom
 * sheet, and reports the result through LinkManCallback. The caller calls setAdding, setLinkMan
 * and setExistingLinkMans before showing the dialog, because onCreate prefills the fields from the
 * set contact and confirm checks input against the set list. Confirm validates the inputs in a
 * fixed order and checks them for duplicates. Only when every check passes does it call back and
 * close; any failure shows a toast and leaves the dialog open. The contact button only forwards to
 * onContactPick, and setNameAndMobile can then write a name and number into the open dialog.
 */
package com.jalmevik.netcar.steamer.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;

import java.util.List;

public class LinkManEditDialog extends Dialog implements View.OnClickListener {

	private EditText identityEdit;
	private EditText mobileEdit;
	private EditText nameEdit;
	private TextView cancelButton;
	private TextView confirmButton;
	private LinkManEntity linkMan;
	private ImageView contactButton;
	/**
	 * Null when the theme-only constructor is used. In that case confirm still validates and
	 * closes but reports nothing, and the contact button does nothing.
	 */
	private LinkManCallback callback;
	/**
	 * Picks which callback a passed confirm calls: onLinkManAdded when true, onLinkManModified
	 * otherwise. It is independent of whether setLinkMan was called.
	 */
	private boolean isAdding;
	/**
	 * Contacts checked for duplicates; when null the check is skipped, so every valid input
	 * passes. Each entry must have a non-null certificate number, because the loop upper-cases it.
	 */
	private List<LinkManEntity> existingLinkMans;
	private Activity activity;

	/**
	 * Delegates to the theme constructor with the basic dialog theme; that constructor keeps the
	 * Activity, which is used for toasts.
	 */
	public LinkManEditDialog(@NonNull Activity context, LinkManCallback callback) {
		this(context, R.style.BaseDialogTheme_Basic);
		this.callback = callback;
	}

	public LinkManEditDialog(@NonNull Activity context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_or_modify);
		setCanceledOnTouchOutside(true);
		// Views are looked up first because fillFields and bindListeners use them. The window is
		// set up after setContentView so that the layout already exists.
		initViews();
		fillFields();
		bindListeners();
		getWindow().setWindowAnimations(R.style.BaseDialogTheme_BottomInOutAnimation);
		initWindow();
	}

	/**
	 * 初始化当前页
	 */
	private void initWindow() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// The dialog is pinned to the bottom edge with no decor padding and full width, so it
		// spans the screen as a sheet, and its height follows the content.
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		getWindow().setAttributes(params);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		identityEdit = (EditText) findViewById(R.id.dialog_add_or_modify_identity_edit);
		mobileEdit = (EditText) findViewById(R.id.dialog_add_or_modify_mobile_edit);
		nameEdit = (EditText) findViewById(R.id.dialog_add_or_modify_name_edit);
		cancelButton = (TextView) findViewById(R.id.dialog_add_or_modify_opt_cancel);
		confirmButton = (TextView) findViewById(R.id.dialog_add_or_modify_opt_affirm);
		contactButton = (ImageView) findViewById(R.id.dialog_add_or_modify_contact);
	}

	/**
	 * 绑定数据
	 */
	private void fillFields() {
		// Fields are only prefilled when setLinkMan was called before the dialog was first shown;
		// otherwise they start empty.
		if (linkMan != null){
			identityEdit.setText(linkMan.getMfCertNo());
			mobileEdit.setText(linkMan.getMfMobile());
			nameEdit.setText(linkMan.getMfName());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_add_or_modify_opt_cancel){
			dismiss();
		}else if (v.getId() == R.id.dialog_add_or_modify_opt_affirm){
			saveLinkMan();
		}else if (v.getId() == R.id.dialog_add_or_modify_contact){
			if (callback != null) callback.onContactPick();
		}
	}

	/**
	 * 校验输入信息
	 */
	private void saveLinkMan() {
		int checkStatus = -1;
		// The checks fill a copy of the entity passed to setLinkMan (its id and certificate type
		// kept), so a refused edit leaves the caller's contact as it was; a passed one is written back.
		LinkManEntity linkMan = new LinkManEntity();
		if (this.linkMan != null) {
			linkMan.setMfId(this.linkMan.getMfId());
			linkMan.setMfCertType(this.linkMan.getMfCertType());
		}
		// Checks run in this order. The name must be non-empty. A non-empty mobile must pass
		// isValidMobile, and an empty one is stored as "". The certificate number must pass
		// isValidIdentity. Only then does the duplicate check run.
		if (!StringUtils.isEmpty(nameEdit.getText().toString())){
			linkMan.setMfName(nameEdit.getText().toString());
			if (!StringUtils.isEmpty(mobileEdit.getText().toString())){
				if (PhoneUtils.isValidMobile(mobileEdit.getText().toString())){
					linkMan.setMfMobile(mobileEdit.getText().toString());
				}else {
					ToastUtil.show(activity, "手机号不合法！");
					return;
				}
			}else linkMan.setMfMobile("");
			if (PhoneUtils.isValidIdentity(identityEdit.getText().toString())){
				linkMan.setMfCertNo(identityEdit.getText().toString());
				// For example, a contact whose mobile matches another entry gets 2, so the mobile
				// toast is shown and the dialog stays open.
				checkStatus = checkDuplicate(linkMan);
				LogUtils.d(getClass(), "----验证sw----：" + checkStatus);
				switch (checkStatus){
					case 1: //名字重复
						ToastUtil.show(activity, "联系人姓名重复！");
						break;
					case 2: //手机号重复
						ToastUtil.show(activity, "联系人手机号重复！");
						break;
					case 3: //证件号码重复
						ToastUtil.show(activity, "联系人证件号码重复！");
						break;
					case -1: //通过
						// In edit mode the checked values are written into the caller's own entity
						// and that same object is reported, so anything holding it sees the
						// change. In add mode the new entity is reported.
						if (this.linkMan != null) {
							this.linkMan.setMfName(linkMan.getMfName());
							this.linkMan.setMfMobile(linkMan.getMfMobile());
							this.linkMan.setMfCertNo(linkMan.getMfCertNo());
							linkMan = this.linkMan;
						}
						if (callback != null){
							if (isAdding)
								callback.onLinkManAdded(linkMan);
							else callback.onLinkManModified(linkMan);
						}
						// The dialog is dismissed only here; every failing branch keeps it open so
						// the user can correct the input.
						dismiss();
						break;
				}
			}else {
				ToastUtil.show(activity, "身份证不合法！");
			}
		}else {
			ToastUtil.show(activity, "联系人名称不能为空！");
		}
	}

	/**
	 * 检查输入内容是否重复
	 */
	private int checkDuplicate(LinkManEntity linkMan){
		// Returns -1 when nothing clashes, otherwise 1 for name, 2 for mobile and 3 for
		// certificate. The flag is only ever overwritten, so the last match wins. Within one entry
		// a certificate match beats mobile, which beats name. Across entries a later match
		// replaces an earlier one: a name clash with the first entry and a mobile clash with the
		// second gives 2.
		int flag = -1;
		LogUtils.d(getClass(), "---######---mfId:" + linkMan.getMfId() + "--name:" + linkMan.getMfName() + "--mobile:" + linkMan.getMfMobile() + "--identity:" + linkMan.getMfCertNo());
		if (existingLinkMans != null){
			for (LinkManEntity l : existingLinkMans) {
				LogUtils.d(getClass(), "---被联系人：" + linkMan.getMfId() + "---其他联系人：" + l.getMfCertNo().toUpperCase());
				// A null id means a new contact, compared against every entry. Otherwise the entry
				// with the same id is the contact itself and is skipped.
				if (linkMan.getMfId() == null){
					if (linkMan.getMfName().equals(l.getMfName())) flag = 1;
					// An empty mobile is never compared, so several contacts can have no number.
					if (!StringUtils.isEmpty(linkMan.getMfMobile())){
						if (linkMan.getMfMobile().equals(l.getMfMobile()))
							flag = 2;
					}
					// Both certificate numbers are upper-cased first, so letters that differ only
					// in case count as equal.
					if (linkMan.getMfCertNo().toUpperCase().equals(l.getMfCertNo().toUpperCase())) flag = 3;
				}
				else if (!linkMan.getMfId().equals(l.getMfId())){
					if (linkMan.getMfName().equals(l.getMfName())) flag = 1;
					if (!StringUtils.isEmpty(linkMan.getMfMobile())){
						if (linkMan.getMfMobile().equals(l.getMfMobile()))
							flag = 2;
					}
					if (linkMan.getMfCertNo().toUpperCase().equals(l.getMfCertNo().toUpperCase())) flag = 3;
				}
			}
		}
		return flag;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
	}

	public LinkManEditDialog setAdding(boolean adding) {
		isAdding = adding;
		return this;
	}

	public LinkManEditDialog setLinkMan(LinkManEntity linkMan) {
		this.linkMan = linkMan;
		return this;
	}

	public LinkManEditDialog setExistingLinkMans(List<LinkManEntity> existingLinkMans) {
		this.existingLinkMans = existingLinkMans;
		return this;
	}

	public void setNameAndMobile(String name, String mobile) {
		// Does nothing until onCreate has found the views, so calls made before the dialog is
		// first shown are dropped.
		if (mobileEdit == null || nameEdit == null) return;
		nameEdit.setText(name);
		mobileEdit.setText(mobile);
	}

	/**
	 * 联系人操作回调接口
	 */
	public interface LinkManCallback{
		void onLinkManAdded(LinkManEntity l);
		void onLinkManModified(LinkManEntity l);
		void onContactPick();
	}
}
