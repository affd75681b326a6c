/*
 * Shares a text message through the WeChat SDK and receives the SDK's result callback. onCreate
 * registers the app, hands the intent to the SDK, then reads the "wechat" type and "content"
 * extras to send to a chat or the timeline. onResp reveals the result text and buttons. Pressing
 * back clears the global send flag and posts a message whose handler queues finish() on the
 * Cocos2d-x GL thread. onNewIntent passes later intents to the SDK, so a reply delivered to the
 * running activity still reaches onResp.
 */
package com.ralnorix.jz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnorix.jz.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.FGCodeContent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    Button _backGameButton;
    Button _stayWechatButton;
    TextView _resultTextView;
    /**
     * transaction holds the id of the last built request; errCode holds the last SDK result and is
     * what the back button reports.
     */
    String transaction = "";
    boolean sendFlag = false;
    int errCode = 0;

    /**
     * Only what == 1 is acted on, and finish() is queued on the GL thread instead of being called
     * directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature 必须在 setContentView 之前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wechat_layout);

        _resultTextView = (TextView) findViewById(R.id.wechat_result);
        _resultTextView.setVisibility(View.INVISIBLE);

        _backGameButton = (Button) findViewById(R.id.back_game_bt);
        _stayWechatButton = (Button) findViewById(R.id.stay_wechat_bt);
        _backGameButton.setVisibility(View.INVISIBLE);
        _backGameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Callback(errCode);

            }
        });
        _stayWechatButton.setVisibility(View.INVISIBLE);

        // The API must be created and registered before handleIntent and sendReq, which both go
        // through api.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this); // 必须要有，否则不会回调WXAPIHandler的onResp函数
        Log.i("FG", "WxEntryActivity oncreate");
        // When WeChat is missing, the toast and Callback run, but the send below is still
        // attempted from the extras.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(WXEntryActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
            Callback(FGCodeContent.WECHAT_ERRCODE_FAILED);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "wechat" extra reads as 0 and only logs, unless one of the FGCodeContent
            // type values is 0.
            int type = bundle.getInt("wechat");
            if (type == FGCodeContent.WECHAT_TYPE_FRIEND) {
                Log.i("FG", "oncreate type == friend");
                String content = bundle.getString("content");
                sendWechatToFriend(content);
            } else if (type == FGCodeContent.WECHAT_TYPE_TIMELINE) {
                Log.i("FG", "oncreate type == timeline");
                String content = bundle.getString("content");
                sendWechatToTimeline(content);
            } else {
                Log.i("FG", "WxEntryActivity oncreate no type.");
            }
        }
    }

    @Override
    protected void onStart() {
        Log.i("FG", "WxEntryActivity onStart.");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.i("FG", "WxEntryActivity onResume.");
        super.onResume();
    }

    public void sendWechatToFriend(String pContent) {
        SendMessageToWX.Req req = getWechatReq(pContent);
        // The scene alone separates a chat share from a timeline share; the rest of the request is
        // the same.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void sendWechatToTimeline(String pContent) {
        // 发送一条文本消息到微信朋友圈
        Log.i("FG", "sendWechatToTimeline....");
        SendMessageToWX.Req req = getWechatReq(pContent);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(String tag) {
        // Appends the current millis to tag: at 12345 ms, "phonecoolgame" gives
        // "phonecoolgame12345". A null tag gives only the millis.
        return (tag == null) ? String.valueOf(System.currentTimeMillis()) : tag + System.currentTimeMillis();
    }

    private SendMessageToWX.Req getWechatReq(String pContent) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = pContent;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as the text object and the message description.
        msg.description = pContent;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        transaction = buildTransaction("phonecoolgame"); // transaction字段用于唯一标识一个请求
        req.transaction = transaction;
        req.message = msg;
        return req;
    }

    /** 重置发送标记，并通知关闭本页面返回游戏。
     * @param errCode 返回码
     */
    private void Callback(int errCode) {
        Log.i("FG", "coming into WXcallback");
        // Clears the flag WXJniInterface set to true when it launched this activity.
        FGCodeContent.WECHAT_SEND_FLAG = false;

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = errCode;
        // The result code rides in arg1; the handler closes the page on what == 1.
        mHandler.sendMessage(msg);

    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        _backGameButton.setVisibility(View.VISIBLE);
        _stayWechatButton.setVisibility(View.VISIBLE);
        _resultTextView.setVisibility(View.VISIBLE);
        // Codes other than these four show the unknown-error text, but errCode still stores the
        // raw value.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = "分享成功";
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = "分享已取消";
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = "授权被拒绝";
            break;
        case BaseResp.ErrCode.ERR_UNSUPPORT:
            result = "不支持";
            break;
        default:
            result = "未知错误";
            break;
        }

        errCode = resp.errCode;

        Log.i("FG", "result ==" + result);
        sendFlag = true;
        _resultTextView.setText(result);
    }
}
