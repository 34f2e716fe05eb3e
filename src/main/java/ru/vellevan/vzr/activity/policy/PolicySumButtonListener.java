/*
 * Click handler for the sum section: it hands the sum screen the medical range, the EUR flag, the
 * current currency and the four sums. For request code 2, the form activity's onActivityResult
 * stores the returned sums and currency and marks the section filled.
 */
package ru.vellevan.vzr.activity.policy;

import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.activity.policy.calculation.sum.PolicyTripSumActivity;

class PolicySumButtonListener implements View.OnClickListener {

    final AbstractPolicyFormActivity activity;

    PolicySumButtonListener(AbstractPolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only when areClicksEnabled() is true, and clears that state before opening.
        if (activity.areClicksEnabled()) {
            activity.disableClicks();
            Bundle args = new Bundle();
            // Limits come from recalculateSumLimits. Request code 2 must match
            // onActivityResult.
            args.putLong("MIN_MED_SUM", activity.minMedSum);
            args.putLong("MAX_MED_SUM", activity.maxMedSum);
            // eurCurrency is set only by recalculateSumLimits, while currency holds whichever
            // value that method or the sum screen set last.
            args.putBoolean("EUR_CURRENCY", activity.eurCurrency);
            args.putString("CURRENCY", activity.currency);
            args.putLong("MED_SUM", activity.medSum);
            args.putLong("ACCIDENT_SUM", activity.accidentSum);
            args.putLong("LUGGAGE_SUM", activity.luggageSum);
            args.putLong("RESPONSIBILITY_SUM", activity.responsibilitySum);
            activity.openActivityForResult(PolicyTripSumActivity.class, 2, args);
        }
    }

}
