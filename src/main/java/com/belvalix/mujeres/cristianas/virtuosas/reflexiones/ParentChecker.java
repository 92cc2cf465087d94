package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.app.Activity;

/** Tells whether a screen of this app lies beneath an activity, so that Up can return to it. */
public class ParentChecker {
    /** The navigation style names how Up is shown; it doesn't change the answer. */
    public boolean isReachable(Activity activity, String navigationStyle) {
        return !activity.isTaskRoot();
    }
}
