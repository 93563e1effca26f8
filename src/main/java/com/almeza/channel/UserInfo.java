/*
 * Wraps a JSON text of zone and role details and offers typed accessors, each paired with a
 * has-check for its key. The text is parsed lazily, once, on the first accessor call. When parsing
 * fails, the key is missing or the value has the wrong type, getters log the error and return 0 or
 * "", so callers use the has-methods to tell a real 0 or "" from absence.
 */
package com.almeza.channel;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    /**
     * Raw JSON as passed in, kept until the first accessor triggers parsing.
     */
    private String text;
    private boolean hasParse;
    /**
     * Stays null when parsing failed, which makes every has-method false and every getter return
     * its default.
     */
    private JSONObject json;
    public UserInfo(String info) {
        text = info;
    }

    public boolean hasZoneID() { return hasKey("zoneID"); }
    public int getZoneID() { return getInt("zoneID"); }
    public boolean hasZoneName() { return hasKey("zoneName"); }
    public String getZoneName() { return getString("zoneName"); }
    public boolean hasRoleID() { return hasKey("roleID"); }
    public int getRoleID() { return getInt("roleID"); }
    public boolean hasRoleName() { return hasKey("roleName"); }
    public String getRoleName() { return getString("roleName"); }
    public boolean hasRoleLevel() { return hasKey("roleLevel"); }
    public int getRoleLevel() { return getInt("roleLevel"); }
    public boolean hasCurrency() { return hasKey("currency"); }
    public int getCurrency() { return getInt("currency"); }
    public boolean hasDiamond() { return hasKey("diamond"); }
    public int getDiamond() { return getInt("diamond"); }
    public boolean hasVIP() { return hasKey("vip"); }
    public int getVIP() { return getInt("vip"); }
    public boolean hasGuildName() { return hasKey("guildName"); }
    public String getGuildName() { return getString("guildName"); }

    private boolean hasKey(String key) {
        checkJson();
        return json != null && json.has(key);
    }
    /**
     * JSONObject.getInt also accepts numeric strings, so "12" yields 12; a missing key or text
     * like "abc" throws, which is logged and turned into 0.
     */
    private int getInt(String key) {
        checkJson();
        if (json == null) {
            return 0;
        } else {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                Log.e("YSW UserInfo", e.getMessage());
                return 0;
            }
        }
    }

    /**
     * Non-string values are returned in text form, so a stored 5 yields "5"; only a missing key
     * falls to the "" default.
     */
    private String getString(String key) {
        checkJson();
        if (json == null) {
            return "";
        } else {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                Log.e("YSW UserInfo", e.getMessage());
                return "";
            }
        }
    }

    /**
     * Sets hasParse in finally so that a failed parse is not retried on every access; a bad text
     * leaves json null for the object's lifetime.
     */
    private void checkJson() {
        if(!hasParse) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                Log.e("YSW UserInfo", e.getMessage());
            } finally {
                hasParse = true;
            }
        }
    }
}
