/*
 * Dials an office phone number after normalizing its format.
 */
package ru.vellevan.vzr.activity.offices;

import android.view.View;

import ru.vellevan.vzr.util.StringUtils;
import ru.ingos.travel.R;

class PhoneCallClickListener implements View.OnClickListener {
    private final OfficeDetailActivity activity;
    private final String phone;

    PhoneCallClickListener(OfficeDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // Example: "+7 (495) 123-45-67" becomes "74951234567" through digitsOnly, and those digits
        // are then fitted to the phone pattern string resource.
        String phoneStr = StringUtils.maskWithPattern(StringUtils.digitsOnly(phone), activity.getString(R.string.activity_home_phone_pattern));
        activity.communicationHelper.call(phoneStr);
    }
}
