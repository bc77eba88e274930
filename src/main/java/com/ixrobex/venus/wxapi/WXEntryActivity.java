/*
 * Receives WeChat callbacks: onCreate hands the launching intent to Wechat.handleIntent with this
 * activity as event handler, then closes. onResp maps the scene saved in Wechat.sWXScene to a
 * Share scene and reports it with the response's error code.
 */
package com.ixrobex.venus.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixrobex.venus.share.Share;
import com.ixrobex.venus.share.Wechat;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Wechat.handleIntent(this.getIntent(), this);
		// No layout is set, and the activity closes once the intent is handed over.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// 只有已知的分享场景 (0、1) 原样传递，其他为 -1
		int scene = -1;
		if(Wechat.sWXScene == SendMessageToWX.Req.WXSceneTimeline){
			scene = Share.ShareScene.timeline;
		}else if(Wechat.sWXScene == SendMessageToWX.Req.WXSceneSession){
			scene = Share.ShareScene.session;
		}		
		// The error code is forwarded unchanged.
		Share.onSharedResp(scene, resp.errCode);
	}
}
