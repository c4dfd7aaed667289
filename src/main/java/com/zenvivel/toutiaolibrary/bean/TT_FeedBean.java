/*
 * Wraps one TTVfObject as an API_TT_FeedBean; the constructor sets the ad once and it is never
 * replaced.
 */
package com.zenvivel.toutiaolibrary.bean;

import api.bean.API_TT_FeedBean;

import com.bykv.vk.openvk.TTVfObject;

/**
 * Wraps one TT self-rendered feed ad for the feed contract.
 */
public class TT_FeedBean implements API_TT_FeedBean {
    private final TTVfObject ad;

    public TT_FeedBean(TTVfObject ad) {
        this.ad = ad;
    }
}
