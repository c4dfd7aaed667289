/*
 * Parses the store page's tab JSON with Gson into a private Tabs holder. It returns either the tab
 * list from a given string or the timestamp of the copy kept in EventTracker under a per-package
 * key. Bad or missing JSON does not throw; it falls back to an empty holder.
 */
package com.ralrotro.beautify.center.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;
import com.zenvivel.config.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The store page's tabs. The page sends them as {"timestamp": "...", "tabs": [{"titleKey", "loadUrl"}]};
 * they are kept under tabsPrefKey, and the page is asked with the timestamp of the kept ones.
 */
public class ModelManager {
    public String tabsPrefKey;

    static class Tabs {
        String timestamp;
        List<BTCTitleBeanResp> tabs;
    }

    public ModelManager(Context context) {
        // Package a.b gives the key a.b_tabs, so each app using this code keeps its own tabs.
        tabsPrefKey = context.getPackageName() + "_tabs";
    }

    private static Tabs parse(String json) {
        try {
            Tabs tabs = json == null ? null : new Gson().fromJson(json, Tabs.class);
            // Gson gives null for JSON null, so both that and a null json end in an empty holder.
            return tabs != null ? tabs : new Tabs();
        } catch (JsonSyntaxException e) {
            return new Tabs();
        }
    }

    /** The tabs in json; an empty list when it holds none or is no such JSON. */
    public static List<BTCTitleBeanResp> parseTitles(String json) {
        List<BTCTitleBeanResp> tabs = parse(json).tabs;
        return tabs != null ? tabs : new ArrayList<BTCTitleBeanResp>();
    }

    /** The timestamp of the kept tabs, "0" when none are kept. */
    public String getTabTimestamp() {
        String timestamp = parse(EventTracker.getString(tabsPrefKey, null)).timestamp;
        return timestamp != null ? timestamp : "0";
    }
}
