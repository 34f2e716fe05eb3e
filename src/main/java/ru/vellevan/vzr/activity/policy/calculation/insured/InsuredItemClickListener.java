/*
 * Opens the detail screen for a tapped insured person, passing the person, its position, the
 * available risks and whether deletion is allowed.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class InsuredItemClickListener implements AdapterView.OnItemClickListener {
    
    final PolicyTripInsuredListActivity activity;
    
    
    InsuredItemClickListener(PolicyTripInsuredListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.editMode) {
            Bundle extras = new Bundle();
            // Deletion is offered only when at least two persons exist, so the list cannot lose
            // its last entry from the detail screen.
            extras.putBoolean("CAN_DELETE", activity.insuredPersons.size() > 1);
            extras.putInt("POSITION_IN_LIST", position);
            extras.putParcelable("INSURED_PERSON", activity.insuredPersons.get(position));
            extras.putParcelableArrayList("TRIP_RISKS_LIST", activity.tripRisks);
            // Request code 1 is the code that the list activity's onActivityResult checks before
            // merging the returned person back in.
            activity.openActivityForResult(PolicyTripInsuredDetailActivity.class, 1, extras);
        }
    }
    
}
