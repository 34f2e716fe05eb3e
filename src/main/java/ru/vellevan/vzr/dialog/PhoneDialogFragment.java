package ru.vellevan.vzr.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import ru.vellevan.vzr.util.CommunicationHelper;
import ru.ingos.travel.R;

/**
 * Фрагмент диалогового окна с кнопками телефонных звонков.
 */
@SuppressWarnings("PackageVisibleField")
public class PhoneDialogFragment extends DialogFragment {

    /**
     * Тег для логирования.
     */
    public static final String TAG = PhoneDialogFragment.class.getName();
    /**
     * Помощник для коммуникаций
     */
    CommunicationHelper communicationHelper;
    /**
     * Контейнер с окошком прогрессбара.
     */
    private View progressContainer;
    /**
     * Заголовок контейнера с офисом страны.
     */
    private View countryOfficeTitle;
    /**
     * Заголовок контейнера с головным офисом.
     */
    private View mainOfficeTitle;
    /**
     * Заголовок группы контактов других стран.
     */
    private View anotherCountryTitle;
    /**
     * Контейнер для первой кнопки набора другой страны.
     */
    private View anotherCountryContainer1;
    /**
     * Контейнер для второй кнопки набора другой страны.
     */
    private View anotherCountryContainer2;
    /**
     * Телефон первой другой страны.
     */
    String anotherCountryPhone1;
    /**
     * Телефон второй другой страны.
     */
    String anotherCountryPhone2;
    /**
     * Контейнер страны для вывода телефона/Скайпа
     */
    private View countryOfficeContainer;
    /**
     * Вью с наименованием страны, куда идет набор телефона/Скайпа
     */
    private TextView countryOfficeName;
    /**
     * Вью с телефоном, для возможности позвонить
     */
    private TextView countryOfficePhone;
    /**
     * Контейнер для кнопки Скайпа.
     */
    private View skypeContainer1;
    /**
     * Второй контейнер для скайпа, с общим ником.
     */
    private View skypeContainer2;
    /**
     * Вью с ником в Скайпе.
     */
    private TextView skypeName;
    /**
     * Страна офиса
     */
    private String countryName;
    /**
     * Телефон офиса страны
     */
    String phone;
    /**
     * Ник в Скайпе офиса страны/группы
     */
    private String skypeNick;
    /**
     * Страна главного офиса
     */
    private String defaultCountryName = "";
    /**
     * Телефон главного офиса
     */
    String defaultPhone = "";
    /**
     * Название первой другой страны
     */
    private String anotherCountryName1;
    /**
     * Название второй другой страны
     */
    private String anotherCountryName2;
    /**
     * Текст вью названия первой страны в списке
     */
    private TextView anotherCountryNameView1;
    /**
     * Текст вью телефона первой страны в списке
     */
    private TextView anotherCountryPhoneView1;
    /**
     * Текст вью названия второй страны в списке
     */
    private TextView anotherCountryNameView2;
    /**
     * Текст вью телефона второй страны в списке
     */
    private TextView anotherCountryPhoneView2;

    /**
     * Текущий режим отображения фрагмента
     */
    private int mode = 0;

    /**
     * Установка телефона, страны и Скайпа офиса
     *
     * @param countryName Страна офиса
     * @param phone Телефон офиса
     * @param skypeGroupNick Скайп ника офиса или группы
     */
    public void setCountryPhone(String countryName, String phone, String skypeGroupNick) {
        // Must be set before the view is created, or before showMode() is called again.
        // showCountryOffice() calls countryName.toUpperCase(), so a null name throws in mode 2.
        this.countryName = countryName;
        this.phone = phone;
        this.skypeNick = skypeGroupNick;
    }

    /**
     * Установка режима отображения фрагмента.
     * 0 - выводятся телефоны двух других стран
     * 1 - контакты не выводятся
     * 2 - выводится телефон офиса страны
     *
     * @param mode Текущий режим отображения фрагмента
     */
    public void setMode(int mode) {
        // Takes effect only on the next showMode() call. Values other than 0, 1 and 2 leave the
        // layout exactly as it was inflated.
        this.mode = mode;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setCommunicationHelper(CommunicationHelper communicationHelper) {
        // If this is never called, the Skype buttons only log on click.
        this.communicationHelper = communicationHelper;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog gets its content, because window features cannot be requested
        // afterwards.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.phone_fragment_dialog, container);
        // The strings are loaded before bindViews() and showMode(), since mode 0 calls
        // toUpperCase() on the other-country names and would throw on null.
        defaultCountryName = getString(R.string.phone_dialog_country_default);
        defaultPhone       = getString(R.string.phone_dialog_phone_default);
        anotherCountryName1  = getString(R.string.phone_dialog_country_another_1);
        anotherCountryPhone1 = getString(R.string.phone_dialog_phone_another_1);
        anotherCountryName2  = getString(R.string.phone_dialog_country_another_2);
        anotherCountryPhone2 = getString(R.string.phone_dialog_phone_another_2);
        // The main office button is wired in every mode. Its listener reads defaultPhone at click
        // time.
        dialogView.findViewById(R.id.phone_dialog_main_office_container)
                .setOnClickListener(new MainOfficeClickListener(this));
        ((TextView) dialogView.findViewById(R.id.phone_dialog_main_office_name)).setText(defaultCountryName.toUpperCase());
        ((TextView) dialogView.findViewById(R.id.phone_dialog_main_office_phone)).setText(defaultPhone);
        bindViews(dialogView);
        // Runs after bindViews(), because every mode dereferences the bound view fields.
        showMode();
        return dialogView;
    }

    /**
     * Присоединение ко View неизменных элементов внутри диалога
     */
    private void bindViews(View dialogView) {
        progressContainer          = dialogView.findViewById(R.id.phone_dialog_progress_container);
        countryOfficeTitle          = dialogView.findViewById(R.id.phone_dialog_country_office_title);
        mainOfficeTitle            = dialogView.findViewById(R.id.phone_dialog_main_office_title);
        anotherCountryTitle        = dialogView.findViewById(R.id.phone_dialog_another_country_office_title);
        anotherCountryContainer1   = dialogView.findViewById(R.id.phone_dialog_another_country_office_container_1);
        anotherCountryNameView1    = (TextView) dialogView.findViewById(R.id.phone_dialog_another_country_office_name_1);
        anotherCountryPhoneView1   = (TextView) dialogView.findViewById(R.id.phone_dialog_another_country_office_phone_1);

        anotherCountryContainer2   = dialogView.findViewById(R.id.phone_dialog_another_country_office_container_2);
        anotherCountryNameView2    = (TextView) dialogView.findViewById(R.id.phone_dialog_another_country_office_name_2);
        anotherCountryPhoneView2   = (TextView) dialogView.findViewById(R.id.phone_dialog_another_country_office_phone_2);

        countryOfficeContainer     = dialogView.findViewById(R.id.phone_dialog_country_office_container);
        countryOfficeName          = (TextView) dialogView.findViewById(R.id.phone_dialog_country_office_name);
        countryOfficePhone         = (TextView) dialogView.findViewById(R.id.phone_dialog_country_office_phone);

        skypeContainer1            = dialogView.findViewById(R.id.phone_dialog_skype_container_1);
        // The lookup is scoped to the first container because both Skype containers share the
        // child id phone_dialog_skype_name.
        skypeName                  = (TextView) skypeContainer1.findViewById(R.id.phone_dialog_skype_name);
        String skypeGeneralNick = getString(R.string.phone_dialog_skype_general_nick);
        skypeContainer2 = dialogView.findViewById(R.id.phone_dialog_skype_container_2);
        // The second button always calls the general nick from resources, independent of mode.
        skypeContainer2.setOnClickListener(createSkypeClickListener(skypeGeneralNick));

        ((TextView) skypeContainer2.findViewById(R.id.phone_dialog_skype_name)).setText(skypeGeneralNick);
    }


    /**
     * Создание обработчика для кнопки Скайпа.
     */
    private View.OnClickListener createSkypeClickListener(String nick) {
        return new SkypeClickListener(this, nick);
    }

    /**
     * Обновление состояния кнопки Скайп.
     */
    private void updateSkypeButton(String nick) {
        // A null nick hides the first Skype button and clears its listener, so a hidden button
        // keeps no stale target.
        if (nick == null) {
            skypeContainer1.setOnClickListener(null);
            skypeContainer1.setVisibility(View.GONE);
        } else {
            skypeContainer1.setOnClickListener( createSkypeClickListener(nick));
            skypeName.setText(nick);
            skypeContainer1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Отображение заданного при помощи setMode() режима.
     */
    public void showMode() {
        // Every case sets progressContainer to GONE. The default branch leaves all visibility
        // untouched.
        switch (mode) {
            case 0: // телефоны двух других стран
                showAnotherCountries();
                break;
            case 1: // нет контактов
                showNoContacts();
                break;
            case 2: // телефон офиса страны
                showCountryOffice();
                break;
            default:
                break;
        }
    }

    /**
     * Назначить режим ошибки - нет телефона, но есть 2 жестко задаваемых телефона
     * в других странах для звонка. Настраивается посредством ввода в строковых
     * ресурсах.
     * Попутно скрываются все виджеты, которые в этом режиме не нужны.
     */
    private void showAnotherCountries() {
        progressContainer.setVisibility(View.GONE);
        countryOfficeContainer.setVisibility(View.GONE);
        countryOfficeTitle.setVisibility(View.GONE);
        // In this mode the first Skype button uses the insurance nick from resources, not the nick
        // given to setCountryPhone().
        String skypeInsuranceNick = getResources().getString(R.string.phone_dialog_skype_insurance_nick);
        updateSkypeButton(skypeInsuranceNick);
        anotherCountryTitle.setVisibility(View.VISIBLE);
        anotherCountryContainer1.setVisibility(View.VISIBLE);
        anotherCountryContainer2.setVisibility(View.VISIBLE);
        mainOfficeTitle.setVisibility(View.VISIBLE);
        // toUpperCase() without a locale uses the device's default locale.
        anotherCountryNameView1.setText(anotherCountryName1.toUpperCase());
        anotherCountryPhoneView1.setText(anotherCountryPhone1);
        anotherCountryContainer1.setOnClickListener( new Another1PhoneClickListener(this));
        anotherCountryNameView2.setText(anotherCountryName2.toUpperCase());
        anotherCountryPhoneView2.setText(anotherCountryPhone2);
        anotherCountryContainer2.setOnClickListener( new Another2PhoneClickListener(this));
    }

    /**
     * Назначить режим ошибки - нет телефона и нет альтернативных телефонов в других
     * странах.
     * Попутно скрываются все виджеты, которые в этом режиме не нужны.
     */
    private void showNoContacts() {
        countryOfficeContainer.setVisibility(View.GONE);
        countryOfficeTitle.setVisibility(View.GONE);
        updateSkypeButton(null);
        mainOfficeTitle.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        anotherCountryTitle.setVisibility(View.GONE);
        anotherCountryContainer1.setVisibility(View.GONE);
        anotherCountryContainer2.setVisibility(View.GONE);
    }

    /**
     * Назначить режим с телефоном и Скайпом офиса страны.
     */
    private void showCountryOffice() {
        progressContainer.setVisibility(View.GONE);
        anotherCountryTitle.setVisibility(View.GONE);
        anotherCountryContainer1.setVisibility(View.GONE);
        anotherCountryContainer2.setVisibility(View.GONE);
        countryOfficeContainer.setVisibility(View.VISIBLE);
        countryOfficeTitle.setVisibility(View.VISIBLE);
        mainOfficeTitle.setVisibility(View.VISIBLE);
        updateSkypeButton(skypeNick);
        // Throws if countryName is null, which happens when setCountryPhone() was never called
        // before mode 2.
        countryOfficeName.setText(countryName.toUpperCase());
        countryOfficePhone.setText(phone);
        // The listener reads phone when clicked, so a later setCountryPhone() changes the number
        // dialled without re-binding.
        countryOfficeContainer.setOnClickListener(new CountryOfficePhoneClickListener(this));
    }
}
