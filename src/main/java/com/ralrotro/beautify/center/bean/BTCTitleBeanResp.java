/*
 * Mutable holder that Gson fills from each entry of the tabs array ModelManager parses.
 */
package com.ralrotro.beautify.center.bean;

/** One tab of the store page: its title and the page it loads. */
public class BTCTitleBeanResp {
    public String titleKey;
    public String loadUrl;
}
