/*
 * Lets the user pick passengers from their saved contacts list, starting from a selection passed
 * in by the caller and handing the final selection back as an activity result. The work goes
 * through a presenter: requestPassenger asks it for the list, and its answers arrive through the
 * LinkManView callbacks. Those callbacks rebuild the list adapter, toggle entries in
 * mLinkManOptions, and keep linkmanCount and the count label in step. The toolbar's right image
 * opens an add dialog, and the modifyLinkMan and deleteLinkMan callbacks open edit and delete
 * flows; each successful insert, update or delete runs a fresh query. Either dialog can fill its
 * fields from the phone's contacts, which needs a permission request first and then a system pick,
 * and isAdd decides which dialog receives the picked name and number.
 */
package com.jalmevik.library.boat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.common.permission.PermissionFail;
import com.jalmevik.common.permission.PermissionHelper;
import com.jalmevik.common.permission.PermissionSucceed;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.LinkManSelectAdapter;
import com.jalmevik.library.boat.adapter.listener.LinkManListener;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.dialog.LinkManEditDialog;
import com.jalmevik.netcar.steamer.common.mvp.presenter.impl.LinkManPresenterImpl;
import com.jalmevik.netcar.steamer.common.mvp.presenter.LinkManPresenter;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;
import com.jalmevik.netcar.steamer.common.helper.ContactUtils;
import com.jalmevik.netcar.steamer.common.view.LinkManView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择乘客（联系人）
 */

public class LinkManOptionActivity extends BaseCustomerActivity implements LinkManListener, LinkManView {

    private LinearLayout mLLAffirm;
    private TextView mLinkmanCount;
    private ListView mLinkManLv;

    private LinkManPresenter mLinkManOptionPresenter;

    private LinkManSelectAdapter mLinkManOptionAdapter;

    //上页传送的已选的联系人
    private List<LinkManEntity> mLinkManOptions;
    /**
     * Full contact list from the last query. It is replaced by each onQueryLinkMansObserver call
     * and indexed by list position in updateClickLinkMan.
     */
    private List<LinkManEntity> mLinkMans;
    /**
     * Maps a list position to true for each checked row. Unchecked rows are removed rather than
     * set to false. The same map object is handed to the adapter, so changes here are shared with
     * it.
     */
    private HashMap<Integer, Boolean> isSelecteds;

    //已选的联系人个数
    private int linkmanCount = 0;
    /**
     * Maximum number of passengers. It stays 0 when the caller passes no "limit" extra.
     */
    private int limit;

    private LinkManEditDialog mAddLinkManDialog;
    private LinkManEditDialog mModifyDialog;

    /**
     * Tells onActivityResult which dialog gets a picked contact: true targets the add dialog,
     * false the modify dialog.
     */
    private boolean isAdd = true;

    /**
     * Must differ from OPEN_CONTACT_REQUEST_CODE. One code routes the permission result, the other routes
     * the picker result.
     */
    private static final int OPEN_CONTACT_PERMISSTION_CODE = 31320;

    private static final int OPEN_CONTACT_REQUEST_CODE = 10352;

    @Override
    protected int getContentID() {
        return R.layout.activity_link_man_option;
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
    protected void initView() {
        super.initView();
        mLinkManLv = (ListView) findViewById(R.id.activity_link_man_option_lv);
        mLLAffirm = (LinearLayout) findViewById(R.id.activity_link_man_option_affirm_ll_btn);
        mLinkmanCount = (TextView) findViewById(R.id.activity_link_man_option_affirm_linkmang_count);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLinkManOptionPresenter = new LinkManPresenterImpl(this, this);
        setTitle("选择乘客");
        setRightImageParam();
        setRightImage(R.mipmap.operate_add);
        // May be null if the caller passed no selection. In that case the count label is not set
        // here, the count stays 0 and the selection starts empty.
        mLinkManOptions = (List<LinkManEntity>) getIntent().getSerializableExtra("SKIP_LINK_MAN_OPTION");
        if(!StringUtils.isEmpty(getIntent().getStringExtra("limit"))){
            // The limit arrives as a string extra and is parsed here, so a non-numeric value would
            // throw NumberFormatException. For example, with "5" and two passed-in contacts, the
            // label reads 已选择2位乘客，最多5人.
            limit = Integer.parseInt(getIntent().getStringExtra("limit"));
        }
        if (mLinkManOptions != null) {
            LogUtils.d(getClass(),"已联系人个数：："+ mLinkManOptions.size()) ;
            linkmanCount = mLinkManOptions.size();
            mLinkmanCount.setText("已选择"+linkmanCount+"位乘客，最多"+limit+"人");
        } else {
            mLinkManOptions = new ArrayList<>();
        }
        requestPassenger();
    }

    /**
     * Queries the contacts for the current user's id and passes the current selection along. The
     * result comes back through onQueryLinkMansObserver.
     */
    private void requestPassenger() {
        BaseRequestEntitiy baseRequest = new BaseRequestEntitiy();
        baseRequest.setmId(UserSessionStore.getInstance(this).getUserMid());
        mLinkManOptionPresenter.queryLinkMans(baseRequest,mLinkManOptions);
    }


    @Override
    protected void initListener() {
        mLLAffirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_link_man_option_affirm_ll_btn:
                // Debug log of the names being returned.
                for(LinkManEntity item : mLinkManOptions){
                    LogUtils.d(getClass(),item.getMfName());
                }
                Intent data = new Intent();
                data.putExtra("SKIP_LINK_MAN_OPTION_BACK", (Serializable) mLinkManOptions);
                // The result code is the literal 20001 rather than RESULT_OK, so the caller must
                // match on 20001. It reads the list under "SKIP_LINK_MAN_OPTION_BACK".
                setResult(20001, data);
                finish();
                break;
        }
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // Set before the dialog is built so that a contact picked from this dialog is routed to
        // mAddLinkManDialog.
        isAdd = true;
        mAddLinkManDialog = new LinkManEditDialog(this, new LinkManEditDialog.LinkManCallback() {
            @Override
            public void onLinkManAdded(final LinkManEntity linkMan) {
                LogUtils.d(getClass(),"添加联系人:"+linkMan.getMfName());
                mLinkManOptionPresenter.insertLinkMan(linkMan);
            }

            @Override
            public void onLinkManModified(LinkManEntity linkMan) {

            }

            @Override
            public void onContactPick() {
                // Picking from the phone contacts needs permission first; the pick itself starts
                // only from readContactSuccess.
                requestPermissions(OPEN_CONTACT_PERMISSTION_CODE);
            }
        });
        // mLinkMans is only set by onQueryLinkMansObserver; before the first query returns it is
        // null and the add dialog then checks no duplicates.
        LogUtils.d(getClass(),"-----:"+mLinkMans);
        mAddLinkManDialog.setExistingLinkMans(mLinkMans);
        mAddLinkManDialog.setAdding(true);
        mAddLinkManDialog.show();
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
    public void showError(String message) {
        hideLoadingDialog();
        ToastUtil.show(this, message);
    }

    @Override
    public void updateClickLinkMan(int position, boolean checked) {
        if (checked) {
            // Position keys only stay valid until the next query replaces mLinkMans and this map.
            // This method needs a completed query, since both fields are null before one.
            isSelecteds.put(position, true);
        } else {
            isSelecteds.remove(position);
        }
        // The presenter decides whether the tapped contact is already in the selection. Its answer
        // arrives as the repeat flag of onAddCheckedLinkManObserver, which does the actual add or
        // remove.
        mLinkManOptionPresenter.isLinkManChecked(mLinkManOptions,mLinkMans.get(position));
    }

    @Override
    public void attainLimit() {
        ToastUtil.show(this,"最多选择"+limit+"个人");
    }

    @Override
    public void onQueryLinkMansObserver(List<LinkManEntity> mLinkMans,HashMap<Integer, Boolean> isSelecteds) {
        LogUtils.d(getClass(), "联系人个数：：" + mLinkMans.size());
        this.mLinkMans = mLinkMans;
        this.isSelecteds = isSelecteds;
        // A new adapter is built on each query result, so after an insert, update or delete the
        // whole list is redrawn from fresh data.
        mLinkManOptionAdapter = new LinkManSelectAdapter(this,this.mLinkMans,this.isSelecteds,R.layout.activity_link_man_option_lv_item);
        mLinkManOptionAdapter.setLimit(limit);
        mLinkManLv.setAdapter(mLinkManOptionAdapter);
    }

    @Override
    public void onInsertLinkManObserver(boolean success, LinkManEntity vo) {
        if(success){
            ToastUtil.show(this,"添加联系人成功");
            // Only a success re-queries; on failure the list is left as it was.
            requestPassenger();
        }
    }

    @Override
    public void onUpdateLinkManObserver(boolean success, LinkManEntity vo) {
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
    public void onAddCheckedLinkManObserver(boolean repeat,LinkManEntity selectedLinkman) {
        LogUtils.d(getClass(),"联系人repet："+repeat);
        if(repeat){
            LogUtils.d(getClass(),"删除联系人："+selectedLinkman.getMfName());
            // remove relies on LinkManEntity equality to find the entry. linkmanCount is adjusted
            // by hand alongside the list, so the two must change together. For example, a count of
            // 3 with repeat true becomes 2.
            mLinkManOptions.remove(selectedLinkman);
            linkmanCount = linkmanCount-1;
        }else{
            LogUtils.d(getClass(),"添加联系人："+selectedLinkman.getMfName());
            mLinkManOptions.add(selectedLinkman);
            linkmanCount = linkmanCount + 1;
        }
        // The label is updated on every toggle, even when the activity started with no selection
        // and initData never set it.
        mLinkmanCount.setText("已选择"+linkmanCount+"位乘客，最多"+limit+"人");
        if(BaseApplication.isDebug()){
            for(LinkManEntity item : mLinkManOptions){
                LogUtils.d(getClass(),item.getMfName());
            }
        }
    }

    @Override
    public void deleteLinkMan(final LinkManEntity linkMan) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.BaseDialogTheme_Basic, "您确定删除此信息？", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    mLinkManOptionPresenter.deleteLinkMan(linkMan.getMfId());
                    // A deleted contact is also dropped from the selection through the repeat
                    // path, so the count and label go down by one. Otherwise the returned result
                    // would still hold a contact the presenter was asked to delete.
                    if (mLinkManOptions.contains(linkMan)) onAddCheckedLinkManObserver(true, linkMan);
                    dialog.dismiss();
                }
            }
        });
        confirmDialog.setDialogTitle("提示").show();
    }

    @Override
    public void modifyLinkMan(LinkManEntity linkMan) {
        // Routes a picked contact to mModifyDialog instead of the add dialog.
        isAdd = false;
        mModifyDialog = new LinkManEditDialog(this, new LinkManEditDialog.LinkManCallback() {
            @Override
            public void onLinkManAdded(LinkManEntity linkMan) {
            }

            @Override
            public void onLinkManModified(LinkManEntity linkMan) {
                LogUtils.d(getClass(),"修改联系人:"+linkMan.getMfName());
                mLinkManOptionPresenter.updateLinkMan(linkMan);
            }

            @Override
            public void onContactPick() {
                requestPermissions(OPEN_CONTACT_PERMISSTION_CODE);
            }
        });
        // Unlike the add path, this calls toString on mLinkMans, so the list must already be
        // loaded here.
        LogUtils.d(getClass(),"-----:"+mLinkMans.toString());
        mModifyDialog.setExistingLinkMans(mLinkMans);
        // The dialog receives the existing list and the entry being edited before show, with
        // setAdding(false) putting it in edit mode.
        mModifyDialog.setLinkMan(linkMan);
        mModifyDialog.setAdding(false);
        mModifyDialog.show();
    }


    /**
     * 跳转至手机通录
     */
    private void skipContact(){
        // 跳转到系统的联系人列表
        Intent intentcard = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picked contact comes back in onActivityResult under OPEN_CONTACT_REQUEST_CODE.
        startActivityForResult(intentcard, OPEN_CONTACT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, for example when the pick is cancelled, leaves both dialogs
        // untouched.
        if (requestCode == OPEN_CONTACT_REQUEST_CODE && data != null){
            // From the logs that follow, index 0 is the contact name and index 1 the phone number.
            String[] contact = ContactUtils.getContactFromIntent(this,data);
            LogUtils.d(getClass(),"联系人名称："+contact[0]);
            LogUtils.d(getClass(),"联系人电话："+contact[1]);
            if(isAdd){
                // The target dialog is null if it was never opened, and the picked values are then
                // dropped.
                if(mAddLinkManDialog != null){
                    mAddLinkManDialog.setNameAndMobile(contact[0], contact[1]);
                }
            }else{
                if(mModifyDialog != null){
                    mModifyDialog.setNameAndMobile(contact[0], contact[1]);
                }
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions(int code) {
        LogUtils.d(getClass(),"发起权限请求~");
        // Both CALL_PHONE and READ_CONTACTS are requested under the given code. The outcome
        // reaches readContactSuccess or readContactFail through their matching annotation code.
        PermissionHelper.with(this)
                .requestCode(code)
                .requestPermissionList(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS)
                .request();
    }

    /**
     * 请求成功
     */
    @PermissionSucceed(requestCode = OPEN_CONTACT_PERMISSTION_CODE)
    private void readContactSuccess() {
        LogUtils.d(getClass(),"读取通讯录成功");
        // Opens the system contact picker only after the permission request has succeeded.
        skipContact();
    }

    /**
     * 请求失败
     */
    @PermissionFail(requestCode = OPEN_CONTACT_PERMISSTION_CODE)
    private void readContactFail() {
        LogUtils.d(getClass(),"读取通讯录失败");
        // No picker is opened here; the user only sees a long toast asking them to grant the
        // contacts permission.
        Toast.makeText(this, "请打开读取通讯录相关权限~", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(getClass(),"---------onRequestPermissionsResult:"+requestCode);
        // readContactSuccess and readContactFail have no caller in this class. Their annotations
        // carry OPEN_CONTACT_PERMISSTION_CODE so that PermissionHelper can match them to the
        // request code forwarded here.
        PermissionHelper.requestPermissionResult(this, requestCode, permissions);
    }
}
