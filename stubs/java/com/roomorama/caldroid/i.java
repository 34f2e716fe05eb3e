// Stand-in for Caldroid 1.x's CaldroidListener under its scrambled name com.roomorama.caldroid.i:
// a(Date, View) = onSelectDate (a day cell was picked), a() = onCaldroidViewCreated (the calendar's
// views exist, so the arrow buttons can be styled). Both do nothing unless overridden.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class i {

    public void a(Date date, View view) {
    }

    public void a() {
    }
}
