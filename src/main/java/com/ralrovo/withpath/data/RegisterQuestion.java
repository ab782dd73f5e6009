package com.ralrovo.withpath.data;

import java.io.Serializable;
import java.util.List;

/**
 * One question asked of a new user (RegisterQuestionWrapper), with its options. The wrapper
 * travels as the "wrapper" extra of the login question screens.
 */
public class RegisterQuestion implements Serializable {
    String question;
    List<RegisterQuestionOptions> options;

    public String getQuestion() {
        return question;
    }

    public List<RegisterQuestionOptions> getOptions() {
        return options;
    }
}
