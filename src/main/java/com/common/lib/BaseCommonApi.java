package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.common.lib.entity.GameRoleData;
import com.common.lib.listener.FbShareListener;
import com.lanrenia.sdk.util.MetaDataUtil;

/**
 * What every channel's api offers the game. A channel extends this and joins each call to its
 * platform.
 */
public abstract class BaseCommonApi {

    /**
     * Reads the game id from the manifest's meta-data "GAME_ID" into the DataStore.
     */
    protected void saveConfigParams(Context context) {
        DataStore.getInstance().setGameId(MetaDataUtil.getMetaData(context, "GAME_ID"));
    }

    public abstract void init();

    public abstract void sdkPay(Activity activity, String productID, GameRoleData gameRoleData, String extension);

    public abstract void destroySDK(Activity activity);

    public abstract void fbShare(Activity activity, String shareUrl, FbShareListener fbShareListener);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void setGameRoleData(Activity activity, GameRoleData data);

    public abstract void onRoleOn(Activity activity, GameRoleData data);

    public abstract void onRoleOff(Activity activity, GameRoleData data);

    public abstract void onConfigurationChanged(Configuration configuration);
}
