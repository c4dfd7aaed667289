/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.zenvivel.encryption;

public interface Signable {

}
