/*
 * Stores the picked row as luggageIndex, copies the matching sumValues.luggage entry into
 * luggageSum, and redraws all sum labels; which is an index into that same array.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.content.DialogInterface;

class LuggageSumPickListener implements DialogInterface.OnClickListener {

    final LuggageSumClickListener owner;

    LuggageSumPickListener(LuggageSumClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.luggageIndex = which;
        owner.activity.luggageSum = owner.activity.sumValues.luggage[which];
        owner.activity.showSums();
    }

}
