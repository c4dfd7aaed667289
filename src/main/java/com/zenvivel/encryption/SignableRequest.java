/*
 * Extends Signable without adding methods, so implementers provide nothing more.
 */
package com.zenvivel.encryption;

public interface SignableRequest extends Signable {

}
