/*
 * Drives the app from the home screen into the insurance-rules list and checks what the list shows
 * and where a row leads. The test expands the home catalogue group that holds the rules button,
 * clicks the button and takes the started screen from AppHost.startNext. It then reads the texts
 * of every row in order, clicks one row and inspects the browser intent that the click starts.
 */
package ru.vellevan.vzr.activity.utility;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.insurance.MultipleInfoActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The insurance rules list, from the rules button of the "useful on the trip" group. */
@RunWith(RobolectricTestRunner.class)
public class CaseRulesListActivityTest {

    @Test
    public void rulesButtonListsRulesAndRowOpensItsLink() {
        // openHomeGroup gets the group title to expand and the button to wait for, and get()
        // unwraps the HomeActivity from what it returns.
        HomeActivity home = MultipleInfoActivityTest.openHomeGroup(R.id.catalogue_view_layout_first_title,
                R.id.fragment_utility_rules_button).get();
        home.findViewById(R.id.fragment_utility_rules_button).performClick();
        Activity rules = AppHost.startNext(home);
        assertTrue(rules instanceof CaseRulesListActivity);

        ListView list = (ListView) rules.findViewById(R.id.activity_case_rules_list_list_view);
        List<String> names = new ArrayList<String>();
        // Each row is built afresh by getView with no recycled view, so rows that are not on
        // screen are read as well, and their texts are gathered in row order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.addAll(AppHost.texts(list.getAdapter().getView(i, null, list)));
        }
        assertEquals("[Правила страхования путешествующих, Правила страхования медицинских расходов, "
                + "Правила страхования от несчастного случая, Правила страхования багажа, "
                + "Правила страхования расходов при отмене поездки]", names.toString());

        // Position 3 is the fourth row, the luggage rules in the expected list, so the link
        // checked below is the one for luggage.
        list.performItemClick(null, 3, 0);
        // The browser is not launched; only the intent recorded by Robolectric is checked, by its
        // action and its data.
        Intent browser = shadowOf(rules).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18089/docs/rules-luggage.html", browser.getDataString());
    }
}
