/*
 * Read-only from outside: fields are private with getters and no setters, so only reflection-based
 * parsing or this class can set them. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.vallelia.switchmodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One switch entry of the switch server's reply (SMBeanResponse.data): an ad type, whether it is
 * open and the order of its sources (SMADVTypeEnum names); the entry of the hot-start type also
 * carries the hot-start mode and interval (seconds).
 */
public class DataBean implements Serializable {

    private String advType;
    private boolean isOpen;
    private List<String> advOrder;
    private int hotMode;
    private int hotIntervalTime;

    public String getAdvType() {
        return advType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public List<String> getAdvOrder() {
        return advOrder;
    }

    public int getHotMode() {
        return hotMode;
    }

    public int getHotIntervalTime() {
        return hotIntervalTime;
    }
}
