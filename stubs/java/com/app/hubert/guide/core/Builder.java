// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: collects
// a guide's label, whether it shows again after the first time, and its pages.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    final Activity mActivity;
    String mLabel;
    boolean mAlwaysShow;
    final List<GuidePage> mGuidePages = new ArrayList<>();

    public Builder(Activity activity) {
        mActivity = activity;
    }

    /**
     * Names the guide; a guide that is not always shown is shown once per label.
     */
    public Builder setLabel(String label) {
        mLabel = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        mAlwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        mGuidePages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
