/*
 * Holds a uid and four money fields, three of them Integer while moneyYubi is a String. Each value
 * is stored exactly as given, with no parsing.
 */
package com.ralrovo.withpath.data;

public class PrecisePurse {
    String uid;
    /**
     * Declared as Integer rather than int, so this and the other Integer fields can be null.
     * Unboxing a null from getMoneyNi into an int throws NullPointerException.
     */
    Integer moneyNi;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getMoneyNi() {
        return moneyNi;
    }

    public void setMoneyNi(Integer moneyNi) {
        this.moneyNi = moneyNi;
    }

    public Integer getMoneyHui() {
        return moneyHui;
    }

    public void setMoneyHui(Integer moneyHui) {
        this.moneyHui = moneyHui;
    }

    public String getMoneyYubi() {
        return moneyYubi;
    }

    public void setMoneyYubi(String moneyYubi) {
        this.moneyYubi = moneyYubi;
    }

    public Integer getMoneyNiPao() {
        return moneyNiPao;
    }

    public void setMoneyNiPao(Integer moneyNiPao) {
        this.moneyNiPao = moneyNiPao;
    }

    Integer moneyHui;
    String moneyYubi;
    Integer moneyNiPao;
}
