// Stand-in for the Pangle ad SDK (service not rebuilt here): how a slot is loaded.
package com.bykv.vk.openvk;

public enum TTAdLoadType {
    LOAD
}
