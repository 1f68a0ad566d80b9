/*
 * Stores app settings and the tunnel config in a SecurePreference, one fixed key per getter and
 * setter pair. Every setter writes through a single editor made in the constructor and applies the
 * change at once. Every getter returns a default when its key is absent, mostly an empty string.
 * getInstance hands out one shared, lazily made object, while the public constructor still lets
 * callers such as the VPN service build their own.
 */
package com.wg.whovpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtil {

    /**
     * Shared by all setters; under the SharedPreferences.Editor contract, apply() stores each
     * change without waiting for the disk write.
     */
    private SharedPreferences.Editor editor;
    private SecurePreference prefs;
    private static ConfigUtil instance = null;

    public ConfigUtil(Context context) {
        prefs = new SecurePreference(context);
        editor = prefs.edit();
    }

    /**
     * Only the first call uses its context; later calls return that same object whatever context
     * they pass.
     */
    public static ConfigUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigUtil(context);
        }
        return instance;
    }

    public void setUserName (String value){
       editor.putString("user_name", value).apply();
    }

    public String getUserName(){
        return prefs.getString("user_name", "");
    }

    public void setPassword (String value){
        editor.putString("pass_word", value).apply();
    }

    public String getPassword(){
        return prefs.getString("pass_word", "");
    }

    public void setConfig (String value){
        editor.putString("core_config", value).apply();
    }

    /**
     * The VPN service parses this text as its WireGuard config when it is created.
     */
    public String getConfig(){
        return prefs.getString("core_config", "");
    }

    public void setServerName (String value){
        editor.putString("server_name", value).apply();
    }

    public String getServerName(){
        return prefs.getString("server_name", "");
    }

    public void setPrivateKey (String value){
        editor.putString("vPrivateKey", value).apply();
    }

    public String getPrivateKey(){
        return prefs.getString("vPrivateKey", "");
    }

    public void setAddress (String value){
        editor.putString("vAddress", value).apply();
    }

    public String getAddress(){
        return prefs.getString("vAddress", "");
    }

    public void setDNS (String value){
        editor.putString("vDNS", value).apply();
    }

    public String getDNS(){
        return prefs.getString("vDNS", "");
    }

    public void setPeerPublicKey (String value){
        editor.putString("vPeerPublicKey", value).apply();
    }

    public String getPeerPublicKey(){
        return prefs.getString("vPeerPublicKey", "");
    }

    public void setPeerAllowedIPs (String value){
        editor.putString("vPeerAllowedIPs", value).apply();
    }

    public String getPeerAllowedIPs(){
        return prefs.getString("vPeerAllowedIPs", "");
    }

    public void setPeerEndpoint (String value) {
        editor.putString("vEndpoint", value).apply();
    }

    public String getPeerEndpoint(){
        return prefs.getString("vEndpoint","");
    }

    public void setToken (String value){
        editor.putString("logintoken", value).apply();
    }

    public String getToken(){
        return prefs.getString("logintoken", "");
    }

    public void setExpiration(String value){editor.putString("exp_date", value).apply();}

    public String getExpiration(){
        // Until a value is set, this returns the placeholder "mm/dd/yyyy" rather than an empty
        // string; getExpiration2 does the same under its own key.
        return prefs.getString("exp_date", "mm/dd/yyyy");
    }

    public void setExpiration2(String value){editor.putString("exp_date2", value).apply();}

    public String getExpiration2(){
        return prefs.getString("exp_date2", "mm/dd/yyyy");
    }

    public void setLocation(String value){editor.putString("location_server", value).apply();}

    public String getLocation(){
        // Defaults to "location" until a server location is stored.
        return  prefs.getString("location_server", "location");

    }
    public void setAboutUs(String value){editor.putString("about_us", value).apply();}

    public String getAboutUs(){
        return  prefs.getString("about_us", "WhoVPN is a new VPN project. Please, send your feedback to improve the project");

    }

    public void setShareUrl(String value){editor.putString("url_share", value).apply();}

    public String getShareUrl(){
        return prefs.getString("url_share", "");
    }



    /**
     * This and the other boolean flags read back false until set.
     */
    public void setIsLogin(boolean bol){editor.putBoolean("isLogin", bol).apply();}

    public boolean getIsLogin(){
        return  prefs.getBoolean("isLogin", false);
    }

    /**
     * Stored under the key "isTunpersists", so reading that key elsewhere must use this name.
     */
    public void setIsKS(boolean bol){editor.putBoolean("isTunpersists", bol).apply();}

    public boolean getIsKS(){
        return  prefs.getBoolean("isTunpersists", false);
    }

    public void setIsAutoConnect(boolean bol){editor.putBoolean("isAutocon", bol).apply();}

    public boolean getIsAutoConnect(){
        return  prefs.getBoolean("isAutocon", false);
    }



}
