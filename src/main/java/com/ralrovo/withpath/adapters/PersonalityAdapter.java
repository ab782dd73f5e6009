/*
 * Reuses EmotionAdapter's behaviour unchanged for a list of Hobby items, and only forwards both
 * constructor arguments.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;

import com.ralrovo.withpath.data.extra.Hobby;

import java.util.ArrayList;

public class PersonalityAdapter extends EmotionAdapter {

    public PersonalityAdapter(ArrayList<Hobby> hobbies, Context context) {
        super(hobbies,context);
    }
}
