// Stand-in for the Pangle ad SDK (service not rebuilt here): a self-rendered feed ad; the
// stand-in never delivers one.
package com.bykv.vk.openvk;

public interface TTVfObject {
}
