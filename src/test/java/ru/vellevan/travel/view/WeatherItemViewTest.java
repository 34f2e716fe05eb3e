/*
 * Checks the signed temperature text in two views: a daily row fed one day's min and max, and an
 * hourly pager page fed five hours, compared with expected rounded values.
 */
package ru.vellevan.travel.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.models.weather.daily.Info;
import ru.vellevan.vzr.models.weather.daily.Temp;
import ru.vellevan.vzr.models.weather.single.Main;
import ru.vellevan.vzr.models.weather.single.Weather;

import static org.junit.Assert.assertEquals;

/** The weather rows and the hourly pages print a temperature with its sign. */
@RunWith(RobolectricTestRunner.class)
public class WeatherItemViewTest {

    /** The sign follows the rounded number: -0.6 prints "-1°" (not "+-1°"), -0.4 prints "+0°". */
    @Test
    public void signFollowsTheRoundedTemperature() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Weather clear = new Weather();
        // Condition 800 is reused for every day and hour, since only temperatures are checked.
        clear.id = 800;

        WeatherItemView row = new WeatherItemView(activity);
        Info day = new Info();
        day.dt = System.currentTimeMillis() / 1000;
        day.temp = new Temp();
        day.temp.max = -0.4;
        day.temp.min = -0.6;
        day.weather = Collections.singletonList(clear);
        row.setFirstDayWeatherInfo(day);
        assertEquals("+0°", ((TextView) row.findViewById(R.id.weather_item_layout_first_day_weather_max)).getText().toString());
        assertEquals("-1°", ((TextView) row.findViewById(R.id.weather_item_layout_first_day_weather_min)).getText().toString());

        // 0.5 prints "+1°" and -1.5 prints "-1°", so halves round upward; -2.7 prints "-3°".
        double[] temps = {-0.6, -0.4, 0.5, -1.5, -2.7};
        List<ru.vellevan.vzr.models.weather.hourly.Info> hours = new ArrayList<>();
        for (int i = 0; i < temps.length; i++) {
            ru.vellevan.vzr.models.weather.hourly.Info hour = new ru.vellevan.vzr.models.weather.hourly.Info();
            // Hours one hour apart from now; all five go under today's key below, so page 0 shows
            // them.
            hour.dt = System.currentTimeMillis() / 1000 + i * 3600;
            hour.main = new Main();
            hour.main.temp = temps[i];
            hour.weather = Collections.singletonList(clear);
            hours.add(hour);
        }
        WeatherViewPager pager = new WeatherViewPager(activity, null);
        pager.setPaginationView(new PaginationView(activity));
        Date today = new Date();
        pager.setInfoData(Collections.singletonList(today), Collections.singletonMap(today, hours));
        // Page 0 is built straight from the adapter instead of laying out the pager.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        // The temperatures are taken at text positions 1, 3, 5, 7 and 9, so an extra or missing
        // visible text on the page shifts these indices.
        List<String> shown = AppHost.texts(page);
        assertEquals(Arrays.asList("-1°", "+0°", "+1°", "-1°", "-3°"),
                Arrays.asList(shown.get(1), shown.get(3), shown.get(5), shown.get(7), shown.get(9)));
    }
}
