/*
 * Signs in through the Tencent SDK and keeps the session in private SharedPreferences so a later
 * start can resume it. init must run first: it fetches the shared Tencent client, restores any
 * unexpired stored session and builds the one listener that both login and handleActivityResult
 * feed. That listener saves the new session and reports the openid to native code. getUserInfo
 * asks for the profile and answers through Login.onGetUserInfoSuccessed, sending empty strings on
 * error, cancel or a JSON failure.
 */
package com.ixrobex.venus.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrobex.venus.share.QQ;
import com.ixrobex.venus.share.Share;
import com.ixrobex.venus.util.ContextHolder;
import com.ixrobex.venus.util.MainThreadExecutor;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class TencentLogin implements ILogin {
	private static final String TENCENT_LOGIN = "SharedPreferences_tencent_login";
	private Tencent mTencent = null;
	private IUiListener listener = null;

	public void init() {
		mTencent = QQ.getInstance();
		
		SharedPreferences sp = ContextHolder.getContext().getSharedPreferences(TENCENT_LOGIN, Context.MODE_PRIVATE);
	    String openid = sp.getString("openid", null);
		String accessToken = sp.getString("access_token", null);
	    // The stored value is an absolute expiry in epoch milliseconds and is turned back into
	    // remaining seconds; for example, a value 7,200,000 ms ahead of now gives 7200, which
	    // setAccessToken receives as the string "7200". A missing value gives a negative result,
	    // so nothing is restored.
	    long expires = sp.getLong("expires_in", 0);
	    expires = (expires - System.currentTimeMillis())/1000;
	    if (expires > 0 && !TextUtils.isEmpty(openid) &&  !TextUtils.isEmpty(accessToken)){
			mTencent.setOpenId(openid);
	    	mTencent.setAccessToken(accessToken, "" + expires);
		}

	    listener = new IUiListener() {
			public void onError(UiError uiError) {
			}
			
			public void onComplete(Object response) {
				try {
					JSONTokener jsonParser = new JSONTokener(response.toString());
					JSONObject json = (JSONObject) jsonParser.nextValue();
					String openid = json.getString("openid");
					String accessToken = json.getString("access_token");
					long expires = json.getLong("expires_in");
					// Converts the lifetime in seconds to an absolute epoch-millisecond expiry, so
					// init can later tell whether the session is still valid.
					expires = System.currentTimeMillis() + expires * 1000;
									
					SharedPreferences sp = ContextHolder.getContext().getSharedPreferences(TENCENT_LOGIN, Context.MODE_PRIVATE);
				    SharedPreferences.Editor editor = sp.edit();
				    editor.putString("openid", openid);
				    editor.putString("access_token", accessToken);
				    editor.putLong("expires_in", expires);
				    editor.commit();
					
					Login.onLoginSuccessed(openid);
				} catch (JSONException e) {
					e.printStackTrace();
				}		
			}
			
			public void onCancel() {
			}
		};
	}

	public void login(final Activity activity) {
		// The SDK login is started from the main thread.
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			public void doCallback() {
				mTencent.login(activity, "all", listener);
			}
		});
	}

	public void logout() {

	}

	// 10100/10101: login request/result; 10103: QQ share; 10104: Qzone share
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Before init both fields are null, so every result is ignored.
		if (mTencent == null || listener == null) {
		}else if(requestCode == 10100) {
		    if(resultCode == 10101){
		        mTencent.handleLoginData(data, listener);
		    }
		}else if(requestCode == 10103) {
			Share.onSharedResp(Share.ShareScene.qq, resultCode);
		}else if(requestCode == 10104) {
			Share.onSharedResp(Share.ShareScene.qzone, resultCode);
		}		
	}

	public void getUserInfo() {
		final UserInfo info = new UserInfo(ContextHolder.getContext(), mTencent.getQQToken());
		info.getUserInfo(new IUiListener() {
			public void onError(UiError uiError) {
		    	Login.onGetUserInfoSuccessed("", "", "");
			}
			
			public void onComplete(Object response) {
		    	try {
	    			JSONTokener jsonParser = new JSONTokener(response.toString());
	    			JSONObject json = (JSONObject)jsonParser.nextValue();
	    			String nickName = "";
	    			if (json.has("nickname"))
	    				nickName = json.getString("nickname");
	    			
	    			// Names longer than seven characters are cut; for example, a ten-character
	    			// name keeps its first seven.
	    			if (nickName == null)
	    				nickName = "";
	    			else if (nickName.length() > 7)
	    				nickName = nickName.substring(0, 7);
	    			
	    			String sex = "男";
	    			if (json.has("gender"))
	    				sex = json.getString("gender");
	    			
	    			// Any gender value other than the two accepted strings falls back to the
	    			// default.
	    			if (sex == null || !(sex.equals("男") || sex.equals("女")))
	    				sex = "男";
	    			
	    			String figureUrl = "";
	    			if(json.has("figureurl_qq_2"))
	    				figureUrl = json.getString("figureurl_qq_2");
			    	Login.onGetUserInfoSuccessed(nickName, sex, figureUrl);
				} catch (JSONException e) {
			    	Login.onGetUserInfoSuccessed("", "", "");
				}
			}
			
			public void onCancel() {
		    	Login.onGetUserInfoSuccessed("", "", "");
			}
		});		
	}
}
