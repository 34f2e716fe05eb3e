package ru.vellevan.vzr.net;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Deserializes Date values given in UTC.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
	// Для логов и отладки
    private static final String TAG = DateDeserializer.class.getSimpleName();

	// Это переопределяемая функция-метод
	@Override
	public Date deserialize(JsonElement json, Type t, JsonDeserializationContext c) {
		return parseDate(json, t, c);
	}

	/**
	 * Парсит дату из JSON.
	 * @param json элемент из JSON.
	 * @param t type, который требуется создать Gson'у из JSON.
	 * @param c контекст десериализации (не используется).
	 * @return дата и время.
	 */
	public Date parseDate(JsonElement json, Type t, JsonDeserializationContext c) {

		Date d = null;
		String strValue = json.getAsJsonPrimitive().getAsString();

		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// Используем UTC time zone
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			d = df.parse(strValue);
		} catch (ParseException e) {
			Log.d(TAG, "Failed parse date", e);
		}
		return d;
	}
}
