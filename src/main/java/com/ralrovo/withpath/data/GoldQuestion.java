package com.ralrovo.withpath.data;

/**
 * Payload of GoldQuestionWrapper: the user's golden-word question and picture question.
 */
public class GoldQuestion {
    String question;
    String picQuestion;

    public String getQuestion() {
        return question;
    }

    public String getPicQuestion() {
        return picQuestion;
    }
}
