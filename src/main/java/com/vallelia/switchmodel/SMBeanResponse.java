/*
 * Carries a status code, an integer timestamp, an error message and a list of DataBean records as
 * a serializable bean, filled through its setters and read back through its getters.
 */
package com.vallelia.switchmodel;

import com.vallelia.switchmodel.bean.DataBean;

import java.io.Serializable;
import java.util.List;

public class SMBeanResponse implements Serializable {

    private int statusCode;
    private int timeStamp;
    private String errorMsg;
    /**
     * setData stores the caller's list itself and getData returns that same list, so edits made
     * through either reference show up here.
     */
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null errorMsg or data prints as the text null.
        return "SMBeanResponse{" +
                "statusCode=" + statusCode +
                ", timeStamp=" + timeStamp +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }

}
