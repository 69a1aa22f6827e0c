/*
 * Lazily created singleton that keeps a list of activities plus the one most recently pushed. push
 * adds an activity only if it is not already listed. remove drops it, and clears the current
 * reference only once the list becomes empty.
 */
package com.cynovia.base.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance;

    private List<Activity> activities = new ArrayList<>();
    private Activity current;

    private ActivityStack(){
    }

    public static ActivityStack getInstance(){
        if (instance == null)
            instance = new ActivityStack();

        return instance;
    }

    public void push(Activity activity){
        if (!this.activities.contains(activity))
            this.activities.add(activity);
        // Current is updated even when the activity was already listed, so pushing it again makes
        // it current without adding a duplicate.
        this.current = activity;
    }

    public void remove(Activity activity){
        this.activities.remove(activity);
        if (this.activities.isEmpty())
            this.current = null;
    }
}
