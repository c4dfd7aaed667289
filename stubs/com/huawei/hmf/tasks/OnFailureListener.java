// Stand-in for Huawei HMF tasks (service not rebuilt here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
