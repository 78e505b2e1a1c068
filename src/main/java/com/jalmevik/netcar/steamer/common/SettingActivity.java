/*
 * Shows the logged-in user's name, masked ID number and masked mobile from the local user table.
 * It lets the user edit the name and ID and save them to the server, and it links to the bank
 * card, mobile, password and more screens and to logout. The user row is looked up by the mid held
 * in UserSessionStore, in initData and again on every onResume. Tapping or focusing a field sets
 * the editing flags, which keep the refresh from overwriting typed text and decide what Save
 * submits. A successful save replaces the local user table with the server's reply and puts both
 * fields back to read-only grey.
 */
package com.jalmevik.netcar.steamer.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrefen.paysdk.activity.MyBankCardActivity;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.db.manager.LoginUserManager;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonLoginUser;
import com.jalmevik.netcar.steamer.common.entity.request.UserInfoRequestParams;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

public class SettingActivity extends BaseCustomerActivity implements View.OnFocusChangeListener {

    private TextView hintOne,hintTwo;
    private LinearLayout bankCardLayout,phoneLayout,repwdLayout,moreLayout;
    private Button reloginButton;
    private EditText nameEdit,identityEdit;

    /**
     * Current user row as last read from userDao; it stays null when the session mid matches no
     * row.
     */
    private LoginUserEntity loginUser;

    /**
     * Set by enableNameEdit and also by enableIdentityEdit, and cleared by both disable methods;
     * Save submits only while it is true, and showUserInfo leaves the name text alone while it is
     * set.
     */
    private boolean nameEditing = false;
    /**
     * While true, the ID field holds the full number being typed instead of the masked stored one,
     * so showUserInfo skips it and Save sends the field text rather than the stored number.
     */
    private boolean identityEditing = false;
    /**
     * Copies of the field text, taken when editing starts and taken again on Save.
     */
    private String inputName;
    private String inputIdentity;

    //数据库
    private LoginUserManager userDao;

    private TextView phoneHint;

    /**
     * Caches every view this screen reads or writes, so later methods can use the fields directly.
     */
    @Override
    protected void initView() {
        super.initView();
        hintOne = (TextView) findViewById(R.id.activity_setting_hint_1);
        hintTwo= (TextView) findViewById(R.id.activity_setting_hint_2);

        bankCardLayout = (LinearLayout) findViewById(R.id.activity_setting_bank_card_ll);
        phoneLayout= (LinearLayout) findViewById(R.id.activity_setting_phone_ll);
        repwdLayout= (LinearLayout) findViewById(R.id.activity_setting_repwd_ll);
        moreLayout= (LinearLayout) findViewById(R.id.activity_setting_more_ll);
        reloginButton= (Button) findViewById(R.id.activity_setting_relogin_btn);
        nameEdit = (EditText) findViewById(R.id.activity_setting_name_edit);
        identityEdit = (EditText) findViewById(R.id.activity_setting_identity_edit);

        phoneHint = (TextView) findViewById(R.id.activity_setting_phone_hint);
    }

    /**
     * Sets up a grey Save action, fills the hint lines, loads the user and then locks both fields;
     * the disable calls come after showUserInfo because disableIdentityEdit re-masks the ID from
     * loginUser, which must already be loaded.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("设置");
        setRightTitle("保存");
        setRightTextColor(R.color.gray);
        setRightTextSize(14);
        hintOne.setText(Html.fromHtml("1.您填写的资料将同时认为乘客和接收消息的联系人"));
        // Parsed as HTML so the hotline number shows bold and coloured.
        hintTwo.setText(Html.fromHtml("2.如有疑问，请拨打客服热线:<b><font color=#004F7B>400-000-0000<font/></b>"));

        showUserInfo();

        disableIdentityEdit();
        disableNameEdit();
    }

    /**
     * Reloads the stored row each time the screen returns, so a changed row shows here, while the
     * editing flags keep any text the user is still typing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
    }

    private void showUserInfo(){
        // A new manager is created on every refresh; saveUserInfo later uses whichever one this
        // left in userDao.
        userDao = new LoginUserManager(SettingActivity.this);
        // The user row is looked up by the session mid. If there is no row, the fields keep
        // whatever text they already had; a field being edited keeps its text too.
        loginUser = userDao.queryByKey(UserSessionStore.getInstance(this).getUserMid());
        if(loginUser != null){
            LogUtils.d(getClass(),"用户名：" + loginUser.getProName());
            LogUtils.d(getClass(),"证件号码：" + loginUser.getCertNo());
            if(!nameEditing)
                nameEdit.setText(loginUser.getProName());
            if(!identityEditing)
                identityEdit.setText(PhoneUtils.maskCertNo(loginUser.getCertNo()));
            // The mobile is not editable on this screen, so it is refreshed on every call
            // regardless of the flags.
            phoneHint.setText(PhoneUtils.maskMobile(loginUser.getMobile()));
        }else{
            LogUtils.d(getClass(),"查询户名失败~");
        }
    }

    @Override
    protected void initListener() {
        bankCardLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        repwdLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        reloginButton.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        identityEdit.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(this);
        identityEdit.setOnFocusChangeListener(this);
    }

    /**
     * Runs both when focus is gained and when it is lost, and either way makes the field editable;
     * losing focus does not lock the field again.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(view.getId() == R.id.activity_setting_name_edit) {
            enableNameEdit();
        }else if(view.getId() == R.id.activity_setting_identity_edit) {
            enableIdentityEdit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.activity_setting_bank_card_ll) {
            Intent intent = new Intent(this,MyBankCardActivity.class);
            // Hands the stored mobile to the bank card screen under the extra key "mobile".
            intent.putExtra("mobile", loginUser.getMobile());
            startActivity(intent);
        }else if(v.getId() == R.id.activity_setting_phone_ll) {
            startActivity(new Intent(this,ModifyMobileActivity.class));
        }else if(v.getId() == R.id.activity_setting_repwd_ll) {
            startActivity(new Intent(this,ModifyPwdActivity.class));
        }else if(v.getId() == R.id.activity_setting_more_ll) {
            startActivity(new Intent(this,MoreActivity.class));
        }else if(v.getId() == R.id.activity_setting_relogin_btn) {
            confirmLogout();
        }else if(v.getId() == R.id.activity_setting_name_edit) {
            enableNameEdit();
        }else if(v.getId() == R.id.activity_setting_identity_edit) {
            enableIdentityEdit();
        }
    }


    /**
     * Save acts only while nameEditing is set. The ID sent is the field text if the ID was opened
     * for editing, and otherwise the unmasked stored number, so an untouched ID is resent as
     * stored and not in its masked form. Type 1 turns on the ID card check, and the request is
     * sent only if every check passes.
     */
    @Override
    public void onRightClickListener(View item) {
        super.onRightClickListener(item);
        //保存修改
        if(nameEditing){
            inputName = nameEdit.getText().toString();
            if(identityEditing){
                inputIdentity = identityEdit.getText().toString();
            }else{
                inputIdentity = loginUser.getCertNo();
            }
            if(validateInput(inputName,inputIdentity,1)){
                submitUserInfo(inputName,inputIdentity);
            }
        }
    }

    private void enableNameEdit(){
        //如果修改用户名
        nameEditing = true;
        // Captured before the cursor is placed, because setSelection needs the current text
        // length.
        inputName = nameEdit.getText().toString();
        nameEdit.setTextColor(getResources().getColor(R.color.black));
        setRightTextColor(R.color.black);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.setCursorVisible(true);

        // Puts the cursor after the last character; the guard skips an empty field.
        if(!StringUtils.isEmpty(inputName))
            nameEdit.setSelection(inputName.length());
    }

    private void enableIdentityEdit(){
        // Setting nameEditing here means that opening only the ID field is enough for Save to
        // submit.
        nameEditing = true;
        // The masked text is swapped for the full stored number so the user edits the real value;
        // once editing, the typed text stays.
        inputIdentity = identityEditing ? identityEdit.getText().toString() : loginUser.getCertNo();
        identityEditing = true;

        LogUtils.d(getClass(),"set证件号码：" + inputIdentity);

        // Rewritten on every call, but on repeat calls inputIdentity is the field's own text, so
        // what the user typed is kept.
        identityEdit.setText(inputIdentity);
        identityEdit.setTextColor(getResources().getColor(R.color.black));
        setRightTextColor(R.color.black);
        identityEdit.setFocusableInTouchMode(true);
        identityEdit.setCursorVisible(true);
        if(!StringUtils.isEmpty(inputIdentity))
            identityEdit.setSelection(inputIdentity.length());
    }

    /**
     * Greys the field and the Save action and stops touch focus; the name text itself is left as
     * it is.
     */
    private void disableNameEdit(){
        nameEditing = false;
        nameEdit.setTextColor(getResources().getColor(R.color.gray));
        setRightTextColor(R.color.gray);
        nameEdit.setFocusableInTouchMode(false);
        nameEdit.setCursorVisible(false);
    }

    /**
     * Clears both flags and re-masks the ID from loginUser, so any ID that was typed but not saved
     * is discarded.
     */
    private void disableIdentityEdit(){
        nameEditing = false;
        identityEditing = false;
        identityEdit.setText(PhoneUtils.maskCertNo(loginUser.getCertNo()));
        identityEdit.setTextColor(getResources().getColor(R.color.gray));
        setRightTextColor(R.color.gray);
        identityEdit.setFocusableInTouchMode(false);
        identityEdit.setCursorVisible(false);
    }


    /**
     * Only a confirming result is acted on. It sets the session mid to empty and closes this
     * screen, and the local user row stays in the table.
     */
    private void confirmLogout(){

        new ConfirmDialog(SettingActivity.this, R.style.BaseDialogTheme_Basic, "您确定退出登录吗？",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onResult(Dialog dialog, boolean confirm) {
                        if(confirm){
                            UserSessionStore.getInstance(SettingActivity.this).setUserMid("");
                            dialog.dismiss();
                            finish();
                        }

                    }
                }).setDialogTitle("提示").show();
    }


    @Override
    protected int getContentID() {
        return R.layout.activity_setting;
    }

    /**
     * Supplies no custom title view; the bar comes from getCustomToolbar.
     */
    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        // Inflated without a parent, so the layout is not attached to any view here.
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title,null);
    }


    /**
     * 保存证件类型证件号到服务器
     */
    private void submitUserInfo(final String name, final String identity){

        // Builds the request from the session mid, cert type "1" and the given name and ID; the
        // type matches the 1 that Save passes to validateInput.
        UserInfoRequestParams params = new UserInfoRequestParams();
        params.setmId(UserSessionStore.getInstance(SettingActivity.this).getUserMid());
        params.setCertType(String.valueOf(1));
        params.setProName(name);
        params.setCertNo(identity);

        // The reply is parsed as GsonLoginUser; onStart shows the loading dialog, and both onError
        // and onEnd hide it.
        new RequestServiceImpl(SettingActivity.this).request(ApiUrls.modifyInfo(), params, GsonLoginUser.class,
                new DataCallback() {
                    @Override
                    public void onStart() {
                        showDefaultLoadingDialog();
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(String e) {
                        hideLoadingDialog();
                        LogUtils.d(getClass(), "error:" + e);
                        // The error text from the callback is shown to the user as it is.
                        ToastUtil.show(SettingActivity.this, e);
                    }

                    @Override
                    public void onEnd() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onData(BaseGsonResponseEntity entity, String url) {
                        LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess( entity.getIs_success()));
                        // Only a success flag together with a GsonLoginUser body updates local
                        // data; on a failure the server's error text is shown if there is any, and
                        // otherwise nothing is shown.
                        if (ResponseUtils.isSuccess(entity.getIs_success())) {
                            if(entity instanceof GsonLoginUser){
                                LoginUserEntity loginUsere = ((GsonLoginUser) entity).getResponse();
                                //写入数据库，更新UI
                                saveUserInfo(loginUsere);
                            }
                        } else {
                            if (!StringUtils.isEmpty(entity.getError())) {
                                ToastUtil.show(SettingActivity.this, entity.getError());
                            }
                        }
                    }
                });

    }

    private void saveUserInfo(LoginUserEntity loginUsere){
        // Deleting every row first leaves the table holding only the returned user.
        userDao.deleteAll(LoginUserEntity.class);
        // The session mid is set from the reply before the reload, so the queryByKey below finds
        // the row just inserted.
        UserSessionStore.getInstance(this).setUserMid(loginUsere.getmId());
        userDao.insert(loginUsere);
        LogUtils.d(getClass(),"用户平台id：" +UserSessionStore.getInstance(this).getUserMid());
        LogUtils.d(getClass(),"保存用户信息成功！");
        ToastUtil.show(this,"保存成功~");
        loginUser = userDao.queryByKey(UserSessionStore.getInstance(this).getUserMid());
        // Runs after loginUser is reloaded, so the re-masked ID comes from the number just saved.
        disableIdentityEdit();
        disableNameEdit();
        LogUtils.d(getClass(),userDao.queryAll().toString());
    }


    /**
     * Runs every check and toasts each failure instead of stopping at the first, so one call can
     * queue several toasts; only type 1 adds the ID card check, and any other type skips it.
     */
    private boolean validateInput(String name,String identity, int type) {
        boolean isSuccess = true;
        // 姓名
        if (StringUtils.isEmpty(name)) {
            ToastUtil.show(this, "姓名不能为空！");
            isSuccess = false;
        }
        if(PhoneUtils.hasNonChinese(name)){
            ToastUtil.show(this, "姓名只能为汉字！");
            isSuccess = false;
        }
        if (1 == type) {
            if (!PhoneUtils.isIdCardNo(identity)) {
                ToastUtil.show(this, "请输入正确的身份证号");
                isSuccess = false;
            }
        }

        return isSuccess;
    }
}
