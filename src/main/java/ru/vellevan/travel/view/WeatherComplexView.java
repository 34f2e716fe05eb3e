/*
 * Inflates weather_complex_layout and shows one place's current weather: an icon, a description,
 * the current, minimum and maximum temperatures, and an address. Each setter writes into one child
 * view. The three temperature setters format whole degrees with an explicit sign.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ingos.travel.R;

public class WeatherComplexView extends RelativeLayout {

	private Context context;

	private ImageView icon;

	private TextView description;

	private TextView temperature;

	private TextView minTemperature;

	private TextView maxTemperature;

	private TextView address;

	public WeatherComplexView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// The two shorter constructors delegate here with defStyleAttr 0, so every path inflates
		// the layout.
		initViews();
	}

	public WeatherComplexView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherComplexView(Context context) {
		this(context, null, 0);
	}

	private void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.weather_complex_layout, this, true);

		icon = (ImageView) findViewById(R.id.weather_complex_layout_icon);
		description = (TextView) findViewById(R.id.weather_complex_layout_description);
		temperature = (TextView) findViewById(R.id.weather_complex_layout_temperature);
		minTemperature = (TextView) findViewById(R.id.weather_complex_layout_min_temperature);
		maxTemperature = (TextView) findViewById(R.id.weather_complex_layout_max_temperature);
		address = (TextView) findViewById(R.id.weather_complex_layout_address);
	}

	public void setDescription(String description) {
		this.description.setText(description);
	}

	public void setTemperature(int temperature) {
		String temperatureStr;
		
		// Zero and positive values get a "+", and negatives keep the minus from %d: 5 gives "+5°",
		// 0 gives "+0°", -3 gives "-3°".
		if (temperature >= 0) {
			temperatureStr = "+";
		} else {
			temperatureStr = "";
		}

		// String.format uses the default locale, so the digits follow the device locale.
		temperatureStr = String.format("%s%d°", temperatureStr, temperature);
		this.temperature.setText(temperatureStr);
	}

	public void setMinTemperature(int temperature) {
		String temperatureStr;

		// Same sign rule as setTemperature: 0 gives "+0°".
		if (temperature >= 0) {
			temperatureStr = "+";
		} else {
			temperatureStr = "";
		}

		temperatureStr = String.format("%s%d°", temperatureStr, temperature);
		this.minTemperature.setText(temperatureStr);
	}


	public void setMaxTemperature(int temperature) {
		String temperatureStr;

		// Same sign rule as setTemperature: -1 gives "-1°".
		if (temperature >= 0) {
			temperatureStr = "+";
		} else {
			temperatureStr = "";
		}

		temperatureStr = String.format("%s%d°", temperatureStr, temperature);
		this.maxTemperature.setText(temperatureStr);
	}

	public void setAddress(String address) {
		this.address.setText(address);
	}

	public void setIcon(Bitmap icon) {
		this.icon.setImageBitmap(icon);
	}
}
