/*
 * Extends Signer without adding methods, so implementers provide nothing more.
 */
package com.zenvivel.encryption;

public interface SigningPolicy extends Signer {

}
