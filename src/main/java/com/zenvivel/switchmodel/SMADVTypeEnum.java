/*
 * Constant names must match the stored order strings exactly, since SMHolder parses them with
 * valueOf.
 */
package com.zenvivel.switchmodel;

/**
 * Ad sources a switch can order: TT native, TT GroMore (several networks) native, TX (GDT) native.
 */
public enum SMADVTypeEnum {
    TT, TT_MORE, TX
}
