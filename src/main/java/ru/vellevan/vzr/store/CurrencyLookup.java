package ru.vellevan.vzr.store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ingos.travel.R;

/**
 * Currency codes with their flag and Russian name. An entry's order is the flag drawable id and
 * its label the name.
 */
public class CurrencyLookup {

    /**
     * Codes of the quote feed that are no currencies of a country (metals, drawing rights); the
     * converter does not list them.
     */
    private static final List<String> EXCLUDED_CURRENCIES = Arrays.asList(
            "XAG", "XAU", "XCP", "XDR", "XPD", "XPT");

    private static final Map<String, SortEntry> CURRENCIES = new HashMap<String, SortEntry>();
    static {
        CURRENCIES.put("AED", new SortEntry(R.drawable.ae, "Дирхам ОАЭ"));
        CURRENCIES.put("AMD", new SortEntry(R.drawable.am, "Армянский драм"));
        CURRENCIES.put("AUD", new SortEntry(R.drawable.au, "Австралийский доллар"));
        CURRENCIES.put("BGN", new SortEntry(R.drawable.bg, "Болгарский лев"));
        CURRENCIES.put("BRL", new SortEntry(R.drawable.br, "Бразильский реал"));
        CURRENCIES.put("BYN", new SortEntry(R.drawable.by, "Белорусский рубль"));
        CURRENCIES.put("CAD", new SortEntry(R.drawable.ca, "Канадский доллар"));
        CURRENCIES.put("CHF", new SortEntry(R.drawable.ch, "Швейцарский франк"));
        CURRENCIES.put("CNY", new SortEntry(R.drawable.cn, "Китайский юань"));
        CURRENCIES.put("CZK", new SortEntry(R.drawable.cz, "Чешская крона"));
        CURRENCIES.put("DKK", new SortEntry(R.drawable.dk, "Датская крона"));
        CURRENCIES.put("EGP", new SortEntry(R.drawable.eg, "Египетский фунт"));
        CURRENCIES.put("EUR", new SortEntry(R.drawable.eu, "Евро"));
        CURRENCIES.put("GBP", new SortEntry(R.drawable.gb, "Фунт стерлингов"));
        CURRENCIES.put("GEL", new SortEntry(R.drawable.ge, "Грузинский лари"));
        CURRENCIES.put("HKD", new SortEntry(R.drawable.hk, "Гонконгский доллар"));
        CURRENCIES.put("HUF", new SortEntry(R.drawable.hu, "Венгерский форинт"));
        CURRENCIES.put("ILS", new SortEntry(R.drawable.il, "Израильский шекель"));
        CURRENCIES.put("INR", new SortEntry(R.drawable.flag_unknown, "Индийская рупия"));
        CURRENCIES.put("JPY", new SortEntry(R.drawable.jp, "Японская иена"));
        CURRENCIES.put("KRW", new SortEntry(R.drawable.kr, "Южнокорейская вона"));
        CURRENCIES.put("KZT", new SortEntry(R.drawable.kz, "Казахстанский тенге"));
        CURRENCIES.put("MXN", new SortEntry(R.drawable.mx, "Мексиканское песо"));
        CURRENCIES.put("NOK", new SortEntry(R.drawable.no, "Норвежская крона"));
        CURRENCIES.put("NZD", new SortEntry(R.drawable.nz, "Новозеландский доллар"));
        CURRENCIES.put("PLN", new SortEntry(R.drawable.pl, "Польский злотый"));
        CURRENCIES.put("RUB", new SortEntry(R.drawable.ru, "Российский рубль"));
        CURRENCIES.put("SEK", new SortEntry(R.drawable.se, "Шведская крона"));
        CURRENCIES.put("SGD", new SortEntry(R.drawable.sg, "Сингапурский доллар"));
        CURRENCIES.put("THB", new SortEntry(R.drawable.th, "Тайский бат"));
        CURRENCIES.put("TRY", new SortEntry(R.drawable.tr, "Турецкая лира"));
        CURRENCIES.put("UAH", new SortEntry(R.drawable.ua, "Украинская гривна"));
        CURRENCIES.put("USD", new SortEntry(R.drawable.us, "Доллар США"));
        CURRENCIES.put("VND", new SortEntry(R.drawable.vn, "Вьетнамский донг"));
        CURRENCIES.put("ZAR", new SortEntry(R.drawable.za, "Южноафриканский рэнд"));
    }

    public static List<String> getExcludedCurrencies() {
        return EXCLUDED_CURRENCIES;
    }

    /**
     * Returns the entry of the code, or null for an unknown code.
     */
    public static SortEntry find(String code) {
        return CURRENCIES.get(code);
    }

    /**
     * Like find, but never null: an unknown code gets the unknown flag and the code as its name.
     */
    public static SortEntry findByCode(String code) {
        SortEntry entry = find(code);
        return entry != null ? entry : new SortEntry(R.drawable.flag_unknown, code);
    }

    /**
     * Sorts the codes in place by their names; an unknown code sorts by the code itself.
     */
    public static void sortCurrencies(List<String> codes) {
        // Here an entry's order is the code's index in the list.
        List<SortEntry> entries = new ArrayList<SortEntry>();
        for (int i = 0; i < codes.size(); i++) {
            entries.add(new SortEntry(i, findByCode(codes.get(i)).label));
        }
        Collections.sort(entries, new NameComparator());

        List<String> sorted = new ArrayList<String>();
        for (SortEntry entry : entries) {
            sorted.add(codes.get(entry.order));
        }
        codes.clear();
        codes.addAll(sorted);
    }
}
