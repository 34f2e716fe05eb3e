/*
 * Stores the picked row as medIndex, copies the matching medSums entry into medSum, and redraws
 * the labels; which indexes the filtered array.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.content.DialogInterface;

class MedSumPickListener implements DialogInterface.OnClickListener {

    final MedSumClickListener owner;

    MedSumPickListener(MedSumClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.medIndex = which;
        owner.activity.medSum = owner.activity.medSums[which];
        owner.activity.showSums();
    }

}
