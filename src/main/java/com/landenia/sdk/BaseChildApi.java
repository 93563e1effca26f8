/*
 * Bridges the BaseCommonApi calls a game makes onto a channel SDK singleton and a backend. init()
 * registers result notifiers and then starts that SDK. checkIsLogin() starts SDK login; its
 * success callback exchanges the SDK user for a backend login, keeps the response and token in
 * DataStore and shared preferences, and answers the stored AppLoginListener. sdkPay() reads that
 * token to create a backend order before handing payment to the SDK. Logout results go either to
 * the LogoutListener or to the floating-account listener. Lifecycle and role calls are forwarded
 * to the SDK with the role fields copied into its model.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.entity.GameRoleData;
import com.common.lib.entity.MixOrderInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FbShareListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.CommonUtil;
import com.common.lib.utils.DeviceUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.api.ExitNotifier;
import com.lanrenia.sdk.api.InitNotifier;
import com.lanrenia.sdk.api.LoginNotifier;
import com.lanrenia.sdk.api.LogoutNotifier;
import com.lanrenia.sdk.api.PayNotifier;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BaseChildApi extends BaseCommonApi {
    /**
     * Last activity passed to sdkPay; being static, it is shared by every instance and overwritten
     * on each payment.
     */
    private static Activity mActivity;
    /**
     * Context from the constructor; showToast and every notifier read it, and the exit notifier
     * casts it to Activity, so it must be an Activity for a confirmed exit to finish the screen.
     */
    Context mContext;
    /**
     * Set only by initApplication; terminateApplication shows its toast on it, so initApplication
     * must run first.
     */
    static Application mApplication;
    public static final int RC_SIGN_IN = 9001;
    String url;

    /**
     * Set by checkIsLogin; the login notifier and the backend login callback report to it, so
     * login results arriving before checkIsLogin have no listener to reach.
     */
    private AppLoginListener mAppLoginListener;
    /**
     * Stays null until logout() is first called; while it is null, SDK logout results go to the
     * floating-account listener instead.
     */
    private LogoutListener mLogoutListener = null;
    private FloatAccountChangeListner mFloatAccountChangeListner = null;
    private static String mProductId;
    /**
     * Becomes 1 after the SDK reported a logout that no logout() call started, telling the next
     * logout() that the SDK is already logged out; 0 otherwise.
     */
    private int isFloatAccountChangeListner = 0;

    /**
     * Keeps the context for toasts, preferences and SDK calls, and hands it to DataStore, which
     * holds the shared session and user state.
     */
    public BaseChildApi(Context context) {
        L.e("BaseChildApi--->", "BaseChildApi");
        this.mContext = context;
        saveConfigParams(mContext);
        DataStore.getInstance().setContext(context);
    }

    /**
     * Static, so it can be called from Application.onCreate before any instance exists; it stores
     * the Application for terminateApplication and forwards it to the channel SDK.
     */
    public static void initApplication(Application application) {
        L.e("initApplication--->", "initApplication");
        mApplication = application;
        AcehandSDK.getInstance().onApplicationCreate(mApplication);
    }

    public static void terminateApplication() {
        L.e("terminateApplication--->", "terminateApplication");
        Toast.makeText(mApplication, "调用Application终止接口", Toast.LENGTH_SHORT).show();
    }

    /**
     * The listener is stored before the SDK login starts so the login notifier has somewhere to
     * report. Each call puts a fresh 32-character random session id into DataStore, replacing any
     * earlier one.
     */
    public void checkIsLogin(Context context, AppLoginListener mAppLoginListener) {
        L.e("checkIsLogin--->", "checkIsLogin");
        this.mAppLoginListener = mAppLoginListener;
        //登陆步骤接入
        String random = CommonUtil.getRandomString(32);
        L.e("请求session_id:", random);
        DataStore.getInstance().setSessionId(random);
        AcehandSDK.getInstance().login(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e("onActivityResult--->", "onActivityResult");
    }

    public void setOnFloatAccountChangeListener(FloatAccountChangeListner floatAccountChangeListner) {
        this.mFloatAccountChangeListner = floatAccountChangeListner;
        L.e("setOnFloatAccountChangeListener--->", "setOnFloatAccountChangeListener");
    }

    /**
     * If the SDK already logged out from its own account UI (flag 1), success is reported at once
     * and the flag is cleared, without asking the SDK again; otherwise the SDK logs out and the
     * logout notifier answers later. Storing the listener first also routes all later SDK logout
     * results to it rather than to the floating-account listener.
     */
    public void logout(LogoutListener mLogoutListener) {
        L.e("logout--->", "logout");
        this.mLogoutListener = mLogoutListener;
        if (isFloatAccountChangeListner == 1) {
            Log.e("test", "mFloatAccountChangeListner3");
            isFloatAccountChangeListner = 0;
            mLogoutListener.onLogoutSuccess();
        } else {
            Log.e("test", "mFloatAccountChangeListner4");
            AcehandSDK.getInstance().logout(mContext);
        }
    }

    /**
     * Asks the SDK to run its exit flow; only the exit notifier's onSuccess finishes the activity,
     * while cancel and failure leave it open.
     */
    @Override
    public void onBackPressed(Activity mActivity) {
        AcehandSDK.getInstance().exitApp(mActivity);
    }

    /**
     * Goes through initSDK so the notifiers exist before the SDK starts and can report its init
     * result.
     */
    @Override
    public void init() {
        L.e("init--->", "init");
        //初始化接入
        initSDK();
    }


    private void initSDK() {
        // Registers every notifier before starting the SDK, so the init toast and the later login,
        // logout, pay and exit callbacks are already wired up.
        initNotifiers();
        AcehandSDK.getInstance().init(mContext);
    }

    /**
     * Builds one anonymous notifier per SDK event through the chained setters. Init and pay
     * outcomes only show localized strings looked up by name, while login, logout and exit change
     * this object's state or the app.
     */
    private void initNotifiers() {
        AcehandNotifier.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                showToast(mContext.getResources().getString(ResourceUtil.getStringId(mContext, "init_success")));
            }

            @Override
            public void onFailed(String message, String trace) {
                showToast(mContext.getResources().getString(ResourceUtil.getStringId(mContext, "init_fail")) + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String message, String trace) {
                // SDK login failures are reported to the game with code 0 and the SDK message; a
                // cancelled login reports nothing.
                mAppLoginListener.onLoginFailed(0, message);
            }

            @Override
            public void onSuccess(final UserInfo mUserInfo) {
                // Exchanges the SDK user for a backend login. The SDK user id is sent as id_token,
                // email and nickname are sent only when non-empty, and the channel tag and this
                // device's GUID are added.
                Map<String, String> map = new HashMap<>();
                map.put("id_token", mUserInfo.getUserID());
                map.put("name", mUserInfo.getUserName());
                if (!mUserInfo.getEmail().equals(""))
                    map.put("email", mUserInfo.getEmail());
                if (!mUserInfo.getNickname().equals(""))
                    map.put("nickname", mUserInfo.getNickname());
                map.put("channel", "Acehand");
                map.put("device_id", DeviceUtil.getGUID(mContext));
                UrlHttpUtil.post(Constant.DATA_APP_LOGIN, map, new CallBackUtil.CallBackStringWarp() {
                    @Override
                    public void onResponseData(String response) {
                        // The game receives the raw response before it is parsed, so it is told of
                        // success even when the body carries no data.
                        mAppLoginListener.onLoginSuccess(response);
                        L.e("请求返回:", response);
                        com.common.lib.entity.UserInfo userInfo = (com.common.lib.entity.UserInfo) FastJson.pareseObject(response, com.common.lib.entity.UserInfo.class);
                        if (userInfo != null && userInfo.getData() != null) {
                            // Only a parsed body with data marks the session as logged in and
                            // stores the user in DataStore.
                            DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
                        }
                        // The raw response is saved whatever it contains. The token below is saved
                        // only when data was parsed, and sdkPay later reads it back.
                        SharedPreferenceUtil.savePreference(mContext, "key_login_res", response);
                        if (userInfo == null || userInfo.getData() == null)
                            return;
                        SharedPreferenceUtil.savePreference(mContext, "token", userInfo.getData().getToken());
                        // the token itself is never written to the log
                        Log.e("test", "20191108>>KEY_TOKEN1>" + (userInfo.getData().getToken() != null ? "***" : null));
                        Log.e("test", "20191108>>KEY_TOKEN>" + (SharedPreferenceUtil.getPreference(mContext, "token", "") != null ? "***" : null));
                    }

                    @Override
                    public void onFailureData(int code, String msg) {
                        mAppLoginListener.onLoginFailed(code, msg);
                        L.e("请求返回:", msg);
                    }
                });

            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onFailed(final String code, final String message) {
                // No logout() call yet means the logout came from the SDK's own UI, so the
                // floating-account listener is told.
                if (mLogoutListener == null) {
                    Log.e("test", "mFloatAccountChangeListner");
                    mFloatAccountChangeListner.onfailed();
                } else {
                    Log.e("test", "mLogoutListener");
                    mLogoutListener.onLogoutFailed(code);
                }

            }

            @Override
            public void onSuccess() {
                if (mLogoutListener == null) {
                    Log.e("test", "mFloatAccountChangeListner");
                    // Marks the SDK as already logged out, so the game's next logout() reports
                    // success without a second SDK logout.
                    isFloatAccountChangeListner = 1;
                    mFloatAccountChangeListner.onsuccess();
                } else {
                    Log.e("test", "mLogoutListener");
                    isFloatAccountChangeListner = 0;
                    mLogoutListener.onLogoutSuccess();
                }

            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cp_order_id, String notice, String acehand_order_id) {
                // Payment results are only shown as toasts with the game-side order id and the SDK
                // order id; nothing is passed back to the game.
                showToast(mContext.getResources().getString(ResourceUtil.getStringId(mContext, "pay_success")) + "\n\rCP_OrderID:" + cp_order_id+ "\n\rSP_OrderID:" + acehand_order_id);
            }

            @Override
            public void onFailed(String cp_order_id, String message, String trace) {
                showToast(mContext.getResources().getString(ResourceUtil.getStringId(mContext, "pay_fail")) + "\n\rCP_OrderID:" + cp_order_id +"\n\rmessage:" + message);
            }

            @Override
            public void onCancel(String cp_id) {
                showToast(mContext.getResources().getString(ResourceUtil.getStringId(mContext, "pay_cancel")) + "\n\rCP_OrderID:" + cp_id);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onFailed(String message, String trace) {
            }

            // Finishes the constructor's context, which must be an Activity for this cast to hold.
            @Override
            public void onSuccess() {
                ((Activity) mContext).finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Works in two steps. It first creates an order on the backend with quantity 1 and the stored
     * login token, which is empty if no login saved one. It then passes the backend order id to
     * the SDK payment. The payment outcome arrives through the pay notifier, not through this
     * call.
     */
    @Override
    public void sdkPay(final Activity mActivity, final String productID, final GameRoleData mGameRoleData, final String mextension) {
        L.e("sdkPay--->", "sdkPay");
        //支付接入
        BaseChildApi.mActivity = mActivity;
        mProductId = productID;

        Map<String, String> map = new HashMap<>();
        map.put("gid", mGameRoleData.getGame_id());
        map.put("server_id", mGameRoleData.getServerID());
        map.put("product_id", mProductId);
        map.put("product_qty", "1");
        map.put("role_id", mGameRoleData.getGameRoleID());
        map.put("role_name", mGameRoleData.getGameRoleName());
        map.put("token", SharedPreferenceUtil.getPreference(mActivity, "token", ""));
        UrlHttpUtil.post(Constant.MIX_ORDER, map, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String response) {
                L.e("请求返回:", response);
                MixOrderInfo orderInfo = (MixOrderInfo) FastJson.pareseObject(response, MixOrderInfo.class);
                // A body that does not parse, or has no data, is treated as a failure with code
                // 200 and the raw body as the message, which shows the pay-failed toast.
                if (orderInfo == null || orderInfo.getData() == null) {
                    onFailureData(200, response);
                    return;
                }
/////支付信息拼接
                Log.e("test", "orderInfo.getData().getOrderId()>>>" + orderInfo.getData().getOrderId());
                // Copies the role fields, sid included, into the SDK's role model.
                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(mGameRoleData.getServerID());
                roleInfo.setServerName(mGameRoleData.getServerName());
                roleInfo.setGameRoleName(mGameRoleData.getGameRoleName());
                roleInfo.setGameRoleID(mGameRoleData.getGameRoleID());
                roleInfo.setGameRoleLevel(mGameRoleData.getGameRoleLevel());
                roleInfo.setVipLevel(mGameRoleData.getVipLevel());
                roleInfo.setGameBalance(mGameRoleData.getGameBalance());
                roleInfo.setPartyName(mGameRoleData.getPartyName());
                roleInfo.setSid(mGameRoleData.getSid());
                OrderInfo myOrderInfo = new OrderInfo();
                myOrderInfo.setOrderIDFromCP(orderInfo.getData().getOrderId());
                myOrderInfo.setProductID(productID);
                myOrderInfo.setItemTypes("inapp");
                // The extra data joins the backend order id and the game's extension with a colon;
                // for example, order id A17 and extension s3 give A17:s3.
                String attach = orderInfo.getData().getOrderId() + ":" + mextension;
                Log.e("attach", "attach>>>" + attach);
                myOrderInfo.setExtraData(attach);
                AcehandSDK.getInstance().payment(mActivity, myOrderInfo, roleInfo);
            }

            @Override
            public void onFailureData(int code, String msg) {
                L.e("请求返回:", msg);
                showToast(mContext.getResources().getString(ResourceUtil.getStringId(mContext, "pay_fail")) + "\n\rmessage:" + msg);
            }
        });

    }

    /**
     * Returns a five-digit random number followed by today's yyyyMMdd date. Because nextDouble is
     * below 1, the int part is 0 to 89999, and adding 10000 gives 10000 to 99999. The two ints are
     * added before the date string is appended; for example, nextDouble 0.5 gives 45000 + 10000 =
     * 55000, followed by the eight date digits.
     */
    public static String getRandomString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String data = format.format(new Date());
        return (int) (new Random().nextDouble() * 90000.0) + 10000 + data;
    }

    @Override
    public void destroySDK(Activity activity) {
        L.e("destroySDK--->", "destroySDK");
        //游戏退出接入
        AcehandSDK.getInstance().destroy(activity);
    }

    @Override
    public void fbShare(Activity mActivity, String shareUrl, FbShareListener mFbShareListener) {
        L.e("fbShare--->", "fbShare");
        //分享接入
        Toast.makeText(mActivity, "调用分享接口", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onResume(Activity activity) {
        //游戏首页生命周期接入
        AcehandSDK.getInstance().resume(activity);
    }

    /**
     * A current flag of 0 also commits a game login for the role's server before the role is sent
     * to the SDK; the flag itself is copied into the SDK model as well.
     */
    @Override
    public void setGameRoleData(Activity activity, GameRoleData data) {
        if (data.getCurrentFlag() == 0) {
            CommonUtil.commitGameLogin(data.getServerID());
        }
        GameRoleInfo info = new GameRoleInfo();
        info.setCurrentFlag(data.getCurrentFlag());
        info.setServerID(data.getServerID());
        info.setServerName(data.getServerName());
        info.setGameRoleName(data.getGameRoleName());
        info.setGameRoleID(data.getGameRoleID());
        info.setGameRoleLevel(data.getGameRoleLevel());
        info.setVipLevel(data.getVipLevel());
        info.setGameBalance(data.getGameBalance());
        info.setPartyName(data.getPartyName());

        AcehandSDK.getInstance().setGameRoleInfo(activity, info);
        Log.e("test", "mGameRoleData:" + data.getCurrentFlag());
    }

    /**
     * Same field copy as setGameRoleData but without the current flag, then reported through
     * setGameRoleOn.
     */
    @Override
    public void onRoleOn(Activity activity, GameRoleData data) {
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(data.getServerID());
        info.setServerName(data.getServerName());
        info.setGameRoleName(data.getGameRoleName());
        info.setGameRoleID(data.getGameRoleID());
        info.setGameRoleLevel(data.getGameRoleLevel());
        info.setVipLevel(data.getVipLevel());
        info.setGameBalance(data.getGameBalance());
        info.setPartyName(data.getPartyName());

        AcehandSDK.getInstance().setGameRoleOn(activity, info);
    }

    /**
     * Same copy as onRoleOn, reported through setGameRoleOff instead.
     */
    @Override
    public void onRoleOff(Activity activity, GameRoleData data) {
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(data.getServerID());
        info.setServerName(data.getServerName());
        info.setGameRoleName(data.getGameRoleName());
        info.setGameRoleID(data.getGameRoleID());
        info.setGameRoleLevel(data.getGameRoleLevel());
        info.setVipLevel(data.getVipLevel());
        info.setGameBalance(data.getGameBalance());
        info.setPartyName(data.getPartyName());

        AcehandSDK.getInstance().setGameRoleOff(activity, info);
    }

    @Override
    public void onPause(Activity activity) {
        //游戏生命周期接入
        AcehandSDK.getInstance().pause(activity);
    }

    /**
     * No SDK call is made on stop or on start.
     */
    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    /**
     * Configuration changes are passed straight through to the SDK.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AcehandSDK.getInstance().configurationChanged(configuration);
    }

    private void loginServer(AppLoginListener listener) {

        //链接到sdk服务器，登陆，等SDK登陆成功回调方法中，做链接sdk服务器
        ApplicationInfo mApplicationInfo = null;
        try {
            mApplicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (mApplicationInfo != null && mApplicationInfo.metaData != null) {
                Log.e("test>>>", "test>>>" + mApplicationInfo.metaData.get("IS_TEST"));
                if (("" + mApplicationInfo.metaData.get("IS_TEST")).equals("1")) {
                    url = "https://api.test.sdk-host.example/v1/sdk/login";
                } else {
                    url = "https://api.sdk-host.example/v1/sdk/login";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        map.put("pid", "null");
        map.put("gid", "7");
        map.put("version", "1.0.4");
        map.put("refer", "android");
        map.put("device", "Pixel 2");
        map.put("device_brand", "google");
        map.put("device_manufacturer", "Google");
        map.put("device_model", "Pixel2");
        map.put("device_id", "f69c147f-c5e5-4970-8b26-01e0e931b4e9");
        map.put("name", "demo_user");
        map.put("password", "PASSWORD_PLACEHOLDER");
        map.put("mac_id", "");
        Log.e("test", url);
        UrlHttpUtil.post(url, map, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onResponseData(String response) {
                listener.onLoginSuccess(response);
            }

            @Override
            public void onFailureData(int code, String msg) {
                listener.onLoginFailed(code, msg);
            }
        });
    }

    /**
     * A short toast on mContext placed at the bottom; every status message from the notifiers and
     * from payment goes through here.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
