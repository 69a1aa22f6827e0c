/*
 * Singleton that holds the user model and a logged-in flag. On first use it loads both from the
 * private "user" preferences, and it writes each change back asynchronously with apply().
 * setUserMode stores the model as JSON and marks the user logged in when the model is non-null.
 * updateNickname rewrites the stored JSON only when a model exists. setLoggedIn persists just the
 * flag.
 */
package com.cynovia.base.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynovia.App;
import com.cynovia.base.model.UserMode;
import com.cynovia.base.util.JsonUtil;

public class UserManager {

    private static UserManager instance;

    private UserMode userMode;
    private boolean loggedIn = false;
    private SharedPreferences prefs;

    private UserManager(){
        prefs = App.getContext().getSharedPreferences("user",Context.MODE_PRIVATE);
        // A missing, empty or unparsable stored string makes JsonUtil.fromJson return null, so
        // userMode starts out null.
        this.userMode = JsonUtil.fromJson(prefs.getString("user_mode",null),UserMode.class);
        this.loggedIn = prefs.getBoolean("is_login",false);
    }

    public static UserManager getInstance(){
        if (instance == null)
            instance = new UserManager();

        return instance;
    }

    public void setUserMode(UserMode userMode){
        this.userMode = userMode;
        if (this.userMode != null){
            this.setLoggedIn(true);
        }
        // A null model serializes to null, which clears the stored JSON, while the logged-in flag
        // is left as it was.
        prefs.edit().putString("user_mode", JsonUtil.toJson(userMode)).apply();
    }

    public void updateNickname(String nickname){
        if (this.userMode != null){
            // The in-memory model is changed first and the whole object is re-serialized, so any
            // other unsaved edits to it are written too.
            this.userMode.setNickname(nickname);
            prefs.edit().putString("user_mode", JsonUtil.toJson(userMode)).apply();
        }
    }

    public void setLoggedIn(boolean flag){
        this.loggedIn = flag;
        prefs.edit().putBoolean("is_login",loggedIn).apply();
    }

    public boolean isLoggedIn() { return this.loggedIn;}

    public UserMode getUserMode() {
        return userMode;
    }
}
