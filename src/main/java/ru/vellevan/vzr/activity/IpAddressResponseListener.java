/*
 * Searches an HTML response for the public IP address, saves any match through the activity, then
 * publishes the activity's saved IP to UiUtils.
 */
package ru.vellevan.vzr.activity;

import com.android.volley.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.vellevan.vzr.util.UiUtils;

class IpAddressResponseListener implements Response.Listener<String> {
    final AbstractActivity activity;

    IpAddressResponseListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String html) {
        String ip = null;

        Matcher m = Pattern.compile("<body>Current IP Address: (.+?)</body>").matcher(html);

        if (m.find()) {
            ip = m.group(1);

            activity.saveIp(ip);
        }

        // Runs even when nothing matched, so the IP saved earlier is published in that case.
        UiUtils.publicIpAddress = activity.getSavedIp();
    }
}
