package ru.vellevan.travel.view;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Колбэк загрузки иконки погоды на главном экране
 *
 */
class WeatherIconCallback implements ImageLoader.ImageListener {
    final SlideView slideView;

    WeatherIconCallback(SlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate response without a bitmap only means the request has started; the previous
        // icon stays until the image arrives.
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            slideView.weatherView.setIcon(bitmap);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
