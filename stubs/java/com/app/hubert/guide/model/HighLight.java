// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: one
// view that a guide page leaves uncovered, in a shape, with optional click handling.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    public enum Shape {
        CIRCLE, ROUND_RECTANGLE
    }

    public final View view;
    public final Shape shape;
    /**
     * Corner radius in px of a ROUND_RECTANGLE.
     */
    public final int round;
    public final HighlightOptions options;

    HighLight(View view, Shape shape, int round, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.options = options;
    }
}
