package ru.vellevan.vzr.store;

import android.content.Context;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.util.AssetReader;
import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.vzr.util.StringUtils;
import ru.vellevan.vzr.util.UiUtils;

/**
 * Построитель документов полиса.
 */
public class PolicyDocumentBuilder {
    /* ПОЛЯ */

    /** Контекст приложения (активити). */
    private Context context;

    /** Режим территорий путешествия. */
    private PlaceType territoryMode;

    /** Начало путешествия (время &quot;с&quot;). */
    private long tripStart;

    /** Конец путешествия (время &quot;по&quot;). */
    private long tripEnd;

    /** Список стран, если территория покрытия &quot;Выборочно&quot;. */
    private List<String> chosenCountries;

    /** Список стран Шенгена, если территория покрытия &quot;В страны Шенгена&quot;. */
    private List<String> schengenCountries;

    /** Признак многократного полиса. */
    private int multiTrip;

    /** Валюта расчетов. */
    private String currency;

    /** Страхуемая сумма расходов на медицинские услуги. */
    private long medicalRate;

    /** Страхуемая сумма от &quot;несчастных случаев&quot;. */
    private long accidentRate;

    /** Страхуемая сумма багажа. */
    private long goodsRate;

    /** Страхуемая сумма ответственности перед третьими лицами. */
    private long civilianRate;

    /** Застрахованные лица и страхователь. */
    private List<InsuredPerson> insuredPersons;

    /** Значение промокода. */
    private String promoCode;

    /** Шаблон Mustache, PassWallet. */
    private String passWalletTemplate;
    /** Шаблон Mustache, Procisn. */
    private String procisnTemplate;
    /** Шаблон Mustache, весь полис. */
    private String policyTemplate;
    /** Шаблон Mustache, описание страны. */
    private String territoryTemplate;
    /** Шаблон Mustache, застрахованное лицо. */
    private String insuredPersonTemplate;
    /** Шаблон Mustache, описание страхователя. */
    private String insurerTemplate;


    /* МЕТОДЫ */

    /**
     * Конструктор.
     *
     * @param context контекст приложения (активити)
     */
    public PolicyDocumentBuilder(Context context) {
        this.context = context;

        // All six templates are read from assets once here and reused by every render call.
        loadTemplates();
    }


    /**
     * Загрузить шаблоны.
     */
    private void loadTemplates() {

        passWalletTemplate = AssetReader.readAsset(context, "policy/trip/ETRTripPolicyPassWallet.mustache");
        procisnTemplate = AssetReader.readAsset(context, "policy/trip/ETRTripPolicyProcisn.mustache");
        
        policyTemplate = AssetReader.readAsset(context, "policy/trip/ETRTripPolicy.mustache");
        territoryTemplate = AssetReader.readAsset(context, "policy/trip/ETRTripTerritory.mustache");
        insuredPersonTemplate = AssetReader.readAsset(context, "policy/trip/ETRTripInsuredPerson.mustache");
        insurerTemplate = AssetReader.readAsset(context, "policy/trip/ETRTripInsurer.mustache");
    }


    /**
     * Установки общих стандартных данных путешествия.
     *
     * @param territoryMode режим территорий путешествия
     * @param tripStart время начала
     * @param tripEnd время конца
     * @param chosenCountries список стран, если режим &quot;Выборочно&quot;
     * @param schengenCountries список стран Шенгена, если режим &quot;В страны Шенгена&quot;
     * @param multiTrip признак многократного полиса
     */
    public void setTripOptions(PlaceType territoryMode,
                               long tripStart, long tripEnd,
                               List<String> chosenCountries, List<String> schengenCountries,
                               int multiTrip) {
        // setTripOptions, setRates and setInsuredPersons must all be called before renderPolicy;
        // renderInsurerDocument needs only setInsuredPersons.
        this.territoryMode = territoryMode;
        this.tripStart = tripStart;
        this.tripEnd = tripEnd;
        this.chosenCountries = chosenCountries;
        this.schengenCountries = schengenCountries;
        this.multiTrip = multiTrip;
    }


    /**
     * Установить данные о страхуемых суммах.
     *
     * @param currency валюта
     * @param medicalRate страхуемая сумма расходов на медицинские услуги
     * @param accidentRate страхуемая сумма от &quot;несчастных случаев&quot;
     * @param goodsRate страхуемая сумма &quot;багажа&quot;
     * @param civilianRate страхуемая сумма ответственности перед третьими лицами
     */
    public void setRates(String currency,
                         long medicalRate,
                         long accidentRate,
                         long goodsRate,
                         long civilianRate) {
        this.currency = currency;
        this.medicalRate = medicalRate;
        this.accidentRate = accidentRate;
        this.goodsRate = goodsRate;
        this.civilianRate = civilianRate;
    }


    /**
     * Установить данные о промокоде.
     *
     * @param promoCode промокод
     */
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }


    /**
     * Установить данные о застрахованных лицах
     *
     * @param insuredPersons список застрахованных лиц с профилями
     */
    public void setInsuredPersons(List<InsuredPerson> insuredPersons) {
        this.insuredPersons = insuredPersons;
    }


    /**
     * Построить документ Procisn.
     *
     * @param isn номер полиса
     * @return документ
     */
    public String renderInsurerDocument(String isn) {
        Template mustache = Mustache.compiler()
                .compile(procisnTemplate);

        Map<String, String> context = new HashMap<>();

        context.put("ipaddress", UiUtils.publicIpAddress);
        context.put("isn", isn);

        // insuredPersons must be set; if several persons are insurers the last one overwrites
        // phone and email, and with none these two keys are absent.
        for (InsuredPerson person : insuredPersons) {
            if (person.insurer) {
                if (person.phone != null) {
                    // This document prefixes "+7"; the insurer block in renderPolicy uses "7"
                    // without the plus.
                    context.put("phone", "+7" + StringUtils.digitsOnly(person.phone));
                } else {
                    context.put("phone", "");
                }
                if (person.email != null) {
                    context.put("email", person.email);
                } else {
                    context.put("email", "");
                }
            }
        }

        return mustache.execute(context);
    }


    /**
     * Построить документ PassWallet.
     *
     * @param isn номер полиса
     * @return документ
     */
    public String renderPassWallet(String isn) {
        Template mustache = Mustache.compiler()
                .compile(passWalletTemplate);

        Map<String, String> context = new HashMap<>();

        context.put("ipaddress", UiUtils.publicIpAddress);
        context.put("isn", isn);

        return mustache.execute(context);
    }


    /**
     * Построить документ полиса.
     *
     * @param type тип полиса
     * @return документ
     */
    public String renderPolicy(String type) {
        Mustache.Compiler m = Mustache.compiler();

        Template policyMustache = m.compile(policyTemplate);
        Template insuredPersonMustache = m.compile(insuredPersonTemplate);
        Template insurerMustache = m.compile(insurerTemplate);
        Template territoryMustache = m.compile(territoryTemplate);

        Date tripStartDate = new Date(tripStart);
        Date tripEndDate = new Date(tripEnd);

        // Описание страхователя. Фамилия, Имя, дата рождения, телефон, емейл.
        String insurerPerson = "";
        StringBuilder personsList = new StringBuilder();

        for (InsuredPerson person : insuredPersons) {
            // Null or empty names fall back to the hint values, and a null birthDate falls back to
            // birthDateHint.
            String pFirstName = (person.firstName == null || person.firstName.isEmpty() ? person.firstNameHint : person.firstName);
            String pLastName = (person.lastName == null || person.lastName.isEmpty() ? person.lastNameHint : person.lastName);
            // Birth dates are rendered as yyyy-MM-dd.
            String pBirthDate = UiUtils.formatDate("yyyy-MM-dd", (person.birthDate != null ? person.birthDate : person.birthDateHint));
            // Застрахованный. Фамилия, Имя, дата рождения, тип риска.
            if (person.insured) {
                Map<String, Object> context = new HashMap<>();

                context.put("firstName", pFirstName);
                context.put("lastName", pLastName);
                context.put("birthDate", pBirthDate);

                // A null tripRisk renders goal as an empty string.
                String tripRiskValue = (person.tripRisk == null ? "" : person.tripRisk.value);
                // goalChosen is false whenever tripRiskChosen is false.
                context.put("goalChosen", person.tripRiskChosen && org.apache.commons.lang3.StringUtils.isNotEmpty(tripRiskValue));
                context.put("goal", tripRiskValue);

                String insuredPerson = insuredPersonMustache.execute(context);

                // Entries are separated by "\n" with no leading or trailing newline; no insured
                // persons gives "".
                personsList
                        .append(personsList.length() > 0 ? "\n" : "")
                        .append(insuredPerson);
            }

            // Документ страхователя.
            if (person.insurer) {
                Map<String, Object> context = new HashMap<>();

                context.put("firstName", pFirstName);
                context.put("lastName", pLastName);
                context.put("birthDate", pBirthDate);
                context.put("phone", (person.phone != null ? "7" + StringUtils.digitsOnly(person.phone) : ""));
                context.put("email", (person.email != null ? person.email : ""));

                // Only the last insurer in the list is kept; with none, insurerPerson stays "".
                insurerPerson = insurerMustache.execute(context);
            }
        }

        // Stays null for CHOSEN or SCHENGEN with a null list, and for any mode not handled below.
        String territoryList = null;

        // territoryMode must be set; switching on a null enum throws NullPointerException.
        switch (territoryMode) {
            case ALL: {
                Map<String, Object> context = new HashMap<>();

                // ALL mode renders one territory with a fixed name instead of a country list.
                context.put("shortName", "ВЕСЬ МИР");

                territoryList = territoryMustache.execute(context);
                break;
            }
            case CHOSEN: {
                if (chosenCountries != null) {
                    territoryList = renderCountryList(chosenCountries, territoryMustache);
                }
                break;
            }
            case SCHENGEN: {
                if (schengenCountries != null) {
                    territoryList = renderCountryList(schengenCountries, territoryMustache);
                }

                break;
            }
        }

        // Весь полис целиком.
        Map<String, Object> context = new HashMap<>();

        context.put("type", type);
        context.put("startDate", UiUtils.formatDate("yyyy-MM-dd", tripStartDate));
        context.put("endDate", UiUtils.formatDate("yyyy-MM-dd", tripEndDate));
        // today comes from the device clock at render time, not from the trip dates.
        context.put("today", UiUtils.formatDate("yyyy-MM-dd", new Date()));
        // Adds 1 to the daysBetween result, so 0 renders as "1" and 6 as "7".
        context.put("days", String.valueOf(DateUtils.daysBetween(tripStartDate, tripEndDate) + 1));
        // Only 0 means a single trip; any other value renders "Y".
        context.put("multi", (multiTrip == 0 ? "N" : "Y"));
        context.put("currency", currency);
        context.put("ipaddress", UiUtils.publicIpAddress);
        context.put("promocode", (promoCode != null ? promoCode : ""));
        context.put("insurerPerson", insurerPerson);
        context.put("territoryList", territoryList);
        // Rates are plain longs, so 50000 renders as "50000" with no grouping or currency sign.
        context.put("medicalRate", String.valueOf(medicalRate));
        context.put("accidentRate", String.valueOf(accidentRate));
        context.put("goodsRate", String.valueOf(goodsRate));
        context.put("civilianRate", String.valueOf(civilianRate));
        context.put("personsList", personsList.toString());

        return policyMustache.execute(context);
    }


    /**
     * Построить список стран.
     *
     * @param countries список стран путешествия
     * @param countryMustache шаблон текстового описания одной территории
     * @return текстовое описание территорий путешествия
     */
    private String renderCountryList(List<String> countries, Template countryMustache) {
        StringBuilder countryList = new StringBuilder();

        for (String country : countries) {
            Map<String, Object> context = new HashMap<>();

            context.put("shortName", country);

            String currentCountry = countryMustache.execute(context);
            // Same joining rule as personsList; an empty country list gives "".
            countryList
                    .append(countryList.length() > 0 ? "\n" : "")
                    .append(currentCountry);
        }

        return countryList.toString();
    }
}
