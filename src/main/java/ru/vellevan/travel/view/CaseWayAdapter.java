/*
 * Shows ways to reach assistance during a trip: each row has a title and a container filled with
 * one clickable view per contact. setWays replaces the list and refreshes the view. getView reuses
 * rows through an ItemHolder, clears the container, then bindContacts picks a builder per contact
 * type. Each builder inflates a view and a bind method attaches a listener. That listener keeps
 * this adapter and calls its shared CommunicationHelper on tap, which is why helper is
 * package-visible.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.vellevan.vzr.models.insurance.trip.CaseTripWay;
import ru.vellevan.vzr.models.insurance.trip.CaseTripWayInfo;
import ru.vellevan.vzr.util.CommunicationHelper;
import ru.vellevan.vzr.util.StringUtils;
import ru.ingos.travel.R;

class CaseWayAdapter extends BaseAdapter {
    /**
     * Kept so contact views can be inflated with LayoutInflater.from, apart from the cached row
     * inflater.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<CaseTripWayInfo> ways;
    /**
     * Package-visible so the click listeners can reach it through the adapter reference they hold;
     * one helper is created per adapter.
     */
    CommunicationHelper helper;

    @Override
    public Object getItem(int i) {
        return getWay(i);
    }

    public CaseWayAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helper = new CommunicationHelper(context);
    }

    public void setWays(List<CaseTripWayInfo> ways) {
        this.ways = ways;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing shows before setWays is called.
        return ways != null ? ways.size() : 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index, and NullPointerException if setWays has
     * not supplied a list.
     */
    public CaseTripWayInfo getWay(int index) {
        return ways.get(index);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; BaseAdapter's default of no stable ids applies.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder holder;

        // A recycled row carries its ItemHolder as tag; a row without a tag is treated as new and
        // inflated.
        if (view != null && view.getTag() != null) {
            holder = (ItemHolder) view.getTag();
        } else {
            holder = new ItemHolder();
            view = inflater.inflate(R.layout.item_case_trip_phones_layout, viewGroup, false);


            holder.titleView = (TextView) view.findViewById(R.id.item_case_trip_phones_layout_name);
            holder.container = (LinearLayout) view.findViewById(R.id.item_case_trip_phones_layout_phones_container);

            view.setTag(holder);

        }

        // A recycled row still holds the previous position's contact views; without clearing,
        // contacts would pile up across rows.
        holder.container.removeAllViews();

        CaseTripWayInfo caseTripWayInfo = getWay(i);

        holder.titleView.setText(caseTripWayInfo.info);

        // Null or empty contacts leave the container empty but still show the title.
        if (caseTripWayInfo.contacts != null && !caseTripWayInfo.contacts.isEmpty()) {
            bindContacts(holder, caseTripWayInfo);
        }

        return view;
    }

    /**
     * Builds views in list order, so contacts appear in the container in the same order as in the
     * data.
     */
    private void bindContacts(final ItemHolder holder, final CaseTripWayInfo caseTripWayInfo) {

        for (CaseTripWay way : caseTripWayInfo.contacts) {
            View item = null;

            // Switching on a null type throws NullPointerException; a type not listed here,
            // including a different case such as Phone, leaves item null and the contact is
            // skipped.
            switch (way.type) {
                case "phone":
                    item = createPhoneView(way, holder.container);
                    break;
                case "email":

                    item = createEmailView(way, holder.container);

                    break;
                case "skype":

                    item = createSkypeView(way, holder.container);

                    break;
                case "sms":

                    item = createSmsView(way, holder.container);

                    break;
                case "viber":

                    item = createViberView(way, holder.container);

                    break;
                case "telegram":

                    item = createTelegramView(way, holder.container);

                    break;
                case "whatsapp":

                    item = createWhatsappView(way, holder.container);

                    break;
                case "imo":

                    item = createImoView(way, holder.container);

                    break;
            }

            if (item != null)
                holder.container.addView(item);
        }

    }

    private View createPhoneView(CaseTripWay way, ViewGroup container) {

        // Phone contacts use their own layout, with the number in a dedicated text view that also
        // takes the click.
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_phone_layout, container, false);

        ((TextView) phoneView.findViewById(R.id.item_case_trip_phones_layout_first_phone)).setText(way.contact);

        bindPhoneClick((TextView) phoneView.findViewById(R.id.item_case_trip_phones_layout_first_phone),
                way.contact);

        return phoneView;

    }

    /**
     * Email and the messenger types below share one generic item layout; the listener goes on the
     * text view, so only taps on the text trigger the action.
     */
    private View createEmailView(CaseTripWay way, ViewGroup container) {
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_item_layout, container, false);
        ((TextView) phoneView.findViewById(R.id.text)).setText(way.contact);


        bindEmailClick(((TextView) phoneView.findViewById(R.id.text)), way.contact);

        return phoneView;
    }

    /**
     * Unlike the others, Skype shows a dedicated icon, made visible here, and puts its listener on
     * the whole row view.
     */
    private View createSkypeView(CaseTripWay way, ViewGroup container) {
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_item_layout, container, false);

        ((TextView) phoneView.findViewById(R.id.text)).setText(way.contact);

        ((ImageView) phoneView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_skype);
        ((ImageView) phoneView.findViewById(R.id.icon)).setVisibility(View.VISIBLE);
        // For an empty contact skypeListener returns null, so the row gets no click action; a null
        // contact throws in isEmpty.
        phoneView.setOnClickListener(skypeListener(way.contact));

        return phoneView;
    }

    private View createSmsView(CaseTripWay way, ViewGroup container) {
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_item_layout, container, false);
        ((TextView) phoneView.findViewById(R.id.text)).setText(way.contact);


        bindSmsClick(((TextView) phoneView.findViewById(R.id.text)), way.contact);

        return phoneView;
    }

    private View createViberView(CaseTripWay way, ViewGroup container) {
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_item_layout, container, false);
        ((TextView) phoneView.findViewById(R.id.text)).setText(way.contact);


        bindViberClick(((TextView) phoneView.findViewById(R.id.text)), way.contact);

        return phoneView;
    }

    private View createTelegramView(CaseTripWay way, ViewGroup container) {
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_item_layout, container, false);
        ((TextView) phoneView.findViewById(R.id.text)).setText(way.contact);


        bindTelegramClick(((TextView) phoneView.findViewById(R.id.text)), way.contact);

        return phoneView;
    }

    private View createWhatsappView(CaseTripWay way, ViewGroup container) {
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_item_layout, container, false);
        ((TextView) phoneView.findViewById(R.id.text)).setText(way.contact);


        bindWhatsappClick(((TextView) phoneView.findViewById(R.id.text)), way.contact);

        return phoneView;
    }

    private View createImoView(CaseTripWay way, ViewGroup container) {
        View phoneView = LayoutInflater.from(context).inflate(R.layout.phone_fragment_item_layout, container, false);
        ((TextView) phoneView.findViewById(R.id.text)).setText(way.contact);


        bindImoClick(((TextView) phoneView.findViewById(R.id.text)), way.contact);

        return phoneView;
    }

    /**
     * The displayed text keeps its original form; only the value handed to the listener goes
     * through StringUtils.phoneCharsOnly, the same treatment SMS numbers get.
     */
    private void bindPhoneClick(TextView textView, String phone) {
        phone = StringUtils.phoneCharsOnly(phone);
        textView.setOnClickListener(new PhoneClickListener(this, phone));
    }


    private void bindEmailClick(TextView textView, String email) {
        textView.setOnClickListener(new EmailClickListener(this, email));
    }

    /**
     * Returns a listener instead of binding one because the caller attaches it to the row view
     * rather than a TextView.
     */
    private View.OnClickListener skypeListener(String contact) {
        if (contact.isEmpty()) return null;

        return new SkypeClickListener(this, contact);
    }


    private void bindSmsClick(TextView textView, String phone) {
        phone = StringUtils.phoneCharsOnly(phone);
        textView.setOnClickListener(new SmsClickListener(this, phone));
    }

    /**
     * Viber, Telegram, WhatsApp and imo listeners get the contact exactly as stored, without
     * phoneCharsOnly.
     */
    private void bindViberClick(TextView textView, String phone) {
        textView.setOnClickListener(new ViberClickListener(this, phone));
    }

    private void bindTelegramClick(TextView textView, String phone) {
        textView.setOnClickListener(new TelegramClickListener(this, phone));
    }

    /**
     * WhatsApp rows use ActionClickListener and imo rows AltActionClickListener, each given this
     * adapter and the contact.
     */
    private void bindWhatsappClick(TextView textView, String phone) {
        textView.setOnClickListener(new ActionClickListener(this, phone));
    }

    private void bindImoClick(TextView textView, String phone) {
        textView.setOnClickListener(new AltActionClickListener(this, phone));
    }

}
