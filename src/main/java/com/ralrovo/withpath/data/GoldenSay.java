/*
 * Holds one golden word with its sayer's nickname and head, its type, text, question, answer and
 * picture. It has getters only, so the object is not changed after it is read. Being Serializable
 * lets it ride in an Intent extra.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One golden word (金句) said for a user (GoldSayWrapper). Passed as the "goldensay" extra.
 */
public class GoldenSay implements Serializable {
    String nickName;
    String head;
    String goldenType;
    String wantSay;
    String question;
    String answer;
    String picture;

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getGoldenType() {
        return goldenType;
    }

    public String getWantSay() {
        return wantSay;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getPicture() {
        return picture;
    }
}
