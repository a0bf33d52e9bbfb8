package com.jx.chargelib;

public interface ChargeCallback {
    /**
     * @param reqstate  >0  success
     *                    <=0 failed
     * @param errMsg    错误信息(详情见错误码表)
     */
    void callBack(int reqstate, String errMsg);
}
