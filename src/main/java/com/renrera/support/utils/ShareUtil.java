/*
 * Sends a webpage link through the WeChat open SDK: the url and title are wrapped in a media
 * message, a drawable resource is drawn into a 150-pixel square PNG thumbnail, and the request
 * goes to the given IWXAPI.
 */
package com.renrera.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 微信网页分享
 */
public class ShareUtil {
    private static final int THUMB_SIZE = 150;

    /**
     * @param scene 0 会话，1 朋友圈
     */
    public static void shareWXWebpage(Context context, IWXAPI api, int scene, String url, int thumbId, String title) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        Drawable drawable = context.getResources().getDrawable(thumbId);
        Bitmap thumb = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        // Bounds must be set before drawing, or the drawable is not scaled to fill the 150 by 150
        // thumbnail.
        drawable.setBounds(0, 0, THUMB_SIZE, THUMB_SIZE);
        drawable.draw(new Canvas(thumb));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time gives each request its own transaction id, one per
        // millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 0, not only 1, goes to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
