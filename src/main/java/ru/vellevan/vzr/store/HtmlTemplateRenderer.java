package ru.vellevan.vzr.store;

import android.content.Context;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ru.vellevan.vzr.util.AssetReader;

/**
 * Компилятор шаблонов в HTML.
 */
public class HtmlTemplateRenderer {
    /* ПОЛЯ */

    /** Контекст приложения (активити). */
    private Context context;


    /* МЕТОДЫ */

    /**
     * Конструктор.
     *
     * @param context контекст приложения (активити)
     */
    public HtmlTemplateRenderer(Context context) {
        this.context = context;
    }


    /**
     * Преобразовать шаблон Mustache страховых условий в HTML.
     *
     * @param insuranceName имя шаблона
     * @param color цвет заголовока
     * @return HTML-код
     */
    public String renderInsurance(String insuranceName, String color) {
        // On Android File.separator is "/", so insuranceName "x" loads the asset
        // "html/insurance/x.html".
        return renderTemplate(String.format("insurance/%s", insuranceName), color);
    }


    /**
     * Преобразовать шаблон Mustache поездки в HTML.
     *
     * @param tripName имя шаблона
     * @param color цвет заголовока
     * @return HTML-код
     */
    public String renderTrip(String tripName, String color) {
        return renderTemplate(String.format("trip/%s", tripName), color);
    }


    /**
     * Преобразовать шаблон Mustache в HTML.
     *
     * @param templateName имя шаблона
     * @param color цвет заголовка
     * @return HTML-код
     */
    public String renderTemplate(String templateName, String color) {
        // The form template is read from assets on every call; the page body goes into it through
        // the fullHTML key.
        String formMustachePath = "html" + File.separator + "form.mustache";
        String formContent = AssetReader.readAsset(context, formMustachePath);
        String contentHtmlPath = "html" + File.separator + templateName + ".html";
        String contentHtml = AssetReader.readAsset(context, contentHtmlPath);

        Template mustache = Mustache.compiler()
                .compile(formContent);

        // This map shadows the context field; from here on, context is the template data, not the
        // Android context.
        Map<String, String> context = new HashMap<>();

        // title is always empty here; only color and the page body vary between calls.
        context.put("title", "");
        context.put("color", color);
        context.put("fullHTML", contentHtml);

        return mustache.execute(context);
    }
}
