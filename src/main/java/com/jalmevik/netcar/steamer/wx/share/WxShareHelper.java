/*
 * Builds a WeChat share request for a web page whose link, title and description come from string
 * resources; the scene value picks a chat or the timeline. The request is only built here, so the
 * caller must send it through the WeChat API. isInstalled lets the caller check for WeChat first.
 */
package com.jalmevik.netcar.steamer.wx.share;

import android.content.Context;

import com.jalmevik.netcar.steamer.common.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：分享一个网页链接给好友（SCENE_SESSION）或朋友圈（SCENE_TIMELINE）
 */
public class WxShareHelper {

    public static final int SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;
    public static final int SCENE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * 是否安装了微信
     */
    public static boolean isInstalled(Context context) {
        // Creates an API object with a null app id just for this check.
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    public static BaseReq createRequest(Context context, int scene) {
        WXWebpageObject webpage = new WXWebpageObject(context.getString(R.string.wx_share_url));
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = context.getString(R.string.app_name);
        message.description = context.getString(R.string.wx_share_description);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request a distinct transaction label, so a response can be
        // matched to it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Expected to be SCENE_SESSION or SCENE_TIMELINE; any other value is passed on unchecked.
        req.scene = scene;
        return req;
    }
}
