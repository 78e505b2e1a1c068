/*
 * Shows the current user's saved passengers and lets the user add, edit and delete them through a
 * presenter. initData builds the presenter and asks for the list. Results come back on the
 * LinkManView callbacks: a query rebuilds the adapter, and a successful insert, update or delete
 * starts a fresh query. Adding and editing use two separate edit dialogs, and either can import a
 * name and number from the phone's contacts. The dialog asks for permission, a granted request
 * opens the system contact picker, and onActivityResult feeds the chosen contact into whichever
 * dialog the isAdd flag points to.
 */
package com.jalmevik.netcar.steamer.common;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.utils.ViewHandleUtils;
import com.jalmevik.common.permission.PermissionFail;
import com.jalmevik.common.permission.PermissionHelper;
import com.jalmevik.common.permission.PermissionSucceed;
import com.jalmevik.netcar.steamer.common.adapter.LinkManAdapter;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.dialog.LinkManEditDialog;
import com.jalmevik.netcar.steamer.common.mvp.presenter.LinkManPresenter;
import com.jalmevik.netcar.steamer.common.mvp.presenter.impl.LinkManPresenterImpl;
import com.jalmevik.netcar.steamer.common.view.LinkManView;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;
import com.jalmevik.netcar.steamer.common.helper.ContactUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 乘车人列表
 */
public class PassengerListActivity extends BaseCustomerActivity implements LinkManAdapter.OptionListener, LinkManView {


    private Button mAddPassenger;

    private ListView mLV;

    /**
     * Latest list from the presenter. It stays null until the first query result arrives and is
     * replaced on each refresh. It is also handed to the edit dialogs as the existing entries.
     */
    private List<LinkManEntity> mPassengerEntitis;
    private LinkManAdapter mPassengerListAdapter;

    /**
     * Kept as fields so onActivityResult can write a picked contact into the dialog that opened
     * the picker.
     */
    private LinkManEditDialog mAddLinkManDialog;
    private LinkManEditDialog mModifyDialog;
    private LinkManPresenter mLinkManOptionPresenter;

    /**
     * Set by showAddPassager and showModifyPassagerDialog and read by onActivityResult to choose
     * which dialog gets the picked contact, so it always reflects the last dialog opened.
     */
    private boolean isAdd = true; // 是否是新增

    @Override
    protected void initView() {
        super.initView();
        mLV = findViewById(R.id.common_lv_with_divider_5h);
        mAddPassenger = findViewById(R.id.activity_passenger_list_bottom_btn);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("常用乘客");
        // The presenter must exist before requestPassenger, which calls it straight away.
        mLinkManOptionPresenter = new LinkManPresenterImpl(this,this);
        requestPassenger();
    }

    /**
     * Queries the passengers for the user id held in the session store. The result does not come
     * back here but through onQueryLinkMansObserver.
     */
    private void requestPassenger(){
        BaseRequestEntitiy baseRequestEntitiy = new BaseRequestEntitiy();
        baseRequestEntitiy.setmId(UserSessionStore.getInstance(this).getUserMid());
        mLinkManOptionPresenter.queryLinkMans(baseRequestEntitiy, new ArrayList<LinkManEntity>());
    }



    @Override
    protected void initListener() {
        // Only the bottom add button is wired here. List rows reach delete and redact through the
        // adapter's OptionListener, which this activity implements.
        mAddPassenger.setOnClickListener(this);
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_passenger_list;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_passenger_list_bottom_btn:
                showAddPassager();
                break;
            default:
                break;
        }
    }

    @Override
    public void delete(LinkManEntity passengerItem) {
        showDeletePassager(passengerItem);
    }

    @Override
    public void redact(LinkManEntity passengerItem) {
        showModifyPassagerDialog(passengerItem);
    }

    /**
     * 添加乘客
     */
    private void showAddPassager() {
        isAdd = true;
        // A new dialog is built on every tap, replacing the previous reference. Only
        // onLinkManAdded does any work, since this dialog is put in adding mode.
        mAddLinkManDialog = new LinkManEditDialog(this, new LinkManEditDialog.LinkManCallback() {
            @Override
            public void onLinkManAdded(LinkManEntity entity) {
                LogUtils.d(getClass(),"添加联系人:" + entity.getMfName());
                mLinkManOptionPresenter.insertLinkMan(entity);
            }

            @Override
            public void onLinkManModified(LinkManEntity entity) {

            }

            @Override
            public void onContactPick() {
                // Importing a contact goes through the permission request first; the picker itself
                // opens only from readContactSuccess.
                requestPermissions(OPEN_CONTACT_PERMISSTION_CODE);
            }
        });

        mAddLinkManDialog.setExistingLinkMans(mPassengerEntitis);
        mAddLinkManDialog.setAdding(true);
        mAddLinkManDialog.show();
    }

    /**
     * 删除乘客
     */
    private void showDeletePassager(final LinkManEntity passengerItem) {
        new ConfirmDialog(this, R.style.BaseDialogTheme_Basic, "您确定删除此信息？", new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                // Only a confirmed result deletes by the entry's id and dismisses the dialog. Any
                // other result does nothing here.
                if (confirm) {
                    mLinkManOptionPresenter.deleteLinkMan(passengerItem.getMfId());
                    dialog.dismiss();
                }
            }

        }).setDialogTitle("提示").show();
    }

    /**
     * 修改乘客
     */
    private void showModifyPassagerDialog(LinkManEntity bean) {
        isAdd = false;
        // Mirrors showAddPassager, but preloads the chosen entry and sends the edited entity to
        // the presenter from onLinkManModified instead.
        mModifyDialog = new LinkManEditDialog(this, new LinkManEditDialog.LinkManCallback() {
            @Override
            public void onLinkManAdded(LinkManEntity entity) {

            }

            @Override
            public void onLinkManModified(LinkManEntity entity) {

                LogUtils.d(getClass(),"修改联系人:" + entity.getMfName());
                mLinkManOptionPresenter.updateLinkMan(entity);
            }

            @Override
            public void onContactPick() {
                requestPermissions(OPEN_CONTACT_PERMISSTION_CODE);
            }
        });

        mModifyDialog.setExistingLinkMans(mPassengerEntitis);
        mModifyDialog.setLinkMan(bean);
        mModifyDialog.setAdding(false);
        mModifyDialog.show();
    }


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(this,error);
    }

    @Override
    public void onQueryLinkMansObserver(List<LinkManEntity> linkManEntities, HashMap<Integer, Boolean> header) {
        mPassengerEntitis = linkManEntities;
        // The adapter is rebuilt from scratch on every query rather than updated in place; the
        // header map passed in is not read here.
        mPassengerListAdapter = new LinkManAdapter(this,mPassengerEntitis,R.layout.activity_passenger_list_lv_item);
        mLV.setAdapter(mPassengerListAdapter);
        // After the new adapter is set, ViewHandleUtils sizes the ListView from its rows so every
        // entry is laid out.
        ViewHandleUtils.setListViewHeightBasedOnChildren(mLV);
    }

    @Override
    public void onInsertLinkManObserver(boolean success, LinkManEntity entity) {

        // On success the whole list is fetched again instead of patching the local copy. On
        // failure nothing happens here.
        if(success){
            ToastUtil.show(this,"添加联系人成功");
            requestPassenger();
        }

    }

    @Override
    public void onUpdateLinkManObserver(boolean success, LinkManEntity entity) {
        if(success){
            ToastUtil.show(this,"修改联系人成功");
            requestPassenger();
        }
    }

    @Override
    public void onDeleteLinkManObserver(boolean success) {
        if(success){
            ToastUtil.show(this,"删除联系人成功");
            requestPassenger();
        }
    }

    @Override
    public void onAddCheckedLinkManObserver(boolean success, LinkManEntity entity) {

    }
    private static final int OPEN_CONTACT_REQUEST_CODE = 10351;
    private static final int OPEN_CONTACT_PERMISSTION_CODE = 31321;


    /**
     * 请求拨打电话及读取通讯录权限
     */
    private void requestPermissions(int requestCode) {
        LogUtils.d(getClass(),"发起权限请求~");
        // Asks for both CALL_PHONE and READ_CONTACTS under the given code. The outcome comes back
        // through onRequestPermissionsResult.
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .requestPermissionList(Manifest.permission.CALL_PHONE,Manifest.permission.READ_CONTACTS)
                .request();
    }

    /**
     * 读取通讯录
     */
    @PermissionSucceed(requestCode = OPEN_CONTACT_PERMISSTION_CODE)
    private void readContactSuccess() {
        // Runs when the permission request keyed by OPEN_CONTACT_PERMISSTION_CODE is reported as
        // granted.
        LogUtils.d(getClass(),"读取通讯录成功");

        skipContact();
    }

    private void skipContact(){
        // ACTION_PICK on the contacts URI lets the user choose one contact. The choice returns to
        // onActivityResult under OPEN_CONTACT_REQUEST_CODE.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),OPEN_CONTACT_REQUEST_CODE);
    }

    /**
     * Runs when the same request is denied. The user only sees a long toast, and the open dialog
     * is left as it was.
     */
    @PermissionFail(requestCode = OPEN_CONTACT_PERMISSTION_CODE)
    private void readContactFail() {
        LogUtils.d(getClass(),"读取通讯录失败");
        Toast.makeText(this, "请打开读取通讯录相关权限~", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(getClass(),"---------onRequestPermissionsResult:" + requestCode);
        // Hands the result to PermissionHelper, which matches the request code against the
        // annotated handlers above.
        PermissionHelper.requestPermissionResult(this, requestCode, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is skipped by the null check. The result code itself is not
        // examined.
        if(requestCode == OPEN_CONTACT_REQUEST_CODE && data != null){
            // ContactUtils returns the contact as an array with the name at index 0 and the number
            // at index 1, matching the two log lines below.
            String[] contactInfo = ContactUtils.getContactFromIntent(this,data);
            LogUtils.d(getClass(),"联系人名称：" +contactInfo[0]);
            LogUtils.d(getClass(),"联系人电话：" +contactInfo[1]);

            // Example: after tapping edit on a row and then picking a contact, isAdd is false, so
            // only mModifyDialog receives the name and number.
            if(isAdd ){
                if(mAddLinkManDialog != null){
                    mAddLinkManDialog.setNameAndMobile(contactInfo[0],contactInfo[1]);
                }
            }else{
                if(mModifyDialog != null){
                    mModifyDialog.setNameAndMobile(contactInfo[0],contactInfo[1]);
                }

            }
        }
    }
}
