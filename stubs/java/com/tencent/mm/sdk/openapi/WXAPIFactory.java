// Stand-in for the WeChat SDK: the factory and an API that plays the messaging app,
// answering each request by sending the response back to <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiImpl(context);
	}
}

class WXApiImpl implements IWXAPI {
	private static final String ERRCODE = "_wxapi_resp_errcode";
	private static final String TRANSACTION = "_wxapi_resp_transaction";
	private final Context context;

	WXApiImpl(Context context) {
		this.context = context;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(ERRCODE)) return false;
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(ERRCODE, 0);
		resp.transaction = intent.getStringExtra(TRANSACTION);
		handler.onResp(resp);
		return true;
	}

	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean sendReq(BaseReq req) {
		if (!isWXAppInstalled()) return false;
		int errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
		if (req instanceof SendMessageToWX.Req) {
			SendMessageToWX.Req r = (SendMessageToWX.Req) req;
			if (r.message != null && r.message.mediaObject instanceof WXTextObject) {
				String text = ((WXTextObject) r.message.mediaObject).text;
				Log.i("WXAPI", "scene " + r.scene + ": " + text);
				if (text != null && !text.isEmpty()) errCode = BaseResp.ErrCode.ERR_OK;
			}
		}
		String pkg = context.getPackageName();
		context.startActivity(new Intent()
				.setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.putExtra(ERRCODE, errCode)
				.putExtra(TRANSACTION, req.transaction));
		return true;
	}
}
