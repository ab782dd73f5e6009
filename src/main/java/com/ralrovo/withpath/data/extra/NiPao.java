/*
 * RechargeCustom subtype whose entries carry only a label and a numeric amount, because the
 * two-argument constructor passes money as null and drawableId as -1. Both list methods are
 * instance methods, so a caller needs an instance such as new NiPao() first.
 */
package com.ralrovo.withpath.data.extra;

import cn.ralrovo.helpers.ListHelper;

import java.util.ArrayList;

public class NiPao extends RechargeCustom {

    /**
     * Belongs to each instance, so each NiPao fills its own copy on its first getNiPaos call.
     * getReword, by contrast, builds a new list on every call.
     */
    ArrayList<NiPao> mNiPaos = new ArrayList<>();

    public NiPao() {
    }

    public NiPao(String zhu, int moneyNum) {
        super(zhu, null, moneyNum, -1);
    }

    public ArrayList<NiPao> getNiPaos() {
        if (!ListHelper.isValidList(mNiPaos)) {
            mNiPaos.add(new NiPao("1个", 1));
            mNiPaos.add(new NiPao("2个", 2));
            mNiPaos.add(new NiPao("5个", 5));
            mNiPaos.add(new NiPao("10个", 10));
            mNiPaos.add(new NiPao("20个", 20));
            mNiPaos.add(new NiPao("50个", 50));
        }
        return mNiPaos;
    }

    public ArrayList<NiPao> getReword(){
        ArrayList<NiPao> nipaos = new ArrayList<>();
        nipaos.add(new NiPao("1g", 1));
        nipaos.add(new NiPao("2g", 2));
        nipaos.add(new NiPao("5g", 5));
        nipaos.add(new NiPao("10g", 10));
        nipaos.add(new NiPao("20g", 20));
        nipaos.add(new NiPao("50g", 50));
        return nipaos;
    }
}
