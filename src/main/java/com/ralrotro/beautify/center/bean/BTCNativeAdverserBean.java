/*
 * Holder of one native ad whose fields are package-private with no getters; the constructor sets
 * all eleven of them.
 */
package com.ralrotro.beautify.center.bean;

/** A native ad as the store page gets it (JSON). */
public class BTCNativeAdverserBean {
    String type;
    String elementId;
    boolean isApp;
    int appScore;
    int appStatus;
    String title;
    String desc;
    String iconUrl;
    String imgUrl;
    long downloadCount;
    String appPrice;

    /**
     * Arguments follow declaration order; title and desc are adjacent Strings, so swapping them
     * still compiles.
     */
    public BTCNativeAdverserBean(String type, String elementId, boolean isApp, int appScore, int appStatus, String title,
                                 String desc, String iconUrl, String imgUrl, long downloadCount, String appPrice) {
        this.type = type;
        this.elementId = elementId;
        this.isApp = isApp;
        this.appScore = appScore;
        this.appStatus = appStatus;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.downloadCount = downloadCount;
        this.appPrice = appPrice;
    }
}
