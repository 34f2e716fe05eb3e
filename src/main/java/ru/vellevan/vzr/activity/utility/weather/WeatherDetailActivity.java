/*
 * Shows a five-day hourly forecast for one place. onCreate reads the intent extras, which also
 * starts the forecast request, and then wires the pager. HourlyWeatherCallback fills dates,
 * hourlyInfo and currentPage and then calls showForecast. When the pager reports a position,
 * WeatherPageChangeListener picks one forecast and calls bindHourlyInfo to fill the header views.
 * The calendar field is scratch state shared by these callbacks, and each one sets its time before
 * reading it.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.weather.hourly.Info;
import ru.vellevan.vzr.models.weather.single.Weather;
import ru.vellevan.vzr.store.WeatherIcons;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.PaginationView;
import ru.vellevan.travel.view.WeatherViewPager;
import ru.ingos.travel.R;

public class WeatherDetailActivity extends AbstractActivity {

    @InjectView(R.id.activity_weather_detail_progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.activity_weather_detail_address_view)
    private TextView addressView;
    @InjectView(R.id.activity_weather_detail_state_view)
    private TextView stateView;
    @InjectView(R.id.activity_weather_detail_image_view)
    private ImageView imageView;
    @InjectView(R.id.activity_weather_detail_temperature_view)
    private TextView temperatureView;
    @InjectView(R.id.activity_weather_detail_day_of_week_view)
    private TextView dayOfWeekView;
    @InjectView(R.id.activity_weather_detail_today_view)
    private TextView todayView;
    @InjectView(R.id.activity_weather_detail_date_view)
    private TextView dateView;
    @InjectView(R.id.activity_weather_detail_view_pager)
    private WeatherViewPager viewPager;
    @InjectView(R.id.activity_weather_detail_pagination_view)
    private PaginationView paginationView;
    private String address;
    private double longitude;
    private double latitude;
    /**
     * Requested day in milliseconds; it is 0 when the extra is absent.
     */
    long dateParam;

    /**
     * Page order: index i in dates is pager page i.
     */
    List<Date> dates = new ArrayList<>();
    /**
     * Keyed by the exact Date objects stored in dates, so lookups must use those same instances.
     */
    Map<Date, List<Info>> hourlyInfo = new LinkedHashMap<>();
    /**
     * Index into dates of the page to open first, set by the response callback.
     */
    int currentPage;
    Calendar calendar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weather_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.ga_screen_weather) + " - " + getString(R.string.ga_screen_additional_info);

        readExtras();
        setUpPager();
    }

    /**
     * The extras must be read before loadWeather, which uses the coordinates.
     */
    private void readExtras() {
        dateParam = getIntent().getLongExtra("DATE_PARAM", 0);
        latitude = getIntent().getDoubleExtra("LAT_PARAM", 0);
        longitude = getIntent().getDoubleExtra("LNG_PARAM", 0);
        address = getIntent().getStringExtra("ADDRESS_PARAM");
        // The calendar is created before loadWeather, because the callbacks of that request use
        // it.
        calendar = Calendar.getInstance();
        loadWeather();
    }

    private void setUpPager() {
        viewPager.setPaginationView(paginationView);
        viewPager.setOnPageChangedListener(new WeatherPageChangeListener(this));
    }

    private void loadWeather() {
        // A zero latitude or longitude counts as missing, so no request is sent and the
        // collections stay empty.
        if (latitude != 0 && longitude != 0) {
            Location loc = new Location("Maps");
            loc.setLatitude(latitude);
            loc.setLongitude(longitude);

            HourlyWeatherCallback listener = new HourlyWeatherCallback(this);
            HourlyWeatherErrorCallback errorListener = new HourlyWeatherErrorCallback(this);

            apiClient.requestHourlyWeather(loc, listener, errorListener);
        }
    }

    /**
     * Called by HourlyWeatherCallback after dates, hourlyInfo and currentPage have been filled.
     */
    final void showForecast() {
        addressView.setText(address);
        viewPager.setInfoData(dates, hourlyInfo);
        viewPager.setCurrentItem(currentPage, false);
    }

    void bindHourlyInfo(Info info, Date date, boolean isToday) {
        // Only the first weather condition of the entry is shown.
        Weather weather = info.weather.get(0);

        stateView.setText(weather.description);
        imageView.setImageResource(WeatherIcons.getIconResource(weather.id));

        // The temperature is rounded, and a plus sign is added for values of zero and above. For
        // example, 3.6 gives "+4°", -0.4 gives "+0°" and -2.5 gives "-2°", with %d writing the
        // minus sign.
        int roundedTemperature = (int) Math.round(info.main.temp);
        String temperatureValue = String.format("%s%d\u00B0", roundedTemperature >= 0 ? "+" : "",
                roundedTemperature);

        temperatureView.setText(temperatureValue);

        String dayOfWeek = UiUtils.formatDate("EEEE", date);
        // Capitalises only the first letter, so "MONDAY" or "monday" both become "Monday".
        String dayOfWeekValue = dayOfWeek.substring(0, 1).toUpperCase() + dayOfWeek.substring(1).toLowerCase();

        dayOfWeekView.setText(dayOfWeekValue);

        todayView.setVisibility(isToday ? View.VISIBLE : View.GONE);

        String dateValue = UiUtils.formatDate("dd.MM.yy", date);

        dateView.setText(dateValue);
    }
}
