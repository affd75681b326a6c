/*
 * Static entry points that start WXEntryActivity from JniInterface.m_CrtActivity, passing the
 * share target and text as extras. Each sets the global send flag first; WXEntryActivity's
 * Callback clears it.
 */
package com.ralnorix.jz.wxapi;

import android.content.Intent;
import android.util.Log;

import com.ralnorix.jz.JniInterface;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.utils.FGCodeContent;

public class WXJniInterface {

    private static IWXAPI api = null;

    /** 向微信发送好友消息。
     * @param content 要发送的文本内容
     */
    public static void sendWechatToFriend(String content) {
        Log.i("FG", "coming into send wechat to friend");
        FGCodeContent.WECHAT_SEND_FLAG = true;
        // m_CrtActivity must be set before either call, because it is both the intent's context
        // and the activity that starts it.
        Intent intent = new Intent(JniInterface.m_CrtActivity, WXEntryActivity.class);
        intent.putExtra("wechat", FGCodeContent.WECHAT_TYPE_FRIEND); // 标识为好友，用于区分好友和朋友圈发送。
        intent.putExtra("content", content);
        JniInterface.m_CrtActivity.startActivity(intent);
    }

    /** 向微信发送朋友圈消息。
     * @param content 要发送的文本内容
     */
    public static void sendWechatToTimeline(String content) {
        Log.i("FG", "coming into send wechat to timeline");
        FGCodeContent.WECHAT_SEND_FLAG = true;
        Intent intent = new Intent(JniInterface.m_CrtActivity, WXEntryActivity.class);
        intent.putExtra("wechat", FGCodeContent.WECHAT_TYPE_TIMELINE);
        intent.putExtra("content", content);
        JniInterface.m_CrtActivity.startActivity(intent);
    }
}
