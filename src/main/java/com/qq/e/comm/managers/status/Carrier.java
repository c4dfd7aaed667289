/*
 * Pairs each constant with a fixed integer code that getValue returns; UNKNOWN is 0.
 */
package com.qq.e.comm.managers.status;

// 运营商
public enum Carrier {
    UNKNOWN(0),CMCC(1),UNICOM(2),TELECOM(3);

    private int code;

    Carrier(int code){
        this.code = code;
    }

    public int getValue(){
        return code;
    }
}
