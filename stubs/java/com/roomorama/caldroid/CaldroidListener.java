// Stand-in for Caldroid 1.x's CaldroidListener under its real name; a subtype of the scrambled i, whose
// a(Date, View) and a() hand on to the real-named onSelectDate and onCaldroidViewCreated, so callers
// may override either name.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener extends i {

    public void onSelectDate(Date date, View view) {
    }

    public void onCaldroidViewCreated() {
    }

    @Override
    public void a(Date date, View view) {
        onSelectDate(date, view);
    }

    @Override
    public void a() {
        onCaldroidViewCreated();
    }
}
