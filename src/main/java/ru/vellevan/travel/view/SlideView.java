/*
 * Slide that shows an image with a weather panel on top. On creation it takes the shared bitmap
 * cache and image loader from the application object and inflates its layout. setWeatherInfo then
 * copies a weather record into the panel and, when an icon code is present, asks the loader for
 * the icon, handing the result to a callback built with this view.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import ru.vellevan.vzr.VzrApplication;
import ru.vellevan.vzr.models.weather.WeatherInfo;
import ru.vellevan.vzr.util.BitmapLruCache;
import ru.vellevan.vzr.util.ResourceHolder;
import ru.ingos.travel.R;

public class SlideView extends RelativeLayout {

    Context context;
    /**
     * Starts true; it is package-private like weatherView, so the click listener and icon callback
     * that receive this view can reach both.
     */
    boolean clickable = true;

    private ImageView image;
    WeatherComplexView weatherView;

    private BitmapLruCache bitmapCache;
    private ResourceHolder resourceHolder;
    private ImageLoader imageLoader;

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        this.initViews();
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context) {
        this(context, null);
    }

    private void initViews(){
        // getApplicationContext must return the app's VzrApplication, or this cast throws
        // ClassCastException.
        VzrApplication application = (VzrApplication) this.context.getApplicationContext();
        this.bitmapCache = application.getBitmapCache();
        // The holder is built from the same object that getBitmapCache returned.
        this.resourceHolder = new ResourceHolder(this.context, this.bitmapCache);
        this.imageLoader = application.getImageLoader();


        LayoutInflater.from(context).inflate(R.layout.slide_layout, this, true);
        this.image = (ImageView) this.findViewById(R.id.slide_layout_image);
        this.weatherView = (WeatherComplexView) this.findViewById(R.id.slide_layout_weather_view);
        this.weatherView.setOnClickListener(new WeatherClickListener(this));
    }

    public void setImageResource(int resId){
        this.image.setImageResource(resId);
    }

    public void setWeatherInfo(WeatherInfo weatherInfo){
        // A null record leaves the panel unchanged.
        if(weatherInfo == null) return;

        if(weatherInfo.description != null && !weatherInfo.description.isEmpty()){
            // Capitalizes the first letter and lowercases the rest, so "light RAIN" becomes "Light
            // rain"; a null or empty description keeps whatever the panel already shows.
            String description = weatherInfo.description.substring(0, 1).toUpperCase() + weatherInfo.description.substring(1).toLowerCase();
            weatherView.setDescription(description);
        }
        // Temperatures and address are set without the null checks used for the description and
        // icon.
        weatherView.setTemperature(weatherInfo.temperature);
        weatherView.setMinTemperature(weatherInfo.temperatureMin);
        weatherView.setMaxTemperature(weatherInfo.temperatureMax);

        weatherView.setAddress(weatherInfo.address);

        if(weatherInfo.icon != null && !weatherInfo.icon.isEmpty()){
            // The URL joins two string resources, the icon code and ".png"; a code of "x1" gives a
            // URL ending in "x1.png".
            loadWeatherIcon(context.getString(R.string.api_openweathermap) + context.getString(R.string.weather_command_image) + weatherInfo.icon + ".png");
        }
    }

    private void loadWeatherIcon(String url){
        imageLoader.get(url, new WeatherIconCallback(this));
    }
}
