/*
 * Demo screen that drives the BaseChildApi SDK end to end: onCreate builds and initialises the
 * SDK, then starts a login check whose success callback reports a sample game role. Buttons from
 * the activity_main layout trigger logout, a purchase, a fresh login, role online and offline
 * events, role creation and level-up reports, and a Facebook share; each button builds its own
 * GameRoleData. Activity lifecycle, result, configuration and back-key callbacks are forwarded to
 * the SDK.
 */
package com.common.sdktest;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.landenia.sdk.BaseChildApi;
import com.common.lib.entity.GameRoleData;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FbShareListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.utils.CommonUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class MainActivity extends Activity {

    /**
     * Set in initBaseApi during onCreate; the lifecycle forwards below run later and rely on it
     * being set.
     */
    BaseChildApi baseChildApi;

    /**
     * One listener instance is shared by the startup check, the login button and the re-login
     * after an account switch, so all three report the role in the same way on success.
     */
    private AppLoginListener mApploginListener = new AppLoginListener() {
        @Override
        public void onLoginSuccess(String json) {
            GameRoleData gameRoleData = new GameRoleData();
            gameRoleData.setCurrentFlag(0); // 0登陆，1创建角色，2等级提升
            gameRoleData.setServerID("18");
            gameRoleData.setServerName("火星服务器");
            gameRoleData.setGameRoleName("裁决之剑");
            gameRoleData.setGameRoleID("10101");
            gameRoleData.setGameRoleLevel(1);
            gameRoleData.setVipLevel(9);
            gameRoleData.setGameBalance("5000");
            gameRoleData.setPartyName("无敌联盟");

            // Role data is sent before the reply is parsed, so it is reported even when the json
            // carries no user data.
            baseChildApi.setGameRoleData(MainActivity.this, gameRoleData);

            // The cast and getData() expect the json to match UserInfo with a data object. A reply
            // without one ends here, before the toast.
            UserInfo info = (UserInfo) FastJson.pareseObject(json, UserInfo.class);
            L.e("登陆成功--->", json);
            if (info == null || info.getData() == null) return;
            L.e("Id--->" + info.getData().getId());
            Toast.makeText(MainActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            L.e("登陆失败--->", msg);

        }
    };





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideBottomUIMenu();
        setContentView(ResourceUtil.getLayoutId(this, "activity_main"));
        // Click handlers read baseChildApi only when tapped, so wiring them before initBaseApi
        // works; initLogin uses it at once and must come after initBaseApi.
        setClick();
        initBaseApi();
        initLogin();
    }
    /**
     * Registers the account-switch handler only after the first login check has been started.
     */
    private void initLogin(){
        // The outcome of this check is delivered to mApploginListener.
        baseChildApi.checkIsLogin(this, mApploginListener);


        //切换账号监听
        baseChildApi.setOnFloatAccountChangeListener(new FloatAccountChangeListner() {
            @Override
            public void onsuccess() {
                Log.e("test", "mFloatAccountChangeListner1");
                baseChildApi.logout(new LogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        CommonUtil.commitGameExit("传入cpsid");
                        baseChildApi.checkIsLogin(MainActivity.this, mApploginListener);
                        Log.e("test", "mFloatAccountChangeListner2");
                    }

                    @Override
                    public void onLogoutFailed(String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onfailed() {

            }
        });
    }

    private void initBaseApi() {
        // Created and initialised before initLogin makes the first call on it.
        baseChildApi = new BaseChildApi(this);
        baseChildApi.init();
    }

    private void setClick() {
        // Manual logout: on success it shows a toast and reports the game exit, but unlike the
        // account-switch path it starts no new login check.
        findViewById(ResourceUtil.getId(this, "logout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseChildApi.logout(new LogoutListener() {

                    @Override
                    public void onLogoutSuccess() {
                        Toast.makeText(MainActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                        CommonUtil.commitGameExit("传入cpsid");
                    }

                    @Override
                    public void onLogoutFailed(String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        findViewById(ResourceUtil.getId(this, "google_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRoleData gameRoleData = new GameRoleData();
                gameRoleData.setServerID("6");
                gameRoleData.setServerName("火星服务器");
                gameRoleData.setGameRoleName("裁决之剑");
                gameRoleData.setGameRoleID("10101");
                gameRoleData.setGameRoleLevel(12);
                gameRoleData.setVipLevel(9);
                gameRoleData.setGameBalance("5000");
                gameRoleData.setPartyName("公会名字");

                // This is the only role object that sets a sid, and it leaves the current flag
                // unset; sdkPay receives it with a product id string and a final string argument
                // given as literals.
                gameRoleData.setSid("230");
                baseChildApi.sdkPay(MainActivity.this, "com.yyl.jhjz.handgp1", gameRoleData, "test");
            }
        });

        findViewById(ResourceUtil.getId(this, "sdk_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same check as at startup, so a successful login again reports the role
                // with flag 0.
                baseChildApi.checkIsLogin(MainActivity.this, mApploginListener);
            }
        });
        findViewById(ResourceUtil.getId(this, "role_online")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRoleData gameRoleData = new GameRoleData();
                gameRoleData.setServerID("18");
                gameRoleData.setServerName("火星服务器");
                gameRoleData.setGameRoleName("裁决之剑");
                gameRoleData.setGameRoleID("10101");
                gameRoleData.setGameRoleLevel(1);
                gameRoleData.setVipLevel(9);
                gameRoleData.setGameBalance("5000");
                gameRoleData.setPartyName("无敌联盟");

                // The online and offline events send role objects that differ only in level (1
                // here, 2 for offline) and set no current flag.
                baseChildApi.onRoleOn(MainActivity.this, gameRoleData);

            }
        });
        findViewById(ResourceUtil.getId(this, "role_offline")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRoleData gameRoleData = new GameRoleData();
                gameRoleData.setServerID("18");
                gameRoleData.setServerName("火星服务器");
                gameRoleData.setGameRoleName("裁决之剑");
                gameRoleData.setGameRoleID("10101");
                gameRoleData.setGameRoleLevel(2);
                gameRoleData.setVipLevel(9);
                gameRoleData.setGameBalance("5000");
                gameRoleData.setPartyName("无敌联盟");

                baseChildApi.onRoleOff(MainActivity.this, gameRoleData);
            }
        });


        findViewById(ResourceUtil.getId(this, "create_role")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRoleData gameRoleData = new GameRoleData();
                gameRoleData.setCurrentFlag(1); // 0登陆，1创建角色，2等级提升
                gameRoleData.setServerID("18");
                gameRoleData.setServerName("火星服务器");
                gameRoleData.setGameRoleName("裁决之剑");
                gameRoleData.setGameRoleID("10101");
                gameRoleData.setGameRoleLevel(1);
                gameRoleData.setVipLevel(9);
                gameRoleData.setGameBalance("5000");
                gameRoleData.setPartyName("无敌联盟");

                // Flag 1 sends the role through the same setGameRoleData call that the login
                // success path uses; only the flag marks it as a newly created role.
                baseChildApi.setGameRoleData(MainActivity.this, gameRoleData);
            }
        });
        findViewById(ResourceUtil.getId(this, "upgrade_role")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRoleData gameRoleData = new GameRoleData();
                gameRoleData.setCurrentFlag(2); // 0登陆，1创建角色，2等级提升
                gameRoleData.setServerID("18");
                gameRoleData.setServerName("火星服务器");
                gameRoleData.setGameRoleName("裁决之剑");
                gameRoleData.setGameRoleID("10101");
                gameRoleData.setGameRoleLevel(1);
                gameRoleData.setVipLevel(9);
                gameRoleData.setGameBalance("5000");
                gameRoleData.setPartyName("无敌联盟");

                // Same call with flag 2; the level stays 1 in this sample.
                baseChildApi.setGameRoleData(MainActivity.this, gameRoleData);
            }
        });
        findViewById(ResourceUtil.getId(this, "fb_share")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share result only produces a toast: the result text, a cancel message or the
                // error message.
                baseChildApi.fbShare(MainActivity.this, "https://www.game-share.example/nsxy/facebook.html", new FbShareListener() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Toast.makeText(MainActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(MainActivity.this, "user canceled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the SDK after the framework's handling; no request
        // code is filtered here.
        baseChildApi.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onStop() {
        // Each lifecycle forward runs after the matching super call.
        super.onStop();
        baseChildApi.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        baseChildApi.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        baseChildApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        baseChildApi.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The exit report and SDK teardown run before super.onDestroy, while the activity is still
        // fully alive.
        CommonUtil.commitGameExit("传入cpsid");
        baseChildApi.destroySDK(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 将横竖屏切换的事件交给sdk
        baseChildApi.onConfigurationChanged(newConfig);
    }

    protected void hideBottomUIMenu() {
        // Applied only on API 19 and later, where these immersive flags exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();

            // IMMERSIVE without STICKY lets a user swipe the bars back, and they then stay; this
            // runs only from onCreate, so nothing here hides them again afterwards.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            // Makes the navigation bar translucent while it is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    /**
     * super.onBackPressed is not called, so the default finish on back does not happen here; what
     * back does is left to the SDK.
     */
    @Override
    public void onBackPressed() {
        // 将back键的监听交给sdk
        baseChildApi.onBackPressed(this);
    }
}
