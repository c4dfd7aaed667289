// Stand-in for Huawei HMF tasks (service not rebuilt here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
