/*
 * Supplies fixed lists of sign-in reward items for display, each item holding an amount label or a
 * pair of drawable resource ids, plus a status code. The three static factories build fresh
 * objects on every call, so a caller can change the status of its items without touching lists
 * given to other callers. Every constructor starts an item at WAIT, and callers move it to SUCCESS
 * or RECHECK through setStatus.
 */
package com.ralrovo.withpath.data.extra;

import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币签到
 */
public class SignCoin {

    /**
     * Status codes stored in status; nothing in this class checks that setStatus receives one of
     * these three values.
     */
    public static final int SUCCESS = 1;
    public static final int WAIT = 2;
    public static final int RECHECK = 3;

    /**
     * iconId holds the normal drawable resource id and iconIdSelected the alternate one; both stay
     * 0 when an item is built from the string constructor and no setter is called.
     */
    int iconId;
    int iconIdSelected;
    int status;
    /**
     * Amount label shown as text, such as "0.3g"; it is null for items built with the icon
     * constructor.
     */
    String coins;

    /**
     * Builds ten text-only items whose labels rise in steps of 0.1 from "0.1g" to "1g"; their icon
     * ids are left at 0, so a view can only rely on the label.
     */
    public static List<SignCoin> getOldSigns() {
        SignCoin signCoin1 = new SignCoin("0.1g");
        SignCoin signCoin2 = new SignCoin("0.2g");
        SignCoin signCoin3 = new SignCoin("0.3g");
        SignCoin signCoin4 = new SignCoin("0.4g");
        SignCoin signCoin5 = new SignCoin("0.5g");
        SignCoin signCoin6 = new SignCoin("0.6g");
        SignCoin signCoin7 = new SignCoin("0.7g");
        SignCoin signCoin8 = new SignCoin("0.8g");
        SignCoin signCoin9 = new SignCoin("0.9g");
        SignCoin signCoin10 = new SignCoin("1g");

        // List order is display order: index 0 holds "0.1g" and index 9 holds "1g".
        List<SignCoin> signCoinList = new ArrayList<>();
        signCoinList.add(signCoin1);
        signCoinList.add(signCoin2);
        signCoinList.add(signCoin3);
        signCoinList.add(signCoin4);
        signCoinList.add(signCoin5);
        signCoinList.add(signCoin6);
        signCoinList.add(signCoin7);
        signCoinList.add(signCoin8);
        signCoinList.add(signCoin9);
        signCoinList.add(signCoin10);

        return signCoinList;
    }

    /**
     * Same ten labels as getOldSigns, but each item also gets its icon pair through the setters,
     * so item n pairs goldcoin n with goldcoin2n; for n = 10 the selected id is goldcoin210.
     */
    public static List<SignCoin> getOldSign2() {
        SignCoin signCoin1 = new SignCoin("0.1g");
        signCoin1.setIconId(R.drawable.b_signin_newuser_ip_goldcoin1);
        signCoin1.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin21);
        SignCoin signCoin2 = new SignCoin("0.2g");
        signCoin2.setIconId(R.drawable.b_signin_newuser_ip_goldcoin2);
        signCoin2.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin22);
        SignCoin signCoin3 = new SignCoin("0.3g");
        signCoin3.setIconId(R.drawable.b_signin_newuser_ip_goldcoin3);
        signCoin3.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin23);
        SignCoin signCoin4 = new SignCoin("0.4g");
        signCoin4.setIconId(R.drawable.b_signin_newuser_ip_goldcoin4);
        signCoin4.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin24);
        SignCoin signCoin5 = new SignCoin("0.5g");
        signCoin5.setIconId(R.drawable.b_signin_newuser_ip_goldcoin5);
        signCoin5.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin25);
        SignCoin signCoin6 = new SignCoin("0.6g");
        signCoin6.setIconId(R.drawable.b_signin_newuser_ip_goldcoin6);
        signCoin6.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin26);
        SignCoin signCoin7 = new SignCoin("0.7g");
        signCoin7.setIconId(R.drawable.b_signin_newuser_ip_goldcoin7);
        signCoin7.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin27);
        SignCoin signCoin8 = new SignCoin("0.8g");
        signCoin8.setIconId(R.drawable.b_signin_newuser_ip_goldcoin8);
        signCoin8.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin28);
        SignCoin signCoin9 = new SignCoin("0.9g");
        signCoin9.setIconId(R.drawable.b_signin_newuser_ip_goldcoin9);
        signCoin9.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin29);
        SignCoin signCoin10 = new SignCoin("1g");
        signCoin10.setIconId(R.drawable.b_signin_newuser_ip_goldcoin10);
        signCoin10.setIconIdSelected(R.drawable.b_signin_newuser_ip_goldcoin210);

        List<SignCoin> signCoinList = new ArrayList<>();
        signCoinList.add(signCoin1);
        signCoinList.add(signCoin2);
        signCoinList.add(signCoin3);
        signCoinList.add(signCoin4);
        signCoinList.add(signCoin5);
        signCoinList.add(signCoin6);
        signCoinList.add(signCoin7);
        signCoinList.add(signCoin8);
        signCoinList.add(signCoin9);
        signCoinList.add(signCoin10);

        return signCoinList;
    }

    /**
     * Builds nineteen icon-only items, so getCoins returns null for every one and any amount must
     * come from elsewhere.
     */
    public static List<SignCoin> getNewSigns() {
        // Items 1 to 14 follow the numbered coin drawables, each paired with its selected
        // counterpart; item 3, for example, uses goldcoin3 and goldcoin23.
        SignCoin signCoin1 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin1, R.drawable.b_signin_newuser_ip_goldcoin21);
        SignCoin signCoin2 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin2, R.drawable.b_signin_newuser_ip_goldcoin22);
        SignCoin signCoin3 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin3, R.drawable.b_signin_newuser_ip_goldcoin23);
        SignCoin signCoin4 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin4, R.drawable.b_signin_newuser_ip_goldcoin24);
        SignCoin signCoin5 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin5, R.drawable.b_signin_newuser_ip_goldcoin25);
        SignCoin signCoin6 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin6, R.drawable.b_signin_newuser_ip_goldcoin26);
        SignCoin signCoin7 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin7, R.drawable.b_signin_newuser_ip_goldcoin27);
        SignCoin signCoin8 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin8, R.drawable.b_signin_newuser_ip_goldcoin28);
        SignCoin signCoin9 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin9, R.drawable.b_signin_newuser_ip_goldcoin29);
        SignCoin signCoin10 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin10, R.drawable.b_signin_newuser_ip_goldcoin210);
        SignCoin signCoin11 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin11, R.drawable.b_signin_newuser_ip_goldcoin211);
        SignCoin signCoin12 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin12, R.drawable.b_signin_newuser_ip_goldcoin212);
        SignCoin signCoin13 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin13, R.drawable.b_signin_newuser_ip_goldcoin213);
        SignCoin signCoin14 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin14, R.drawable.b_signin_newuser_ip_goldcoin214);
        // Items 15 to 19 switch to other drawable pairs; items 18 and 19 are two separate objects
        // built from the same pair, so each keeps its own status.
        SignCoin signCoin15 = new SignCoin(R.drawable.b_signin_newuser_ip_gift, R.drawable.b_signin_newuser_ip_gift2);
        SignCoin signCoin16 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin_add5, R.drawable.b_signin_newuser_ip_goldcoin2_add5);
        SignCoin signCoin17 = new SignCoin(R.drawable.b_signin_newuser_ip_goldcoin_add10, R.drawable.b_signin_newuser_ip_goldcoin2_add10);
        SignCoin signCoin18 = new SignCoin(R.drawable.b_signin_newuser_ip_additional, R.drawable.b_signin_newuser_ip_additional2);
        SignCoin signCoin19 = new SignCoin(R.drawable.b_signin_newuser_ip_additional, R.drawable.b_signin_newuser_ip_additional2);

        // The list holds 19 entries in creation order, so index i is item i + 1.
        List<SignCoin> signCoinList = new ArrayList<>();
        signCoinList.add(signCoin1);
        signCoinList.add(signCoin2);
        signCoinList.add(signCoin3);
        signCoinList.add(signCoin4);
        signCoinList.add(signCoin5);
        signCoinList.add(signCoin6);
        signCoinList.add(signCoin7);
        signCoinList.add(signCoin8);
        signCoinList.add(signCoin9);
        signCoinList.add(signCoin10);
        signCoinList.add(signCoin11);
        signCoinList.add(signCoin12);
        signCoinList.add(signCoin13);
        signCoinList.add(signCoin14);
        signCoinList.add(signCoin15);
        signCoinList.add(signCoin16);
        signCoinList.add(signCoin17);
        signCoinList.add(signCoin18);
        signCoinList.add(signCoin19);

        return signCoinList;
    }

    /**
     * Text-only constructor; both icon ids keep Java's default 0 until a setter is called.
     */
    public SignCoin(String coins) {
        this.coins = coins;
        this.status = WAIT;
    }

    /**
     * Icon-only constructor; coins stays null.
     */
    public SignCoin(int iconId, int iconIdSelected) {
        this.iconId = iconId;
        this.iconIdSelected = iconIdSelected;
        this.status = WAIT;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconIdSelected() {
        return iconIdSelected;
    }

    public void setIconIdSelected(int iconIdSelected) {
        this.iconIdSelected = iconIdSelected;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, so a value outside SUCCESS, WAIT and RECHECK can be stored.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
