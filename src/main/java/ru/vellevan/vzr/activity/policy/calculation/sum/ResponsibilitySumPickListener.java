/*
 * Stores the picked row as responsibilityIndex, copies the matching sumValues.responsibility entry
 * into responsibilitySum, and redraws all sum labels; which is an index into that same array.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.content.DialogInterface;

class ResponsibilitySumPickListener implements DialogInterface.OnClickListener {

    final ResponsibilitySumClickListener owner;

    ResponsibilitySumPickListener(ResponsibilitySumClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.responsibilityIndex = which;
        owner.activity.responsibilitySum = owner.activity.sumValues.responsibility[which];
        owner.activity.showSums();
    }

}
