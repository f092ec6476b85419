/*
 * Plain holder for a long, a BaseTextDisplay, a path string and a View, read and written through
 * getters and setters.
 */
package com.dorsanix.cloudoffices.sunmiComm.bean;

import android.view.View;

import com.dorsanix.cloudoffices.view.BaseTextDisplay;

public class HashRepeat {
   private long t1cache;
   private BaseTextDisplay t2dialog;
   private String path;
   private View view;

    public long getT1cache() {
        return t1cache;
    }

    public void setT1cache(long t1cache) {
        this.t1cache = t1cache;
    }

    public BaseTextDisplay getT2dialog() {
        return t2dialog;
    }

    public void setT2dialog(BaseTextDisplay t2dialog) {
        this.t2dialog = t2dialog;
    }

    /**
     * Callers never get null here: an unset or null path comes back as an empty string.
     */
    public String getPath() {
        if (this.path==null){
            return "";
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public View getView() {
        return view;
    }

    /**
     * Unlike the other setters this one returns the holder, so it can be chained right after
     * construction.
     */
    public HashRepeat setView(View view) {
        this.view = view;
        return this;
    }
}
