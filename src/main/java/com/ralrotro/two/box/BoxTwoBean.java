package com.ralrotro.two.box;

/**
 * An entry of the box server's "data" array (TwoBoxHttpUtils); its listeners read no field of it.
 */
public class BoxTwoBean {
}
