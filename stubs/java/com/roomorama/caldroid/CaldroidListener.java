// Stand-in for Caldroid 1.x's CaldroidListener: onSelectDate (a day cell was picked),
// onCaldroidViewCreated (the calendar's views exist, so the arrow buttons can be styled). Both do
// nothing unless overridden.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

    public void onSelectDate(Date date, View view) {
    }

    public void onCaldroidViewCreated() {
    }
}
