/*
 * Connects the game's platform interface to the SFOnlineHelper SDK for login, logout, payment and
 * role reports, and passes login results back to the game through PlatformHelper. SDK calls that
 * open UI are posted to the activity's UI thread. The shared loginListener and the fields
 * enterServer, isSdkLogout, sfUser and old_user_id link the calls. After _QdsetUserInfo sets
 * enterServer, a login as a different channel user is stored and the game is asked to log in
 * again. The next _QdopenLogin then reports that stored user without showing SDK login. _Qdinit
 * must run first, because every other method uses mContext.
 */
package com.ralsanex.ylxz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.cocos2dx.lib.IQdSDKAbstract;
import org.cocos2dx.lib.PlatformHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LejuyjPlatformSdk implements IQdSDKAbstract {
	private static final String TAG = LejuyjPlatformSdk.class.getName();
	/**
	 * Set from every successful login; getChannelString, isUCChannel and the pay log read it.
	 */
	String channelIdString;
	/**
	 * False after init or logout until the first role report; it picks enterServer or levelup in
	 * _QdsetUserInfo, and in onLoginSuccess it chooses between reporting the login and forcing a
	 * re-login.
	 */
	boolean enterServer;
	private Activity mContext = null;
	private int mLoginState = 0;
	public SharedPreferences mSharedPreferences;
	/**
	 * Channel user id of the previous successful login, compared in onLoginSuccess to detect an
	 * account switch.
	 */
	private String old_user_id;
	/**
	 * User kept from an account switch so _QdopenLogin can report it without a new SDK login;
	 * logout clears it.
	 */
	private SFOnlineUser sfUser;
	/**
	 * Guard so logout and login-failure handling act once per reported login: each path that acts
	 * sets it false, and only toServerLoginParam sets it true again.
	 */
	boolean isSdkLogout = true;

	/**
	 * _level holds the role level sent with the enterServer report.
	 */
	public static int _yybLoginType, _level;

	public LejuyjPlatformSdk(Activity activity) {
		_Qdinit(activity);
	}

	@Override
	public String _QdgetError(String arg0) {
		return null;
	}

	@Override
	public int _QdgetLoginState(String arg0) {
		return 0;
	}

	@Override
	public void _Qdinit(Activity activity) {
		mContext = activity;
		enterServer = false;
		
		// Private preferences file that keeps the last login type from _QdopenLogin(int) under the
		// key yyb_type.
		mSharedPreferences = mContext.getSharedPreferences("yyb_login_type", Context.MODE_PRIVATE);
	}

	@Override
	public void _Qdlogin(String arg0, String arg1, String arg2, Object arg3) {
	}

	@Override
	public void _Qdlogout(String arg0) {
		Log.i(TAG, "_Qdlogout......");
		enterServer = false;
		// If the guard is already false, another path has handled logout since the last reported
		// login, so the SDK is not asked again.
		if (isSdkLogout) {
			isSdkLogout = false;
			sfUser = null;
			// With isSdkLogout already false, an onLogout that reaches loginListener from this
			// call will not trigger reLogin a second time.
			SFOnlineHelper.logout(mContext, loginListener);
		}
	}

	@Override
	public void _QdopenLogin() {
		SFOnlineHelper.setLoginListener(mContext, loginListener);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A user kept from an account switch is reported directly, skipping the SDK login
				// screen.
				if (sfUser == null) {
					SFOnlineHelper.login(mContext, "Login");
					Log.i(TAG, "SFOnlineHelper.login......");
				} else {
					toServerLoginParam(sfUser);
				}
			}
		});
	}
	
	@Override
	public void _QdopenLogin(int type) {
		// Does nothing until the SDK init callback in the main activity has reported success.
		if (XiaZhiGuMainActivity.is_init) {
			Log.i(TAG, "YiJie Tencent YSDKApi.login  type:" + type); 
			// 0 means no type stored yet; e.g. stored 1 and new 2 logs out the old session first,
			// while stored 0 or an equal type skips the logout.
			int lastLoginType = mSharedPreferences.getInt("yyb_type", 0);

			if (lastLoginType != type && lastLoginType != 0){
				SFOnlineHelper.logout(mContext,null);
			}
			SFOnlineHelper.setLoginListener(mContext, loginListener);
			// Types 1 and 2 send different SDK login strings; any other type is stored without
			// starting a login.
			if(type == 1){
				SFOnlineHelper.login(mContext, "Login");
			}else if (type == 2) {
				SFOnlineHelper.login(mContext, "Loginwx");
			}
			
			SharedPreferences.Editor editor = mSharedPreferences.edit();  
			editor.putInt("yyb_type", type);  
	        editor.commit();  
		}
	}

	@Override
	public void _QdopenPay(final int chargeId, final int amount, final int price, int pid, int serverId, int entity,
			String platformUserId, String platformUserName, String serverName, final String moneyName, float exchange,
			String roleName, final String orderId, final String callback, String ext2, String ext3) {

		Log.i(TAG, "_QdopenPay\nchargeId:" + chargeId + "\namount:" + amount + "\nprice:" + price + "\npid:" + pid
				+ "\nsid:" + serverId + "\nrid:" + entity + "\nplatformUserId:" + platformUserId + "\nplatformUserName:"
				+ platformUserName + "\nserverName:" + serverName + "\nmoneyName:" + moneyName + "\nexchange:" + exchange
				+ "\nroleName:" + roleName + "\nextra:" + orderId + "\next1:" + callback + "\next2:" + ext2
				+ "\next3:" + ext3);

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "ChannelIdString:" + channelIdString);
				String callBackUrl = "";
				// callBackUrl stays empty unless the callback holds that prefix or the channel is
				// the first one named in getChannelString, which gets the callback unchanged.
				if (callback.contains("http://manager")) {
					callBackUrl = callback;
				}
				if (getChannelString().equals("TencentYYB")) {
					callBackUrl = callback;
				}

				String productName = getProductName(chargeId, amount, moneyName);
				// Example: price 6 is sent to the SDK as 600, with a count of 1 and the game's
				// orderId.
				Log.i(TAG, "productName=" + productName + " & " + "callBackUrl= " + callBackUrl);
				// price is passed in cents
				SFOnlineHelper.pay(mContext, 100 * price, productName, 1, orderId, callBackUrl,
						new SFOnlinePayResultListener() {

							@Override
							public void onSuccess(String result) {
								// These callbacks only log; the game is not told the payment
								// result from here.
								Log.i(TAG, "支付成功......");
							}

							@Override
							public void onOderNo(String str) {
								Log.i(TAG, "订单号是:" + str);
							}

							@Override
							public void onFailed(String str) {
								Log.i(TAG, "支付失败......" + str);
							}
						});
			}
		});

	}

	@Override
	public void _QdopenUserPanel() {
	}

	@Override
	public void _QdsetUserInfo(final int pid, final int zid, final int roleId, String nickName, String extra,
			final String subextra, final String roleName, final int roleLevel, final String extraInfo) {
		Log.i(TAG, "_QdsetUserInfo\npid:" + pid + "\namount:" + zid + "\nrid:" + roleId + "\nplatformUserId:" + nickName
				+ "\nplatformUserName:" + extra + "\nserverName:" + subextra + "\nroleName:" + roleName + "\nroleLevel:"
				+ roleLevel + "\nextraInfo:" + extraInfo);
		Log.i(TAG, "extraInfo:" + extraInfo);
		int _zid = zid;
		// The zone id sent to the SDK is forced to 1 for the first channel named in
		// getChannelString; other channels keep zid.
		if (getChannelString().equals("TencentYYB"))// 腾讯应用宝渠道都传默认值1
			_zid = 1;

		final String _roleId = "" + roleId;
		final String _zoneId = "" + _zid;
		// extraInfo holds two underscore-separated parts, role creation time then level-change
		// time; e.g. "1500_1600" gives roleCTime 1500 and roleLevelMTime 1600.
		final String[] ex_info = extraInfo.split("_");

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject info = new JSONObject();
				try {
					info.put("roleId", _roleId);
					info.put("roleName", roleName);
					info.put("roleLevel", "" + roleLevel);
					info.put("zoneId", _zoneId);
					info.put("zoneName", subextra);
					// balance, vip and partyName are fixed values, not taken from the arguments.
					info.put("balance", "0");
					info.put("vip", "1");
					info.put("partyName", "无帮派");

					info.put("roleCTime", ex_info[0]);
					info.put("roleLevelMTime", ex_info[1]);
					
					String mode = "";

					// The first report after init or logout also calls setRoleData and sends
					// enterServer; later reports send levelup.
					if (!enterServer) {
						mode = "enterServer";
						_level = roleLevel;
						SFOnlineHelper.setRoleData(mContext, _roleId, roleName, "" + roleLevel, _zoneId, subextra);
						Log.i(TAG, "SFOnlineHelper.setRoleData......");

						enterServer = true;
					} else {
						mode = "levelup";
					}
					SFOnlineHelper.setData(mContext, mode, info.toString());
					Log.i(TAG, "SFOnlineHelper.setData(mode:" + mode + ")......");
					
					// A level-1 role also gets a createrole report, sent after the enterServer or
					// levelup report above.
					if(roleLevel ==1){
						mode = "createrole";
						SFOnlineHelper.setData(mContext, mode, info.toString());
						Log.i(TAG, "SFOnlineHelper.setData(mode:" + mode + "......");
					}  
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

	SFOnlineLoginListener loginListener = new SFOnlineLoginListener() {
		// A logout from the SDK side asks the game to log in again, at most once per reported
		// login.
		public void onLogout(Object extras) {
			Log.i(TAG, "退出登录.....");
			if (isSdkLogout) {
				isSdkLogout = false;
				sfUser = null;
				PlatformHelper.reLogin();
			}
		}

		public void onLoginSuccess(SFOnlineUser user, Object extras) {
			channelIdString = user.getChannelId();
			// Once a role is in a server, logging in again as the same channel user changes
			// nothing; a different user is stored in sfUser and the game re-logs in.
			if (enterServer) {
				if (!user.getChannelUserId().equals(old_user_id)) {
					isSdkLogout = false;
					sfUser = user;
					PlatformHelper.reLogin();
				}
			} else {
				toServerLoginParam(user);
			}
			// Updated on every success, so the next comparison uses the latest account.
			old_user_id = user.getChannelUserId();
		}

		public void onLoginFailed(String message, Object extras) {
			Log.i(TAG, "登录失败," + message + ".....");
			if (isSdkLogout) {
				isSdkLogout = false;
				PlatformHelper.reLogin();
			}
		}
	};

	public void toServerLoginParam(SFOnlineUser user) {
		// Braces and hyphens are stripped from both ids, e.g. {AB-CD} becomes ABCD.
		String appId = user.getProductCode().replace("{", "").replace("}", "").replace("-", "");
		String channelId = user.getChannelId().replace("{", "").replace("}", "").replace("-", "");
		Log.i(TAG, "登录成功.....");
		// Result code 1 with three empty strings, then a flat key/value array: appId, channelId,
		// userId, token.
		PlatformHelper.loginResult(1, "", "", "", new String[] {
				"appId", appId,
				"channelId", channelId,
				"userId", user.getChannelUserId(),
				"token", user.getToken()
				});
		// Re-arms the logout guard so the next logout or failure is handled.
		isSdkLogout = true;
		Log.i(TAG, "_QdopenLogin\nappId:" + appId + "\nchannelId:" + channelId + "\nuserId:"
				+ user.getChannelUserId());

	}

	@Override
	public String _QdgetChannelId() {
		return "";
	}

	@Override
	public void _QdSendStatistic(int arg0, String arg1) {
	}

	@Override
	public void _Qdexit() {
	}

	@Override
	public String _QdgetPlatformAppId() {
		return "";
	}

	/**
	 * Ids up to 8 join amount and the money name, e.g. 60 and "Gold" give "60Gold". Ids 9 and 10
	 * have fixed names, and any other id gives "".
	 */
	public String getProductName(int chargeId, int amount, String moneyName) {
		if (chargeId <= 8) {
			return amount + moneyName;
		} else if (chargeId == 9) {
			return "豪华套餐";
		} else if (chargeId == 10) {
			return "至尊套餐";
		}
		return "";
	}

	public String getChannelString() {
		// Known channel ids are matched ignoring case; any other id gives an empty name.
		if (channelIdString.equalsIgnoreCase("D74620B09C2CD765"))
			return "TencentYYB";
		if (channelIdString.equalsIgnoreCase("BD479AE9DB1E09E7"))
			return "JDY";
		return "";
	}

	public boolean isUCChannel() {
		if (channelIdString.equalsIgnoreCase("F52F35C5A04A1876"))
			return true;
		return false;
	}

}
