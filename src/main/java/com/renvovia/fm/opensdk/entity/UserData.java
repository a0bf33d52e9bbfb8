package com.renvovia.fm.opensdk.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The watch user as the billing library reports it, parsed by fastjson in BaseActivity.getUseInfo
 * and kept by BaseApplication. A visitor keeps a fresh instance, so every value reads 0.
 */
public class UserData
{
    /**
     * An int, because callers pass it on as Charge's int argument and cast it back with (int).
     */
    @JSONField(name = "watch_userid")
    private int watch_userid;
    /**
     * 1 means a VIP package (BaseActivity.isVipUser); 0 means none.
     */
    @JSONField(name = "package_vip")
    private int package_vip;
    @JSONField(name = "vip")
    private int vip;
    /**
     * Balance in whole diamonds.
     */
    @JSONField(name = "diamond")
    private int diamond;

    public int getWatch_userid() {
        return watch_userid;
    }

    public void setWatch_userid(int watch_userid) {
        this.watch_userid = watch_userid;
    }

    public int getPackage_vip() {
        return package_vip;
    }

    public void setPackage_vip(int package_vip) {
        this.package_vip = package_vip;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "watch_userid=" + watch_userid +
                ", package_vip=" + package_vip +
                ", vip=" + vip +
                ", diamond=" + diamond +
                '}';
    }
}
