/*
 * Option model for amount choices: weight is the label, money the display string, moneyNum the
 * numeric amount, and drawableId an icon id or -1 for none. getRechargeCustoms fills its six
 * entries once and keeps them in a per-instance list, while getHui builds a new six-entry list on
 * each call.
 */
package com.ralrovo.withpath.data.extra;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;

import java.util.ArrayList;

/**
 * 充值自定义状态 样式 货币等
 */
public class RechargeCustom {

    int drawableId;
    int moneyNum;
    String weight;
    String money;
    boolean isSelect;

    /**
     * An instance field, not static: each RechargeCustom object fills and keeps its own list.
     */
    ArrayList<RechargeCustom> sRechargeCustoms = new ArrayList<>();

    public RechargeCustom() {
    }

    public RechargeCustom(String weight, String money, int moneyNum, int drawableId) {
        this.weight = weight;
        this.money = money;
        this.moneyNum = moneyNum;
        this.drawableId = drawableId;
    }

    public ArrayList<RechargeCustom> getRechargeCustoms() {
        if (!ListHelper.isValidList(sRechargeCustoms)) {
            // money repeats moneyNum as text, e.g. 6 becomes "￥6.00". The two are typed
            // separately, so changing one leaves the other unchanged.
            sRechargeCustoms.add(new RechargeCustom("6g泥", "￥6.00", 6, R.drawable.personal_ic_pay1));
            sRechargeCustoms.add(new RechargeCustom("30g泥", "￥30.00", 30, R.drawable.personal_ic_pay2));
            sRechargeCustoms.add(new RechargeCustom("68g泥", "￥68.00", 68, R.drawable.personal_ic_pay3));
            sRechargeCustoms.add(new RechargeCustom("198g泥", "￥198.00", 198, R.drawable.personal_ic_pay4));
            sRechargeCustoms.add(new RechargeCustom("328g泥", "￥328.00", 328, R.drawable.personal_ic_pay5));
            sRechargeCustoms.add(new RechargeCustom("648g泥", "￥648.00", 648, R.drawable.personal_ic_pay6));
        }
        return sRechargeCustoms;
    }

    /**
     * No icons here: every entry passes -1 as drawableId.
     */
    public ArrayList<RechargeCustom> getHui(){
        ArrayList<RechargeCustom> rechargeCustoms = new ArrayList<>();
        // Here money holds a count equal to 2.66 times moneyNum, written out by hand: 10 gives
        // 26.6 and 1000 gives 2660. A rate change therefore means editing every string.
        rechargeCustoms.add(new RechargeCustom("10克", "26.6个", 10, -1));
        rechargeCustoms.add(new RechargeCustom("30克", "79.8个", 30, -1));
        rechargeCustoms.add(new RechargeCustom("100克", "266个", 100, -1));
        rechargeCustoms.add(new RechargeCustom("200克", "532个", 200, -1));
        rechargeCustoms.add(new RechargeCustom("500克", "1330个", 500, -1));
        rechargeCustoms.add(new RechargeCustom("1000克", "2660个", 1000, -1));
        return rechargeCustoms;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {

        this.moneyNum = moneyNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
