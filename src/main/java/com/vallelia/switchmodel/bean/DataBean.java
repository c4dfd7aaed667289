package com.vallelia.switchmodel.bean;

import java.io.Serializable;

/** One switch entry of the switch server's reply (SMBeanResponse.data). */
public class DataBean implements Serializable {
}
