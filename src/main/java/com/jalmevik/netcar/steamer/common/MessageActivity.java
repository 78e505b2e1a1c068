/*
 * Shows a paged announcement list with pull-to-refresh and load-more, and opens the detail screen
 * when an item is tapped. onRefresh and onLoadMore set loadType and pageNo, then call
 * loadMessages, whose callback always ends in showMessages. showMessages uses loadType to finish
 * the matching pull gesture, clear or keep the list, and roll back pageNo on a failed load-more.
 * The messages list is the same instance the adapter displays, and it is changed in place.
 */
package com.jalmevik.netcar.steamer.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.view.pullableview.PullableListView;
import com.rensano.common.view.pullableview.layout.PullToRefreshLayout;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.adapter.MessageAdapter;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.MessageEntity;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonMessageList;
import com.jalmevik.netcar.steamer.common.entity.request.MessageRequestParams;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：系统公告列表
 */
public class MessageActivity extends BaseCustomerActivity implements PullToRefreshLayout.OnRefreshListener {


    private MessageAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    /**
     * The adapter is given this same list, so item positions in the list view index straight into
     * it.
     */
    private List<MessageEntity> messages;
    /**
     * showMessages uses this to choose between refreshFinish and loadMoreFinish, and to decide
     * whether to clear the list.
     */
    private int loadType = 1;//加载数据类型 1：刷新 2：加载
    /**
     * Raised before a load-more request and lowered again if that request fails.
     */
    private int pageNo = 1;//加载页数

    @Override
    protected int getContentID() {
        return R.layout.activity_message;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("系统公告");
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.content_view);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages, R.layout.activity_message_item);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load uses the defaults (loadType 1, pageNo 1), so it behaves like a refresh.
        loadMessages();//加载消息列表
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                // These extra keys must match the ones MessageDetailActivity reads.
                intent.putExtra("msgId", messages.get(position).getMsgId());
                intent.putExtra("msgTitle", messages.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = 1;
        // A refresh restarts from page 1, and showMessages clears the old items once the reply
        // arrives.
        pageNo = 1;
        loadMessages();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = 2;
        // For example, after pages 1 and 2 have loaded, this request asks for page 3.
        pageNo++;
        loadMessages();
    }

    /**
     * 获取公告消息列表
     */
    private void loadMessages() {
        MessageRequestParams params = new MessageRequestParams();
        params.setmId(UserSessionStore.getInstance(this).getUserMid());//用户id
        params.setPageNo(pageNo);//第几页
        params.setPageSize(10);//每页记录数
        new RequestServiceImpl(this).request(ApiUrls.pullMessages(), params,
                GsonMessageList.class, new DataCallback() {
                    @Override
                    public void onStart() {
                        showDefaultLoadingDialog();
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(String error) {
                        hideLoadingDialog();
                        LogUtils.d(getClass(), "error:" + error);
                        // A network error goes through the failure path so that the pull gesture
                        // is still finished.
                        showMessages(new ArrayList<MessageEntity>(), false);
                    }

                    @Override
                    public void onEnd() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onData(BaseGsonResponseEntity response, String url) {
                        LogUtils.d(getClass(), "succeed");
                        if (ResponseUtils.isSuccess(response.getIs_success())) {
                            if (response instanceof GsonMessageList) {
                                GsonMessageList gsonMessageList = (GsonMessageList) response;
                                showMessages(gsonMessageList.getResponse().getMsgList(), true);
                            } else {
                                // A successful reply of an unexpected type is treated as an empty
                                // page.
                                showMessages(new ArrayList<MessageEntity>(), true);
                            }
                        } else {
                            if (!StringUtils.isEmpty(response.getError())) {
                                ToastUtil.show(MessageActivity.this, response.getError());
                            }
                            // A failure reported by the server is handled the same way as a
                            // network error.
                            showMessages(new ArrayList<MessageEntity>(), false);
                        }
                    }
                });
    }

    private void showMessages(List<MessageEntity> messageEntities, boolean success) {
        LogUtils.d(getClass(), "加载数据成功~");
        LogUtils.d(getClass(), "消息的个数：" + messageEntities.size());
        if (success) {//成功
            if (loadType == 1) {//刷新
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // On refresh the old items are dropped before the new page is added; on load-more
                // the new page is appended.
                messages.clear();//刷新时，清除之前的数据
            } else if (loadType == 2) {//加载
                refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            }
        } else {//失败
            if (loadType == 1) {//刷新
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                messages.clear();//刷新时，清除之前的数据
            } else if (loadType == 2) {//加载
                refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
                // For example, going from page 2 to 3 fails, pageNo returns to 2, and the next
                // load-more asks for page 3 again.
                pageNo--;//下次加载仍取这一页
            }
        }
        // This runs in every case; on failure the incoming list is empty, so only the clearing and
        // the rollback above change anything.
        messages.addAll(messageEntities);
        adapter.setData(messages);
        LogUtils.d(getClass(), "消息的个数messageEntities：" + messages.size());
    }
}
