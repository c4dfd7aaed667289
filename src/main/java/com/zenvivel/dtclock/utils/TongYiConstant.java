/*
 * Holds registration credentials, a token validation address, the token parameter name and a
 * result code as static values.
 */
package com.zenvivel.dtclock.utils;

public class TongYiConstant {
    //应用注册得到的APP_ID和APP_KEY
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";
    
    //token校验地址
    public static final String HTTP_BASE_URL = "https://www.cmpassport.com/unisdk/rsapi/tokenValidate";
    //token的key
    public static final String KEY_TOKEN = "token";
    
    public static final int RESULT = 0x111;
    
  
}
