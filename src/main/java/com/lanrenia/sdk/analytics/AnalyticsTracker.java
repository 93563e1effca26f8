/*
 * Sends game events such as logins, registrations, activations, role sessions, level changes,
 * payments and logouts to the Adjust and Facebook App Events SDKs, and most of them also to
 * StatisticsReporter. A single shared instance is set up by initSdk, which starts Facebook and
 * then Adjust. onResume and onPause pass activity lifecycle calls on to both StatisticsReporter
 * and Adjust. Each report method starts its own thread, which looks up the event's Adjust token by
 * name in a map loaded lazily from the adjust_event.json asset, adds callback parameters, tracks
 * the event and then usually logs a Facebook event. The worker threads read the shared context and
 * facebookLogger fields, so initSdk must run before any report call.
 */
package com.lanrenia.sdk.analytics;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.stats.StatisticsReporter;
import com.lanrenia.sdk.util.AssetUtil;
import com.lanrenia.sdk.util.LogUtil;
import com.lanrenia.sdk.util.MetaDataUtil;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据统计
 */
public class AnalyticsTracker {

	private static int refId;
	private static String defaultValue = "";
	/**
	 * Holds the application context, not the caller's, so an Activity passed to onResume or
	 * onPause is not kept alive. initSdk, onResume, onPause, bindContext and rebindContext all
	 * overwrite it, and worker threads read it when they run, so they see whichever value was
	 * stored last.
	 */
	private Context context;

	/**
	 * volatile is needed for the double-checked locking in getInstance, so no thread can see a
	 * reference to a partly constructed instance.
	 */
	private static volatile AnalyticsTracker instance = null;
	/**
	 * Maps event names to Adjust tokens. It stays null until the first getEventToken call fills
	 * it, and it is only built or read under that method's lock.
	 */
	private Map<String, String> eventTokens;
	/**
	 * Stays null until initFacebook runs. Every report method except reportRoleOn, reportRoleOff
	 * and reportPaySuccessTest dereferences it on a worker thread.
	 */
	private AppEventsLogger facebookLogger;

	/**
	 * The first null check avoids taking the lock after creation. The second check, inside the
	 * lock, stops two threads that both saw null from each creating an instance.
	 */
	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			synchronized (AnalyticsTracker.class) {
				if (instance == null) {
					instance = new AnalyticsTracker();
				}
			}
		}
		return instance;
	}

	private AnalyticsTracker() {
		super();
	}

	/**
	 * adjust初始化
	 * 
	 * @param context
	 * @param appToken
	 */
	public void initAdjust(final Context context, String appToken) {
		// Always uses the production environment, so every event tracked here counts as live data.
		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		AdjustConfig config = new AdjustConfig(context, appToken, environment, true);
		config.setLogLevel(LogLevel.VERBOSE);
		config.setDelayStart(3.0); // 延迟3秒启动

		// Attribution changes are received but not acted on.
		config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
			@Override
			public void onAttributionChanged(AdjustAttribution attribution) {
			}
		});
		config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {

			@Override
			public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
				LogUtil.debug(eventSuccessResponseData.toString());
			}
		});
		config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {

			@Override
			public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
				LogUtil.warn(eventFailureResponseData.toString());
			}
		});
		config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {

			@Override
			public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
				LogUtil.debug(sessionSuccessResponseData.toString());
			}
		});
		config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {

			@Override
			public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
				LogUtil.warn(sessionFailureResponseData.toString());
			}
		});
		// Returning false tells Adjust not to open a received deferred deeplink itself.
		config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
			@Override
			public boolean launchReceivedDeeplink(Uri deeplink) {
				return false;
			}
		});

		// The config is read here, so every listener and setting above must be attached before
		// this call.
		Adjust.onCreate(config);
		// The Google advertising id arrives asynchronously on the callback and is only logged.
		Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
			@Override
			public void onGoogleAdIdRead(String googleAdId) {
				LogUtil.info("googleAdId:" + googleAdId);
			}
		});
		LogUtil.info("amazonAdId:" + Adjust.getAmazonAdId(context));
		LogUtil.info("adjustAdId:" + Adjust.getAdid());
	}

	/**
	 * 获取adjust事件 token
	 * 
	 * @param eventName
	 */
	private synchronized String getEventToken(Context context, String eventName) {
		// Loads the map only once. Later calls, including calls after a failed parse, reuse
		// whatever the first load put in it.
		if (eventTokens == null) {
			eventTokens = new HashMap<String, String>();
			String json = AssetUtil.readAsset(context, "adjust_event.json");
			try {
				// The asset must be a JSON array of objects that each have "name" and "token". For
				// example, an entry named "roleOn" makes getEventToken(ctx, "roleOn") return that
				// entry's token.
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = (JSONObject) array.get(i);
					eventTokens.put(jobj.getString("name"), jobj.getString("token"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns null for a name that the asset does not contain.
		return eventTokens.get(eventName);
	}

	/**
	 * facebook初始化
	 * 
	 * @param context
	 * @param appId
	 */
	private void initFacebook(final Context context, String appId) {
		// The SDK must be initialized before activateApp and newLogger below.
		FacebookSdk.sdkInitialize(context);
		// initSdk passes the package name as the appId argument.
		AppEventsLogger.activateApp(context, appId);
		FacebookSdk.setIsDebugEnabled(false);
		// setIsDebugEnabled(false) was just called, so this branch only runs if the SDK reports
		// debug as enabled anyway.
		if (FacebookSdk.isDebugEnabled()) {
			FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		}

		// The deferred app link is fetched asynchronously and is only logged when one exists.
		AppLinkData.fetchDeferredAppLinkData(context, context.getPackageName(), new AppLinkData.CompletionHandler() {
			@Override
			public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
				if (appLinkData != null) {
					LogUtil.info(appLinkData.toString());
				}
			}
		});

		facebookLogger = AppEventsLogger.newLogger(context);

	}

	/**
	 * Stores the context first, then starts Facebook, which sets facebookLogger. It then starts
	 * Adjust with the app token that AcehandSDK provides for this context.
	 */
	public void initSdk(Application context) {
		this.context = context.getApplicationContext();

		initFacebook(context, context.getPackageName());
		String appToken = AcehandSDK.getInstance().getAdjustAppToken(context);
		initAdjust(context, appToken);

	}

	/**
	 * Adjust tracks sessions only if the host activity forwards onResume and onPause, so this and
	 * onPause must be called from each activity's matching callback.
	 */
	public void onResume(Context context) {
		this.context = context.getApplicationContext();
		StatisticsReporter.onResume(this.context);
		Adjust.onResume();
	}

	public void onPause(Context context) {
		this.context = context.getApplicationContext();
		StatisticsReporter.onPause(this.context);
		Adjust.onPause();
	}

	// 注册上下文对象
	public void bindContext(Context context, String guid) {
		this.context = context.getApplicationContext();
	}

	// 注册上下文对象
	public void rebindContext(Context context, String appid) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 账户登陆
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportAccountLogin(final String userid, final String username) {
		// The work runs on a new thread, so the caller returns at once. Since every report call
		// gets its own thread, events from calls made in quick succession are not guaranteed to
		// reach the SDKs in call order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportAccountLogin(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "accountLogin"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				// gid is the value of the com.lanrenia.sdk.AppId meta-data entry, read through the
				// stored context.
				adjustEvent.addCallbackParameter("gid", MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AppId"));
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("accountLogin");
			}
		}).start();
	}

	/**
	 * 角色上线
	 * 
	 * @param userid
	 * @param username
	 * @param info
	 */
	public void reportRoleOn(final String userid, final String username, final GameRoleInfo info) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// info is dereferenced on the worker thread, so a null info ends that thread with
				// an exception and no event is tracked.
				LogUtil.info("roleOn start" + userid + username + info.getSid() + info.getServerName() + info.getGameRoleID() + info.getGameRoleName());

				// Unlike the login methods, this method sends nothing to StatisticsReporter or
				// Facebook. Only the Adjust event is tracked.
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "roleOn"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				adjustEvent.addCallbackParameter("gid", MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AppId"));
				adjustEvent.addCallbackParameter("cp_sid", info.getServerID());
				adjustEvent.addCallbackParameter("cp_sid_name", info.getServerName());
				adjustEvent.addCallbackParameter("cp_role_id", info.getGameRoleID());
				adjustEvent.addCallbackParameter("cp_role_name", info.getGameRoleName());

				// A failure while converting the level is only logged, and the event is still
				// tracked without cp_role_level.
				try {
					adjustEvent.addCallbackParameter("cp_role_level", String.valueOf(info.getGameRoleLevel()));
				} catch (Exception e) {
					LogUtil.error("GameRoleLevel 传值出错，只能传int 类型");
				}
				Adjust.trackEvent(adjustEvent);
				
				LogUtil.info("roleOn end");
			}
		}).start();
	}

	/**
	 * 角色下线
	 * 
	 * @param userid
	 * @param username
	 * @param info
	 */
	public void reportRoleOff(final String userid, final String username, final GameRoleInfo info) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Same flow as reportRoleOn, but with the "roleOff" token.
				LogUtil.info("roleOff start" + userid + username + info.getSid() + info.getServerName() + info.getGameRoleID() + info.getGameRoleName());

				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "roleOff"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				adjustEvent.addCallbackParameter("gid", MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AppId"));
				adjustEvent.addCallbackParameter("cp_sid", info.getServerID());
				adjustEvent.addCallbackParameter("cp_sid_name", info.getServerName());
				adjustEvent.addCallbackParameter("cp_role_id", info.getGameRoleID());
				adjustEvent.addCallbackParameter("cp_role_name", info.getGameRoleName());

				// As in reportRoleOn, a failure here only drops cp_role_level from the event.
				try {
					adjustEvent.addCallbackParameter("cp_role_level", String.valueOf(info.getGameRoleLevel()));
				} catch (Exception e) {
					LogUtil.error("GameRoleLevel 传值出错，只能传int 类型");
				}
				Adjust.trackEvent(adjustEvent);
				
				LogUtil.info("roleOff end");
			}
		}).start();
	}

	/**
	 * 邮箱登陆
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportMailLogin(final String userid, final String username) {
		// Unlike reportAccountLogin, this adds no gid parameter to the Adjust event.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportMailLogin(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "mailLogin"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("mailLogin");

			}
		}).start();
	}

	/**
	 * 游客登陆
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportVisitorLogin(final String userid, final String username) {
		// Same flow as reportMailLogin, under the "visitorLogin" name for StatisticsReporter,
		// Adjust and Facebook.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportVisitorLogin(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "visitorLogin"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("visitorLogin");
			}
		}).start();
	}

	/**
	 * Same flow as reportMailLogin, under the "googleLogin" name.
	 */
	public void reportGoogleLogin(final String userid, final String username) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportGoogleLogin(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "googleLogin"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("googleLogin");

			}
		}).start();
	}

	/**
	 * Same flow as reportMailLogin, under the "facebookLogin" name.
	 */
	public void reportFacebookLogin(final String userid, final String username) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				StatisticsReporter.reportFacebookLogin(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "facebookLogin"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("facebookLogin");

			}
		}).start();
	}

	/**
	 * 账户注册
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportAccountRegister(final String userid, final String username) {
		// Logs two Facebook events: a custom "accountRegister" event, then the standard
		// completed-registration event with the registration method set to "accountRegister".
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportAccountRegister(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "accountRegister"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("accountRegister");
				Bundle param = new Bundle();
				param.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "accountRegister");
				facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, param);
			}
		}).start();
	}

	/**
	 * 邮箱注册
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportMailRegister(final String userid, final String username) {
		// Same as reportAccountRegister, with "mailRegister" as both the custom event name and the
		// registration method.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportMailRegister(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "mailRegister"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("mailRegister");
				Bundle param = new Bundle();
				param.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "mailRegister");
				facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, param);
			}
		}).start();
	}

	/**
	 * 账号激活
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportAccountActive(final String userid, final String username) {
		// Same flow as the login methods, with no Facebook parameters, under the "accountActive"
		// name.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportAccountActive(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "accountActive"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("accountActive");

			}
		}).start();
	}

	/**
	 * 邮箱激活
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportMailActive(final String userid, final String username) {
		// Same flow as reportAccountActive, under the "mailActive" name.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportMailActive(userid, username);
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "mailActive"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				Adjust.trackEvent(adjustEvent);
				// facebook
				facebookLogger.logEvent("mailActive");

			}
		}).start();
	}

	/**
	 * Reports one completed payment to StatisticsReporter, then to Adjust as a revenue event, and
	 * last to Facebook as a purchase.
	 */
	public void reportPaySuccess(final String userid, final String username, final OrderInfo info, final GameRoleInfo ginfo) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// If getAmount throws, the revenue stays 0 and the error is logged. The later
				// calls to info.getAmount() are not guarded.
				double amount = 0;
				try {
					amount = info.getAmount();
				} catch (Exception e) {
					LogUtil.error("pay statistics fail");
					e.printStackTrace();
				}
				// The amount goes out as a string built by concatenation, so 4.99 becomes "4.99".
				// Only the role id and sid are taken from ginfo.
				StatisticsReporter.reportPaySuccess(userid, username, info.getOrderIDFromSP(), info.getProductID(), info.getAmount() + "", info.getCurrencyCode(),
						ginfo.getGameRoleID(), ginfo.getSid());
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "paySuccess"));
				// The order id is set both as the Adjust order id and as the order_id callback
				// parameter.
				adjustEvent.setOrderId(info.getOrderIDFromSP());
				adjustEvent.setRevenue(amount, info.getCurrencyCode());
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				adjustEvent.addCallbackParameter("order_id", info.getOrderIDFromSP());
				adjustEvent.addCallbackParameter("amount", info.getAmount() + "");
				adjustEvent.addCallbackParameter("currency", info.getCurrencyCode());
				adjustEvent.addCallbackParameter("product_name", info.getProductName());
				// channel_id is the same fixed value for every payment tracked here.
				adjustEvent.addCallbackParameter("channel_id", "36");
				adjustEvent.addCallbackParameter("game_role_id", ginfo.getGameRoleID() + "" );
				adjustEvent.addCallbackParameter("game_role_name", ginfo.getGameRoleName() + "" );
				// As in the role methods, a level that cannot be converted is only logged, and the
				// payment is still tracked.
				try {
					adjustEvent.addCallbackParameter("cp_role_level", String.valueOf(ginfo.getGameRoleLevel()));
				} catch (Exception e) {
					LogUtil.error("GameRoleLevel 传值出错，只能传int 类型");
				}
				Adjust.trackEvent(adjustEvent);
				// facebook
				Bundle param = new Bundle();
				param.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, info.getCurrencyCode());
				param.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, info.getProductID());
				param.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, info.getItemTypes());
				param.putString(AppEventsConstants.EVENT_PARAM_CONTENT, info.toString());
				// BigDecimal.valueOf goes through Double.toString, so 4.99 stays 4.99 rather than
				// its binary expansion. Currency.getInstance throws IllegalArgumentException for a
				// code that is not an ISO 4217 code, which ends the thread after Adjust has
				// already tracked the payment.
				facebookLogger.logPurchase(BigDecimal.valueOf(info.getAmount()), Currency.getInstance(info.getCurrencyCode()), param);

			}
		}).start();
	}

	/**
	 * Sends the same Adjust revenue event as reportPaySuccess, but under the "paySuccessTest"
	 * token. It sends no cp_role_level and makes no StatisticsReporter or Facebook call.
	 */
	public void reportPaySuccessTest(final String userid, final String username, final OrderInfo info, final GameRoleInfo ginfo) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				double amount = 0;
				try {
					amount = info.getAmount();
				} catch (Exception e) {
					LogUtil.error("pay statistics fail");
					e.printStackTrace();
				}
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "paySuccessTest"));
				adjustEvent.setOrderId(info.getOrderIDFromSP());
				adjustEvent.setRevenue(amount, info.getCurrencyCode());
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				adjustEvent.addCallbackParameter("order_id", info.getOrderIDFromSP());
				adjustEvent.addCallbackParameter("amount", info.getAmount() + "");
				adjustEvent.addCallbackParameter("currency", info.getCurrencyCode());
				adjustEvent.addCallbackParameter("product_name", info.getProductName());
				adjustEvent.addCallbackParameter("channel_id", "36");
				adjustEvent.addCallbackParameter("game_role_id", ginfo.getGameRoleID() + "" );
				adjustEvent.addCallbackParameter("game_role_name", ginfo.getGameRoleName() + "" );
				Adjust.trackEvent(adjustEvent);

			}
		}).start();
	}

	/**
	 * 游戏角色
	 * 
	 * @param userid
	 * @param username
	 * @param roleid
	 *            角色id
	 * @param rolename
	 *            角色名
	 * @param grade
	 *            等级
	 */
	public void reportGameRole(final String userid, final String username, final String serverid, final String servername, final String roleid,
			final String rolename, final int grade, final int revival) {
		// grade and revival are turned into strings by concatenation, so a grade of 35 becomes
		// "35". servername and revival go only to Adjust, not to StatisticsReporter.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportGameRole(userid, username, serverid, roleid, rolename, grade + "");
				// adjust
				AdjustEvent adjustEvent = new AdjustEvent(getEventToken(context, "gameRole"));
				adjustEvent.addCallbackParameter("userid", userid);
				adjustEvent.addCallbackParameter("username", username);
				adjustEvent.addCallbackParameter("gid", MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AppId"));
				adjustEvent.addCallbackParameter("cp_sid", serverid);
				adjustEvent.addCallbackParameter("cp_sid_name", servername);
				adjustEvent.addCallbackParameter("cp_role_id", roleid);
				adjustEvent.addCallbackParameter("cp_role_name", rolename);
				adjustEvent.addCallbackParameter("grade", grade + "");
				adjustEvent.addCallbackParameter("revival", revival + "");
				Adjust.trackEvent(adjustEvent);
				// facebook
				Bundle param = new Bundle();
				// Facebook gets only the grade, as the level of its standard achieved-level event.
				param.putString(AppEventsConstants.EVENT_PARAM_LEVEL, grade + "");
				facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, param);

			}
		}).start();
	}

	/**
	 * Sends no Adjust event, only the StatisticsReporter logout report and a custom "logout"
	 * Facebook event.
	 */
	public void reportLogout(final String userid, final String username) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportLogout(userid, username);
				// facebook
				facebookLogger.logEvent("logout");

			}
		}).start();
	}

	/**
	 * 退出游戏
	 * 
	 * @param userid
	 * @param username
	 */
	public void reportExitApp(final Context context, final String userid, final String username) {
		// The context argument is not read. StatisticsReporter gets the same logout report as
		// reportLogout, and Facebook gets a custom "exitApp" event.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StatisticsReporter.reportLogout(userid, username);
				// facebook
				facebookLogger.logEvent("exitApp");

			}
		}).start();
	}

}
