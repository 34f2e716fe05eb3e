/*
 * Stores the picked row as accidentIndex, copies the matching sumValues.accident entry into
 * accidentSum, and redraws all sum labels; which is an index into that same array.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.content.DialogInterface;

class AccidentSumPickListener implements DialogInterface.OnClickListener {

    final AccidentSumClickListener owner;

    AccidentSumPickListener(AccidentSumClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.accidentIndex = which;
        owner.activity.accidentSum = owner.activity.sumValues.accident[which];
        owner.activity.showSums();
    }

}
