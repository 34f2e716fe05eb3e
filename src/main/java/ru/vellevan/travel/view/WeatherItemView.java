/*
 * Shows a five-day forecast for one place, driven by a WeatherPresenter. setWeatherController
 * clears every day and registers this view with the presenter. The presenter then calls the
 * WeatherView methods: showLoading and showError toggle the spinner and the refresh button, and
 * each day setter stores that day's time in milliseconds and enables its container. Day clicks go
 * to listener objects built around this view, and openDetail opens WeatherDetailActivity for a
 * day. openDetail also blocks further clicks until a WeatherItemUnlockRunnable runs 100 ms later.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.activity.utility.weather.WeatherDetailActivity;
import ru.vellevan.vzr.store.WeatherIcons;
import ru.vellevan.vzr.models.weather.daily.Info;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.vzr.weather.WeatherPresenter;
import ru.vellevan.vzr.weather.WeatherView;
import ru.ingos.travel.R;

public class WeatherItemView extends RelativeLayout implements WeatherView {

    /**
     * Day start times in milliseconds, set by the matching day setter; a value of 0 means the
     * setter has not run, and openDetail ignores it.
     */
    long firstDayTime;
    long secondDayTime;
    long thirdDayTime;
    long fourthDayTime;
    long fifthDayTime;

    private Context context;

    private LinearLayout removeContainer;

    private LinearLayout sortContainer;

    private TextView cityView;

    private RelativeLayout firstDayContainer;

    private RelativeLayout secondDayContainer;

    private RelativeLayout thirdDayContainer;

    private RelativeLayout fourthDayContainer;

    private RelativeLayout fifthDayContainer;

    private TextView firstDayTitle;

    private TextView secondDayTitle;

    private TextView thirdDayTitle;

    private TextView fourthDayTitle;

    private TextView fifthDayTitle;

    private ImageView firstDayImage;

    private ImageView secondDayImage;

    private ImageView thirdDayImage;

    private ImageView fourthDayImage;

    private ImageView fifthDayImage;

    private TextView firstDayMax;

    private TextView secondDayMax;

    private TextView thirdDayMax;

    private TextView fourthDayMax;

    private TextView fifthDayMax;

    private TextView firstDayMin;

    private TextView secondDayMin;

    private TextView thirdDayMin;

    private TextView fourthDayMin;

    private TextView fifthDayMin;

    private ProgressBar progressBar;

    private ImageView refreshButton;

    /**
     * Null until setWeatherController is called; openDetail returns early while it is null.
     */
    WeatherPresenter weatherController;

    /**
     * openDetail only proceeds while this is true, and it sets the flag false when it opens a day.
     */
    boolean clicksEnabled = true;

    public WeatherItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // All three constructors reach this one, so the children are always inflated and their
        // listeners attached.
        initViews();
    }

    public WeatherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherItemView(Context context) {
        this(context, null, 0);
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.weather_item_layout, this, true);

        removeContainer = (LinearLayout) findViewById(R.id.weather_item_layout_remove_container);
        sortContainer = (LinearLayout) findViewById(R.id.weather_item_layout_sort_container);

        cityView = (TextView) findViewById(R.id.weather_item_layout_city_view);

        firstDayContainer = (RelativeLayout) findViewById(R.id.weather_item_layout_first_day_container);
        secondDayContainer = (RelativeLayout) findViewById(R.id.weather_item_layout_second_day_container);
        thirdDayContainer = (RelativeLayout) findViewById(R.id.weather_item_layout_third_day_container);
        fourthDayContainer = (RelativeLayout) findViewById(R.id.weather_item_layout_fourth_day_container);
        fifthDayContainer = (RelativeLayout) findViewById(R.id.weather_item_layout_fifth_day_container);

        firstDayTitle = (TextView) findViewById(R.id.weather_item_layout_first_day_title);
        secondDayTitle = (TextView) findViewById(R.id.weather_item_layout_second_day_title);
        thirdDayTitle = (TextView) findViewById(R.id.weather_item_layout_third_day_title);
        fourthDayTitle = (TextView) findViewById(R.id.weather_item_layout_fourth_day_title);
        fifthDayTitle = (TextView) findViewById(R.id.weather_item_layout_fifth_day_title);

        firstDayImage = (ImageView) findViewById(R.id.weather_item_layout_first_day_image);
        secondDayImage = (ImageView) findViewById(R.id.weather_item_layout_second_day_image);
        thirdDayImage = (ImageView) findViewById(R.id.weather_item_layout_third_day_image);
        fourthDayImage = (ImageView) findViewById(R.id.weather_item_layout_fourth_day_image);
        fifthDayImage = (ImageView) findViewById(R.id.weather_item_layout_fifth_day_image);

        firstDayMax = (TextView) findViewById(R.id.weather_item_layout_first_day_weather_max);
        secondDayMax = (TextView) findViewById(R.id.weather_item_layout_second_day_weather_max);
        thirdDayMax = (TextView) findViewById(R.id.weather_item_layout_third_day_weather_max);
        fourthDayMax = (TextView) findViewById(R.id.weather_item_layout_fourth_day_weather_max);
        fifthDayMax = (TextView) findViewById(R.id.weather_item_layout_fifth_day_weather_max);

        firstDayMin = (TextView) findViewById(R.id.weather_item_layout_first_day_weather_min);
        secondDayMin = (TextView) findViewById(R.id.weather_item_layout_second_day_weather_min);
        thirdDayMin = (TextView) findViewById(R.id.weather_item_layout_third_day_weather_min);
        fourthDayMin = (TextView) findViewById(R.id.weather_item_layout_fourth_day_weather_min);
        fifthDayMin = (TextView) findViewById(R.id.weather_item_layout_fifth_day_weather_min);

        progressBar = (ProgressBar) findViewById(R.id.weather_item_layout_progress_bar);
        refreshButton = (ImageView) findViewById(R.id.weather_item_layout_refresh_button);

        // Each day container and the refresh button gets its own listener object holding this
        // view.
        firstDayContainer.setOnClickListener(new FirstDayClickListener(this));
        secondDayContainer.setOnClickListener(new WeatherItemFirstActionListener(this));
        thirdDayContainer.setOnClickListener(new WeatherItemSecondActionListener(this));
        fourthDayContainer.setOnClickListener(new WeatherItemThirdActionListener(this));
        fifthDayContainer.setOnClickListener(new WeatherItemFourthActionListener(this));
        refreshButton.setOnClickListener(new WeatherItemRemoveActionListener(this));
    }

    final void openDetail(long time){
        // only one detail screen at a time; the flag is restored by the delayed runnable
        if(clicksEnabled){
            // A time of 0 means the day was never bound, so there is nothing to open.
            if(weatherController == null || time == 0){
                return;
            }

            final String placeName = weatherController.getPlaceName();

            // A missing place name returns before the lock is set, so clicks stay enabled.
            if(placeName == null || placeName.isEmpty()){
                return;
            }

            // The flag is cleared before the launch, so taps in the next 100 ms are ignored rather
            // than opening more screens.
            clicksEnabled = false;

            final Location location = weatherController.getLocation();

            final Bundle bundle = new Bundle();
            bundle.putLong("DATE_PARAM", time);
            bundle.putDouble("LAT_PARAM", location.getLatitude());
            bundle.putDouble("LNG_PARAM", location.getLongitude());
            bundle.putString("ADDRESS_PARAM", placeName);

            ((AbstractActivity)context).openActivityWithBundle(WeatherDetailActivity.class, bundle);

            // A Handler made here uses the calling thread's looper, so the unlock runs on that
            // thread after 100 ms.
            new Handler().postDelayed(new WeatherItemUnlockRunnable(this), 100);
        }
    }

    public void setWeatherController(WeatherPresenter weatherController) {
        this.weatherController = weatherController;
        // Clearing comes first, so a previous controller's days and city are not shown and every
        // day stays disabled until new data arrives.
        resetAllDays();
        if (weatherController != null) {
            // Registration comes after the reset, so anything the presenter pushes to this view is
            // not wiped by it.
            weatherController.setView(this);
        }
    }

    @Override
    public void showLoading() {
        // The progress bar and the refresh button are shown one at a time; each state hides the
        // other.
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        refreshButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setFirstDayWeatherInfo(Info firstDayInfo) {
        // Only the first-day setter hides both indicators; the other day setters leave them as
        // they are.
        refreshButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // dt is scaled by 1000 into milliseconds, the unit Date uses, so dt 1000 becomes 1000000;
        // the long literal keeps the product in long arithmetic.
        firstDayTime = firstDayInfo.dt * 1000l;
        bindDay(firstDayInfo, firstDayContainer, firstDayTitle, firstDayMax, firstDayMin, firstDayImage);
    }

    @Override
    public void setSecondDayWeatherInfo(Info secondDayInfo) {
        secondDayTime = secondDayInfo.dt * 1000l;
        bindDay(secondDayInfo, secondDayContainer, secondDayTitle, secondDayMax, secondDayMin, secondDayImage);
    }

    @Override
    public void setThirdDayWeatherInfo(Info thirdDayInfo) {
        thirdDayTime = thirdDayInfo.dt * 1000l;
        bindDay(thirdDayInfo, thirdDayContainer, thirdDayTitle, thirdDayMax, thirdDayMin, thirdDayImage);
    }

    @Override
    public void setFourthDayWeatherInfo(Info fourthDayInfo) {
        fourthDayTime = fourthDayInfo.dt * 1000l;
        bindDay(fourthDayInfo, fourthDayContainer, fourthDayTitle, fourthDayMax, fourthDayMin, fourthDayImage);
    }

    @Override
    public void setFifthDayWeatherInfo(Info fifthDayInfo) {
        fifthDayTime = fifthDayInfo.dt * 1000l;
        bindDay(fifthDayInfo, fifthDayContainer, fifthDayTitle, fifthDayMax, fifthDayMin, fifthDayImage);
    }

    @Override
    public void setAddress(String address) {
        cityView.setText(address);
    }

    public void setEditButtonsVisibility(boolean isEdit) {
        // In edit mode the remove and sort containers appear and the first and fifth days hide;
        // the second to fourth days are not touched.
        int editVis = isEdit ? View.VISIBLE : View.GONE;
        int showVis = isEdit ? View.GONE : View.VISIBLE;
        removeContainer.setVisibility(editVis);
        sortContainer.setVisibility(editVis);

        firstDayContainer.setVisibility(showVis);
        fifthDayContainer.setVisibility(showVis);
    }

    public void setRemoveListener(OnClickListener clickListener) {
        // Each call replaces the earlier listener on the remove container.
        removeContainer.setOnClickListener(clickListener);
    }

    private void resetAllDays() {
        cityView.setText(null);
        resetDay(firstDayContainer, firstDayTitle, firstDayMax, firstDayMin, firstDayImage);
        resetDay(secondDayContainer, secondDayTitle, secondDayMax, secondDayMin, secondDayImage);
        resetDay(thirdDayContainer, thirdDayTitle, thirdDayMax, thirdDayMin, thirdDayImage);
        resetDay(fourthDayContainer, fourthDayTitle, fourthDayMax, fourthDayMin, fourthDayImage);
        resetDay(fifthDayContainer, fifthDayTitle, fifthDayMax, fifthDayMin, fifthDayImage);
    }

    private void resetDay(RelativeLayout dayContainer, TextView dayTitle, TextView dayTemperatureMax,
                          TextView dayTemperatureMin, ImageView dayWeatherImg) {
        // A disabled container does not deliver clicks, so a day without data cannot open the
        // detail screen.
        dayContainer.setEnabled(false);
        dayTitle.setText(null);
        dayTemperatureMax.setText(null);
        dayTemperatureMin.setText(null);
        // Resource id 0 clears the image.
        dayWeatherImg.setImageResource(0);
    }

    private void bindDay(Info info, RelativeLayout dayContainer, TextView dayTitle, TextView dayTemperatureMax,
                         TextView dayTemperatureMin, ImageView dayWeatherImg) {
        // "EE" gives the short weekday name in the default locale. It is recased to one capital,
        // so "mon" becomes "Mon", and a null or empty result leaves the title as it was.
        String dateStr = UiUtils.formatDate("EE", new Date(info.dt * 1000l));
        if (dateStr != null && !dateStr.isEmpty()) {
            dayTitle.setText(dateStr.substring(0, 1).toUpperCase() +
                    dateStr.substring(1).toLowerCase());
        }
        // Only the first entry of the weather list picks the icon.
        dayWeatherImg.setImageResource(WeatherIcons.getIconResource(info.weather.get(0).id));

        String maxTemp;
        String minTemp;

        // The sign comes from the rounded value: -0.4 rounds to 0 and shows "+0°", while -0.6
        // rounds to -1 and shows "-1°".
        if (Math.round(info.temp.max) >= 0) {
            maxTemp = "+";
        } else {
            maxTemp = "";
        }
        // Math.round on a double returns a long, so the value is narrowed to int before it is
        // formatted.
        maxTemp = String.format("%s%d°", maxTemp, (int) Math.round(info.temp.max));
        if (Math.round(info.temp.min) >= 0) {
            minTemp = "+";
        } else {
            minTemp = "";
        }
        minTemp = String.format("%s%d°", minTemp, (int) Math.round(info.temp.min));

        dayTemperatureMax.setText(maxTemp);
        dayTemperatureMin.setText(minTemp);
        // The container is enabled last, so a click only arrives once the whole day is bound.
        dayContainer.setEnabled(true);
    }

}
