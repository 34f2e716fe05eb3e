/*
 * Shows and edits the list of insured persons for a trip policy. readExtras takes the insured
 * list, the trip persons used for hints, the risks and the editable flag from the intent. Package
 * listeners then change insuredPersons and editMode directly and call refreshViews, which brings
 * the list view and buttons up to date. Tapping an item opens the detail activity with request
 * code 1, and onActivityResult replaces or drops that entry. Leaving through back returns the
 * whole list as INSURED_PERSON_LIST with RESULT_OK.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.models.policy.trip.TripPerson;
import ru.vellevan.vzr.models.policy.trip.TripRisk;
import ru.vellevan.travel.view.TopMenuView;
import ru.vellevan.travel.view.TripInsuredListView;
import ru.ingos.travel.R;

public class PolicyTripInsuredListActivity extends AbstractPolicyTripActivity {
    
    /**
     * Built during field initialization; the listener only stores the activity until remove is
     * called.
     */
    private DragSortListView.RemoveListener removeListener = new InsuredRemoveListener(this);
    ImageView editButton;
    TripInsuredListView insuredListView;
    /**
     * Shared with the listeners. Its order is the order shown in the list and defines the
     * positions passed to the detail screen.
     */
    ArrayList<InsuredPerson> insuredPersons;
    ArrayList<TripRisk> tripRisks;
    boolean editMode;
    private TopMenuView topMenuView;
    private TextView readyButton;
    private ArrayList<TripPerson> tripPersons;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        bindViews();
        refreshViews();
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_insured_list;
    }
    
    private void readExtras() {
        Intent intent = getIntent();
        // The form counts as editable when the extra is absent.
        setFormEditable(intent.getBooleanExtra("FORM_EDITABLE", true));
        tripPersons = intent.getParcelableArrayListExtra("TRIP_PERSON_LIST");
        insuredPersons = intent.getParcelableArrayListExtra("INSURED_PERSON_LIST");
        tripRisks = intent.getParcelableArrayListExtra("TRIP_RISKS_LIST");
    }
    
    private void bindViews() {
        topMenuView = (TopMenuView)
                findViewById(R.id.activity_trip_policy_insured_list_top_menu_view);
        editButton = (ImageView) findViewById(R.id.activity_trip_policy_insured_list_redactor_button);
        insuredListView = (TripInsuredListView)
                findViewById(R.id.activity_trip_policy_insured_list_view);
        readyButton = (TextView) findViewById(R.id.activity_trip_policy_insured_list_ready_button);
        topMenuView.setRightButtonListener(new AddInsuredClickListener(this));
        editButton.setOnClickListener(new EditModeClickListener(this));
        insuredListView.setRemoveListener(removeListener);
        insuredListView.setOnItemClickListener(new InsuredItemClickListener(this));
        readyButton.setOnClickListener(new InsuredBackClickListener(this));
    }
    
    /**
     * Caps the list at five. The new person takes hints from the trip person at the same index, so
     * with two entries the third is prefilled from tripPersons index 2; tripPersons must therefore
     * hold more entries than the list. The new person's risk starts as the first entry in
     * tripRisks.
     */
    final void addInsuredPerson() {
        int count = insuredPersons.size();
        if (count < 5) {
            TripPerson tripPerson = tripPersons.get(count);
            InsuredPerson person = new InsuredPerson();
            person.firstNameHint = tripPerson.firstName;
            person.lastNameHint = tripPerson.lastName;
            person.birthDateHint = tripPerson.birthDate;
            person.emailHint = tripPerson.email;
            person.phoneHint = tripPerson.phone;
            person.tripRisk = tripRisks.get(0);
            insuredPersons.add(person);
            refreshViews();
        }
    }
    
    /**
     * When the form is not editable, the list is disabled and the add button becomes INVISIBLE
     * rather than GONE, so the menu keeps its layout.
     */
    final void refreshViews() {
        insuredListView.setInsuredPersons(insuredPersons);
        insuredListView.setEnabled(isFormEditable());
        if (isFormEditable()) {
            topMenuView.setRightButtonVisibility(View.VISIBLE);
        } else {
            topMenuView.setRightButtonVisibility(View.INVISIBLE);
        }
        updateEditButton();
        updateReadyButton();
    }
    
    /**
     * Edit mode needs at least two persons. With fewer, edit mode is forced off and both the icon
     * and the list's mode are reset.
     */
    private void updateEditButton() {
        boolean enable = insuredPersons.size() > 1;
        editButton.setEnabled(enable);
        if (!enable) {
            editMode = false;
            editButton.setImageResource(R.drawable.edit);
            insuredListView.setEditMode(editMode);
        }
    }
    
    /**
     * Ready requires a birth date for every person and an editable form. An empty list passes the
     * loop, so in that case the button is enabled whenever the form is editable.
     */
    private void updateReadyButton() {
        boolean enable = true;
        for (InsuredPerson person : insuredPersons) {
            if (person.birthDate == null) {
                enable = false;
                break;
            }
        }
        enable = enable && isFormEditable();
        readyButton.setEnabled(enable);
    }
    
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("INSURED_PERSON_LIST", insuredPersons);
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
    
    /**
     * Merges a result from the detail screen. The old entry is always removed first, and the
     * returned person goes back at the same index unless deletion was requested. For example,
     * editing position 1 of three re-inserts the person at 1, while deleting it leaves two entries
     * with the former third at index 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            int positionInList = data.getIntExtra("POSITION_IN_LIST", 0);
            InsuredPerson person = data.getParcelableExtra("INSURED_PERSON");
            // Returning from the detail screen counts as having chosen the risk, whatever the user
            // did there.
            person.tripRiskChosen = true;
            boolean deleteRequested = data.getBooleanExtra("ACTION_DELETE", false);
            insuredPersons.remove(positionInList);
            if (!deleteRequested) {
                // Only one person may be the insurer, so the flag is cleared on all others before
                // the edited insurer is re-inserted.
                if (person.insurer) {
                    for (InsuredPerson otherPerson : insuredPersons) {
                        otherPerson.insurer = false;
                    }
                }
                insuredPersons.add(positionInList, person);
            }
            refreshViews();
        }
    }
}
