/*
 * Opens MultipleInfoActivity for the case whose id matches the tapped view's tag, passing the
 * CaseItem as a Serializable extra.
 */
package ru.vellevan.vzr.fragment;

import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.activity.insurance.MultipleInfoActivity;
import ru.vellevan.vzr.models.insurance.CaseItem;

class CaseItemClickListener implements View.OnClickListener {

    final CaseFragment fragment;

    CaseItemClickListener(CaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.areClicksEnabled()) {
            // The gate closes before the tag is checked, so a tap on a view with no tag still
            // ignores clicks until the next resume.
            fragment.disableClicks();
            Object tag = v.getTag();
            if(tag != null) {
                // The tag must be a String of digits, so "3" gives id 3; a tag of another type or
                // text throws.
                int id = Integer.valueOf((String) tag);

                // The loop does not stop at a match, so every item with this id opens a screen.
                for (CaseItem item : fragment.caseItems) {
                    if (item.id == id) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(CaseItem.DATA_CASE_ITEM, item);
                        fragment.openActivity(MultipleInfoActivity.class, bundle);
                    }
                }
            }
        }
    }
}
