/*
 * Bridges game-side ChannelAgent calls to the BaseChildApi SDK and sends SDK results back through
 * triggerLoginEvent, triggerLogoutEvent and triggerCommonEvent. onCreate must run first, because
 * it builds the baseChildApi instance that login, pay, role reports and lifecycle forwarding use.
 * Role and payment requests arrive as JSON strings and are parsed into GameRoleData on the UI
 * thread before the SDK call. _zoneID holds the zone of the role now logged in, so a game-exit
 * commit is sent when another role logs in, logout succeeds, or the agent exits or is destroyed.
 * The static sdk_isDestroy flag makes destroySDK run at most once across onExit and onDestroy.
 */
package com.almeza.channelsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.landenia.sdk.BaseChildApi;
import com.common.lib.entity.GameRoleData;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FbShareListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.utils.CommonUtil;
import com.common.lib.utils.FastJson;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ConfigHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent {
    public MainAgent() { super(); }
	
    /**
     * Static debug switch set by initialize; when false, logs prints nothing.
     */
    public static Boolean is_debug = false;

    /**
     * Created in onCreate; every method that calls into the SDK depends on onCreate having run
     * first.
     */
    private BaseChildApi baseChildApi;

    public String getAgentID() { return ""; }
    public String getChannelID() { return ConfigHelper.getChannelID(); }
    public String getInitUrl() {
        return ConfigHelper.getChannelInitUrl();
    }
    /**
     * Writes at error level under the tag "Ysw", and only while is_debug is true.
     */
    public void logs(String txt){if (is_debug){Log.e("Ysw",txt);}}


    /**
     * The comparison is exact and case-sensitive, so "TRUE" or "1" in the meta-data leaves debug
     * logging off.
     */
    @Override
    public void initialize() {
        // debug
        if (ConfigHelper.getConfig("channel_sdk_debug").equals("true")) {
            is_debug = true;
        }
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void login(final String userInfo) {
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLogin();
            }
        });
    }

    @Override
    public void extrascallback(String eventId, String params) {

    }

    /**
     * Runs SDKLogout on the UI thread; a successful logout then leads straight into a new login.
     */
    @Override
    public void logout(final String userInfo) {
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLogout();
            }
        });
    }

    @Override
    public void pay(final String userInfo, String channelUserInfo, final String productId, final double money) {
        logs("YswPay: " + userInfo);
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(userInfo);
                    String RoleID = jsonObject.getString("RoleID");
                    String RoleName = jsonObject.getString("RoleName");
                    String RoleLevel = jsonObject.getString("RoleLevel");
                    String ZoneID = jsonObject.getString("ZoneID");
                    String RechargeType = jsonObject.getString("RechargeType");
                    String UserID = jsonObject.getString("UserID");

                    String ZoneName = jsonObject.getString("ZoneName");
                    String VIP = jsonObject.getString("VIP");
                    String GuildName = jsonObject.getString("GuildName");
                    String Diamond = jsonObject.getString("Diamond");
                    // Pipe-joined order tag; ZoneID "5", channel "abc", RechargeType "1", UserID
                    // "99", money 6 and RoleID "7" give "5|abc|1|99|6.0|7", since money is a
                    // double and prints with ".0".
                    String extend = ZoneID + "|"+getChannelID()+"|" + RechargeType + "|" + UserID + "|" + money + "|" + RoleID;

                    logs("sdkpay  RoleID --->>" + RoleID + "    RoleName --->>>" + RoleName + "    RoleLevel --->>>" + RoleLevel
                            + "   productId --->>>" + productId + "   ZoneID --->>>" + ZoneID + "   ZoneName --->>>" + ZoneName
                            + "   VIP --->>>" + VIP + "   Diamond --->>>" + Diamond + "   GuildName --->>>" + GuildName +"   extra --->>>"+extend);

                    GameRoleData gameRoleData = new GameRoleData();
                    gameRoleData.setServerID(ZoneID);
                    gameRoleData.setServerName(ZoneName);
                    gameRoleData.setGameRoleName(RoleName);
                    gameRoleData.setGameRoleID(RoleID);
                    gameRoleData.setGameRoleLevel(Integer.parseInt(RoleLevel));
                    gameRoleData.setVipLevel(Integer.parseInt(VIP));
                    gameRoleData.setGameBalance(Diamond);
                    gameRoleData.setPartyName(GuildName);
                    // The sid sent to the SDK is the same value as the zone id.
                    gameRoleData.setSid(ZoneID);
                    baseChildApi.sdkPay(ActivityManager.getActivity(), productId, gameRoleData, extend);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onExit() {
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_zoneID != null)
                {
                    logs("onExit   CommitGameExit...");
                    SDKCommitGameExit(_zoneID);
                    _zoneID = null;
                }

                // Shares the static sdk_isDestroy flag with onDestroy, so whichever of the two
                // runs first is the only one that calls destroySDK.
                if(!sdk_isDestroy)
                {
                    sdk_isDestroy = true;
                    baseChildApi.destroySDK(ActivityManager.getActivity());
                    logs(" --------------------------onExit baseChildApi.destroySDK");
                }
                ActivityManager.getActivity().finish();
                System.exit(0);
            }
        });
    }

    @Override
    public void reportEnterZone(String serverInfo) {
        logs("reportEnterZone : " + serverInfo.toString());
    }

    @Override
    public void reportCreateRole(String roleInfo) {
        logs("reportCreateRole : " + roleInfo.toString());
        submitExtraData(0, roleInfo);
    }



    /**
     * Runs on the caller's thread, unlike the SDK submit that follows. A zone left over from a
     * previous role gets its exit committed before the new ZoneID is recorded. If ZoneID is
     * missing, _zoneID stays null and the submit below still runs.
     */
    @Override
    public void reportLoginRole(String roleInfo) {
        logs("reportLoginRole : " + roleInfo.toString());

        if(_zoneID != null)
        {
            SDKCommitGameExit(_zoneID);
            _zoneID = null;
        }
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            _zoneID = jsonObject.getString("ZoneID");
            SDKCommitGameLogin(_zoneID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 1 sets current flag 0 and also reports the role as online.
        submitExtraData(1, roleInfo);
    }

    @Override
    public void reportLogoutRole(String roleInfo) {
        logs("reportLogoutRole : " + roleInfo.toString());
        submitExtraData(2, roleInfo);
    }

    @Override
    public void reportLevelUp(String roleInfo) {
        logs("reportLevelUp : " + roleInfo.toString());
        submitExtraData(3, roleInfo);
    }
    /**
     * Parses the role JSON on the UI thread and picks the SDK call by type: 0 for created, 1 for
     * logged in, 2 for logged out, 3 for changed data. Any other type parses the JSON but makes no
     * SDK call. A missing key aborts the whole submit with a printed JSONException.
     */
    private void submitExtraData(final int type, final String userInfo) {
        logs("type : " + type + " userInfo : " + userInfo);
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            try {
                JSONObject jsonObject = new JSONObject(userInfo);
                String RoleID = jsonObject.getString("RoleID");
                String RoleName = jsonObject.getString("RoleName");
                String RoleLevel = jsonObject.getString("RoleLevel");
                String ZoneID = jsonObject.getString("ZoneID");
                String ZoneName = jsonObject.getString("ZoneName");
                String VIP = jsonObject.getString("VIP");
                String GuildName = jsonObject.getString("GuildName");
                String Diamond = jsonObject.getString("Diamond");

                GameRoleData gameRoleData = new GameRoleData();
                gameRoleData.setServerID(ZoneID);
                gameRoleData.setServerName(ZoneName);
                gameRoleData.setGameRoleName(RoleName);
                gameRoleData.setGameRoleID(RoleID);
                gameRoleData.setGameRoleLevel(Integer.parseInt(RoleLevel));
                gameRoleData.setVipLevel(Integer.parseInt(VIP));
                gameRoleData.setGameBalance(Diamond);
                gameRoleData.setPartyName(GuildName);
                logs("submitExtraData type -->>" + type +"    RoleID -->>" + RoleID + "    RoleName -->>" + RoleName +
                        "    RoleLevel-->>" + RoleLevel + "    CpsId--->>>" + ZoneID + "    ZoneName --->>>" + ZoneName + "    VIP --->>>" + VIP +
                        "    Diamond --->>>" + Diamond + "    GuildName --->>>" + GuildName);
                switch (type) {
                    case 0: // 创建角色

                        gameRoleData.setCurrentFlag(1);
                        baseChildApi.setGameRoleData(ActivityManager.getActivity(), gameRoleData);
                        logs("submitExtraData " + " 创建角色");
                        break;
                    case 1: // 角色登入

                        gameRoleData.setCurrentFlag(0);
                        baseChildApi.setGameRoleData(ActivityManager.getActivity(), gameRoleData);
                        baseChildApi.onRoleOn(ActivityManager.getActivity(),gameRoleData);
                        logs("submitExtraData " + " 上线，进入服务器");
                        break;
                    case 2: // 角色登出
                        // Logout passes the role only to onRoleOff, with no current flag set and
                        // no setGameRoleData call.
                        baseChildApi.onRoleOff(ActivityManager.getActivity(),gameRoleData);
                        logs("submitExtraData " + "下线");
                        break;
                    case 3: // 角色升级
                        gameRoleData.setCurrentFlag(2);
                        baseChildApi.setGameRoleData(ActivityManager.getActivity(), gameRoleData);
                        logs("submitExtraData " + "信息发生改变");
                        break;

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
        });


    }

    /**
     * Calls super first, then creates and initialises the SDK against the current activity, so
     * later calls find baseChildApi ready.
     */
    @Override
    public  void onCreate(Bundle data){
        logs("------MainAgent---Oncreate");
        super.onCreate(data);

        baseChildApi  = new BaseChildApi(ActivityManager.getActivity());
        baseChildApi.init();
        can_showSdkFloatWindow = true;
        baseChildApi.setOnFloatAccountChangeListener(new FloatAccountChangeListner() {
            @Override
            public void onsuccess() {
                logs("  setOnFloatAccountChangeListener onsuccess");
                // An account switch from the SDK float window is passed to the game as a logout
                // event.
                triggerLogoutEvent();
            }

            @Override
            public void onfailed() {
                logs("  setOnFloatAccountChangeListener onfailed");
            }
        });
    }
    /**
     * Does the same zone-exit and one-time SDK teardown as onExit, but leaves finishing to the
     * caller and runs them before super.onDestroy.
     */
    @Override
    public void onDestroy(){

        if(_zoneID != null)
        {
            logs("onDestroy   CommitGameExit...");
            SDKCommitGameExit(_zoneID);
            _zoneID = null;
        }

        if(!sdk_isDestroy)
        {
            sdk_isDestroy = true;
            baseChildApi.destroySDK(ActivityManager.getActivity());
            logs(" --------------------------onDestroy  baseChildApi.destroySDK");
        }

        super.onDestroy();
    }
    /**
     * Forwards resume to the SDK after the base handling.
     */
    public void onResume()
    {
        super.onResume();
        baseChildApi.onResume(ActivityManager.getActivity());
        showSdkFloatWindow();
    }

    public void onPause()
    {
        super.onPause();
        baseChildApi.onPause(ActivityManager.getActivity());
    }
    public void onStop()
    {
        super.onStop();
        baseChildApi.onStop(ActivityManager.getActivity());
    }
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        baseChildApi.onConfigurationChanged(newConfig);
    }
    /**
     * super is not called, so the back press reaches only the SDK handler.
     */
    public void onBackPressed()
    {
        baseChildApi.onBackPressed(ActivityManager.getActivity());
    }

    public void onStart()
    {
        super.onStart();
        baseChildApi.onStart(ActivityManager.getActivity());
    }

    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    /**
     * Only key "common|1" with a non-empty value does anything: the value is shared through
     * fbShare. Success reports "common|1" with "1" back to the game, while cancel and error are
     * only logged.
     */
    public void commonUToS(final String eventId, final String key, final String value){
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logs("------- commonUToS  key ---- >>> "+key+"      value --- >>>"+value);
                if (key.equals("common|1")) {
                    if ((value != null) && (value.length() != 0)) {
                        baseChildApi.fbShare(ActivityManager.getActivity(), value, new FbShareListener() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                logs("-------- baseChildApi.fbShare onSuccess.. result = "+ result.toString());
                                triggerCommonEvent("common|1","1");
                            }

                            @Override
                            public void onCancel() {
                                logs("--------- baseChildApi.fbShare ..onCancel..");
                            }

                            @Override
                            public void onError(FacebookException error) {
                                logs("--------- baseChildApi.fbShare ..onError.. Msg = "+error.toString());
                            }
                        });
                    }
                }

            }
        });

    }
    /**
     * The base class sees the result before the SDK, which needs it to finish flows such as
     * sharing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        baseChildApi.onActivityResult(requestCode,resultCode,data);
    }
    private static Boolean can_showSdkFloatWindow = false;
    /**
     * True while a logout request is pending; SDKLogin returns early while it is set, and both
     * logout callbacks clear it.
     */
    private static Boolean sdk_isLogout = false;
    /**
     * Static, so the one-time destroy guard holds across agent instances for the life of the
     * process.
     */
    private static Boolean sdk_isDestroy = false;
    /**
     * Zone id of the role now logged in, or null when no game-exit commit is owed.
     */
    private String _zoneID = null;

    private void showSdkFloatWindow() {
    }

    // SDK注销函数（带注销回调）
    private void SDKLogout() {
        // Set before the request so that login calls made during logout are dropped.
        sdk_isLogout = true;
        baseChildApi.logout(new LogoutListener() {
            @Override
            public void onLogoutSuccess() {

                sdk_isLogout = false;
                logs("  onLogoutSuccess     注销成功");

                // The exit is committed before the new login, so the old zone is closed before any
                // new role reports its own.
                if(_zoneID !=null)
                {
                    logs("SDKLogout ..CommitGameExit.....");
                    SDKCommitGameExit(_zoneID);
                    _zoneID = null;
                }

                // A successful logout goes straight back to the SDK login flow.
                SDKLogin();
            }

            @Override
            public void onLogoutFailed(String msg) {
                logs("logout onLogoutFailed  errorMsg ---->>" + msg);
                sdk_isLogout = false;

            }
        });
    }

    // SDK登录函数（带登录回调）
    private void SDKLogin() {
        // Returns without contacting the SDK while a logout is pending.
        logs("  SDKLogin____ sdk_isLogout = "+sdk_isLogout);
        if(sdk_isLogout) return;

        // checkIsLogin reports through the listener; only success reaches the game, as a JSON
        // string.
        baseChildApi.checkIsLogin(ActivityManager.getActivity(), new AppLoginListener() {
            @Override
            public void onLoginSuccess(String loginData) {
                logs("SDKLogin   登录成功   data -------->>>>" + loginData);
                showSdkFloatWindow();
                JSONObject object = null;
                // Sends {"token": ..., "uid": ...} taken from the SDK login data to the game, and
                // nothing when the login data has no data object.
                UserInfo userInfo = (UserInfo) FastJson.pareseObject(loginData, UserInfo.class);
                if (userInfo == null || userInfo.getData() == null) return;
                try {
                    object = new JSONObject();
                    // 提交token验证
                    object.put("token", userInfo.getData().getToken().toString());
                    object.put("uid", userInfo.getData().getId());

                    logs(" loginData -->>" + object.toString());
                    triggerLoginEvent(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {

                logs("SDKLogin  登录失败 code ---->>" + errorCode + "      msg ---->>" + errorMsg);

            }
        });
    }

    private void SDKCommitGameLogin(String cpsid) {
    }

    /**
     * The zone id recorded at role login is passed on as the cpsid of the exit commit.
     */
    private void SDKCommitGameExit(String cpsid) {
        logs("------------------------------------------------------SDKCommitGameExit cpsid"+cpsid);
        CommonUtil.commitGameExit(cpsid);
    }

    /**
     * Linear search for the element whose "cpsid" equals Cpsid as an integer, so "007" matches
     * "7"; returns that element's "sid" as text, or null when none matches. Non-numeric cpsid text
     * makes Integer.valueOf throw NumberFormatException.
     */
    private String GetSid(JSONArray jsonArray, String Cpsid) throws JSONException {
        String result = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String cpsid = jsonObject.getString("cpsid");

            if (Integer.valueOf(cpsid).intValue() == Integer.valueOf(Cpsid).intValue()) {
                result = String.valueOf(jsonObject.getInt("sid"));
                break;
            }
        }

        logs("----GetSid.... result  = "+result);
        return result;
    }
}
