// Part of the stand-in server (stubs/server): the travel-insurance tariff of the stand-in insurer
// gateway (prices for CALC and SAVEAGR, the checks of a policy's data, promo codes).
package stubserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/** Prices from tariff.properties, territory factors from trip-countries.tsv, exchange rates from rates.tsv. */
final class Tariff {

    /** One person of the request. */
    static final class Person {
        String firstName = "";
        String lastName = "";
        String birthDate = "";
        String goal = "";
        String phone = "";
        String email = "";
    }

    /** The policy a request describes. */
    static final class Policy {
        String today = "";
        String start = "";
        String end = "";
        String days = "";
        boolean multi;
        String currency = "";
        String promo = "";
        String medical = "";
        String accident = "";
        String luggage = "";
        String civil = "";
        final List<String> territories = new ArrayList<>();
        Person insurer;
        final List<Person> insureds = new ArrayList<>();
    }

    static final class Price {
        /** Premium in the policy currency, after a discount. */
        double sum;
        /** Premium in roubles, after a discount. */
        double rub;
        /** Premium in roubles before the discount; null when no promo code was applied. */
        Double rubFull;
        /** Set when the promo code was refused. */
        String promoRefusal;
    }

    /** The request is refused with this code and message. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int BAD_DATA = 1;
    static final int BAD_PROMO = 2;

    private static Tariff instance;

    private final Properties props = new Properties();
    private final Map<String, String[]> countries = new LinkedHashMap<>();
    private final Map<String, Double> perUsd = new LinkedHashMap<>();

    private Tariff() {
        // Loading through a UTF-8 Reader lets tariff.properties hold Cyrillic text as it is, where
        // Properties.load with an InputStream would read ISO-8859-1.
        try (InputStreamReader r = new InputStreamReader(
                Tariff.class.getResourceAsStream("/stubserver/tariff.properties"), StandardCharsets.UTF_8)) {
            props.load(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String[] row : Http.dataRows("trip-countries.tsv")) {
            countries.put(row[0], row);
        }
        for (String[] row : Http.dataRows("rates.tsv")) {
            perUsd.put(row[0], Double.parseDouble(row[1]));
        }
    }

    static synchronized Tariff get() {
        if (instance == null) {
            instance = new Tariff();
        }
        return instance;
    }

    /** Rows of trip-countries.tsv: SHORTNAME, ACTIVE, SCHENGEN, factor. */
    List<String[]> countries() {
        return new ArrayList<>(countries.values());
    }

    private double num(String key) {
        return Double.parseDouble(props.getProperty(key));
    }

    /** The price of the policy; a refused promo code is reported in the price, not refused. */
    Price price(Policy p) throws Refusal {
        Double perUnit = perUsd.get(p.currency);
        if (perUnit == null || p.currency.equals("RUB")) {
            throw new Refusal(BAD_DATA, "Валюта полиса не поддерживается: " + p.currency);
        }
        double rubPerUnit = perUsd.get("RUB") / perUnit;

        double territory = 0;
        for (String t : p.territories) {
            String[] row = countries.get(t.toUpperCase(Locale.ROOT));
            if (row == null || !row[1].equals("Y")) {
                throw new Refusal(BAD_DATA, "Территория не страхуется: " + t);
            }
            territory = Math.max(territory, Double.parseDouble(row[3]));
        }
        if (territory == 0) {
            throw new Refusal(BAD_DATA, "Не указана территория страхования");
        }

        LocalDate today = date(p.today, "дата заключения");
        LocalDate start = date(p.start, "дата начала поездки");
        LocalDate end = date(p.end, "дата окончания поездки");
        if (start.isBefore(today)) {
            throw new Refusal(BAD_DATA, "Дата начала поездки уже прошла");
        }
        if (end.isBefore(start)) {
            throw new Refusal(BAD_DATA, "Дата окончания поездки раньше даты начала");
        }
        int days = (int) whole(p.days, "число дней");
        int maxDays = (int) num(p.multi ? "days.multiMax" : "days.singleMax");
        if (days < 1 || days > maxDays) {
            throw new Refusal(BAD_DATA, "Срок страхования должен быть от 1 до " + maxDays + " дней");
        }
        long medical = whole(p.medical, "страховая сумма медицинских расходов");
        if (medical <= 0) {
            throw new Refusal(BAD_DATA, "Не указана страховая сумма медицинских расходов");
        }
        long accident = whole(p.accident, "страховая сумма от несчастного случая");
        long luggage = whole(p.luggage, "страховая сумма багажа");
        long civil = whole(p.civil, "страховая сумма гражданской ответственности");
        if (p.insureds.isEmpty()) {
            throw new Refusal(BAD_DATA, "Не указаны застрахованные");
        }

        double paidDays = p.multi ? Math.ceil(days * num("multi.dayShare")) : days;
        double daily = (num("medical.base") + num("medical.perThousand") * medical / 1000) * territory
                + num("accident.perThousandPerDay") * accident / 1000
                + num("civil.perThousandPerDay") * civil / 1000;
        double sum = 0;
        for (Person person : p.insureds) {
            int age = Period.between(date(person.birthDate, "дата рождения"), start).getYears();
            if (age < 0 || age > num("age.insuredMax")) {
                throw new Refusal(BAD_DATA, "Возраст застрахованного вне допустимых пределов: " + person.lastName);
            }
            double premium = daily * paidDays * ageFactor(age) * riskFactor(person.goal) + num("luggage.perThousand") * luggage / 1000;
            sum += Math.max(num("minimum"), premium);
        }
        sum = round2(sum);

        Price price = new Price();
        price.sum = sum;
        price.rub = round2(sum * rubPerUnit);
        String promo = p.promo.trim().toUpperCase(Locale.ROOT);
        if (!promo.isEmpty()) {
            String percent = props.getProperty("promo." + promo);
            if (percent == null) {
                price.promoRefusal = "Промокод " + p.promo.trim() + " не найден или больше не действует";
            } else {
                double share = 1 - Double.parseDouble(percent) / 100;
                price.rubFull = price.rub;
                price.sum = round2(sum * share);
                price.rub = round2(price.rub * share);
            }
        }
        return price;
    }

    /** The checks SAVEAGR makes before it keeps an agreement. */
    void checkForPurchase(Policy p) throws Refusal {
        for (Person person : p.insureds) {
            checkLatin(person, "застрахованного");
        }
        Person holder = p.insurer;
        if (holder == null) {
            throw new Refusal(BAD_DATA, "Не указан страхователь");
        }
        checkLatin(holder, "страхователя");
        LocalDate today = date(p.today, "дата заключения");
        if (Period.between(date(holder.birthDate, "дата рождения страхователя"), today).getYears() < num("age.insurerMin")) {
            throw new Refusal(BAD_DATA, "Страхователю должно быть не меньше " + (int) num("age.insurerMin") + " лет");
        }
        if (!holder.phone.matches("7\\d{10}")) {
            throw new Refusal(BAD_DATA, "Неверный номер телефона страхователя");
        }
        if (!holder.email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(BAD_DATA, "Неверный адрес электронной почты страхователя");
        }
    }

    private static void checkLatin(Person person, String who) throws Refusal {
        if (!person.firstName.matches("[A-Za-z][A-Za-z' -]*") || !person.lastName.matches("[A-Za-z][A-Za-z' -]*")) {
            throw new Refusal(BAD_DATA, "Имя и фамилию " + who + " нужно указать латиницей, как в паспорте");
        }
    }

    private double ageFactor(int age) {
        for (String key : props.stringPropertyNames()) {
            String[] range = key.startsWith("age.") ? key.substring(4).split("-") : new String[0];
            if (range.length == 2 && age >= Integer.parseInt(range[0]) && age <= Integer.parseInt(range[1])) {
                return num(key);
            }
        }
        return 1.0;
    }

    private double riskFactor(String goal) throws Refusal {
        if (goal.isEmpty()) {
            return 1.0;
        }
        String factor = props.getProperty("risk." + goal);
        if (factor == null) {
            throw new Refusal(BAD_DATA, "Неизвестная цель поездки: " + goal);
        }
        return Double.parseDouble(factor);
    }

    /**
     * LocalDate.parse takes only the ISO form year-month-day, so any other date layout becomes a
     * BAD_DATA refusal.
     */
    private static LocalDate date(String s, String what) throws Refusal {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            throw new Refusal(BAD_DATA, "Неверное значение (" + what + "): " + s);
        }
    }

    private static long whole(String s, String what) throws Refusal {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            throw new Refusal(BAD_DATA, "Неверное значение (" + what + "): " + s);
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the default locale of the JVM.
     */
    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
