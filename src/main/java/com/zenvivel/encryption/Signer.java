/*
 * Declares an interface with no members; implementing it requires no methods.
 */
package com.zenvivel.encryption;

public interface Signer {

}
