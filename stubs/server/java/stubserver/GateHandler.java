// Part of the stand-in server (stubs/server): stands in for the insurer's SOAP gateway ("AIS gate",
// IAisGate/Execute): trip countries, policy price (CALC), agreement (SAVEAGR), payment process,
// PassWallet reference, office regions, office list and product list.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

/**
 * POST /gate/ with header SOAPAction http://tempuri.org/Execute and a SOAP envelope whose
 * Execute/request holds an aisgate_request (as XML, or as escaped text):
 * request_header/operation names the call, request_data carries its data (see the assets
 * policy/... and officies/... templates). Operations: TRIP_COUNTRIES, TRIP_POLICY (agreement/type
 * CALC or SAVEAGR), TRIP_PROCISN, TRIP_PASSWALLET, OFFICE_REGIONS, OFFICE_LIST, PROD_LIST.
 * Every answer is Envelope/Body/ExecuteResponse/ExecuteResult/aisgate_response with
 * response_header/{error_code, error_message} and response_data; on an error the elements the app
 * requires are still present, as 0 (the app's XML reader refuses empty required elements).
 */
class GateHandler extends Http.Handler {

    private static final int UNKNOWN_AGREEMENT = 3;
    private static final int NOT_PAID = 4;
    private static final int UNKNOWN_OPERATION = 9;

    private final StubServer server;

    GateHandler(StubServer server) {
        this.server = server;
    }

    @Override
    void serve(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            Http.text(ex, 405, "text/plain", "POST a SOAP envelope");
            return;
        }
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        if (!action.endsWith("/Execute")) {
            fault(ex, "a:ActionNotSupported", "The message with Action '" + action + "' cannot be processed at the receiver.");
            return;
        }
        Element request;
        try {
            request = aisgateRequest(Xml.parse(Http.body(ex)));
        } catch (Exception e) {
            fault(ex, "s:Client", "The request could not be read: " + e.getMessage());
            return;
        }
        if (request == null) {
            fault(ex, "s:Client", "No aisgate_request in the envelope");
            return;
        }
        String operation = Xml.text(Xml.first(request, "request_header"), "operation").toUpperCase(Locale.ROOT);
        Element data = Xml.first(request, "request_data");
        String answer;
        switch (operation) {
            case "TRIP_COUNTRIES":
                answer = countries();
                break;
            case "TRIP_POLICY":
                answer = policy(data);
                break;
            case "TRIP_PROCISN":
                answer = procisn(data);
                break;
            case "TRIP_PASSWALLET":
                answer = passWallet(data);
                break;
            case "OFFICE_REGIONS":
                answer = response(0, null, OfficeCatalog.get().regions());
                break;
            case "OFFICE_LIST":
                String region = Xml.text(data, "regionisn");
                answer = region.isEmpty()
                        ? response(Tariff.BAD_DATA, "Не указан регион", "<root><filiallist/></root>")
                        : response(0, null, OfficeCatalog.get().offices(region));
                break;
            case "PROD_LIST":
                answer = response(0, null, OfficeCatalog.get().products());
                break;
            default:
                answer = response(UNKNOWN_OPERATION, "Неизвестная операция: " + operation, "");
        }
        Http.text(ex, 200, "text/xml; charset=utf-8", answer);
    }

    /** The aisgate_request element, also when the request element carries it as escaped text. */
    private static Element aisgateRequest(Document envelope) throws Exception {
        Element found = Xml.first(envelope, "aisgate_request");
        if (found == null) {
            Element holder = Xml.first(envelope, "request");
            String inner = holder == null ? "" : holder.getTextContent().trim();
            if (inner.startsWith("<")) {
                found = Xml.first(Xml.parse(inner), "aisgate_request");
            }
        }
        return found;
    }

    private String countries() {
        List<String[]> rows = Tariff.get().countries();
        Collator ru = Collator.getInstance(new Locale("ru"));
        rows.sort((a, b) -> ru.compare(a[0], b[0]));
        StringBuilder x = new StringBuilder("<ROWSET>");
        for (String[] row : rows) {
            x.append("<ROW>").append(Xml.el("SHORTNAME", row[0])).append(Xml.el("ACTIVE", row[1]))
                    .append(Xml.el("SCHENGEN", row[2])).append("</ROW>");
        }
        return response(0, null, x.append("</ROWSET>").toString());
    }

    private String policy(Element data) {
        Element agreement = Xml.first(data, "agreement");
        String type = Xml.text(agreement, "type").toUpperCase(Locale.ROOT);
        boolean save = type.equals("SAVEAGR");
        Tariff.Policy p = readPolicy(agreement);
        try {
            if (!save && !type.equals("CALC")) {
                throw new Tariff.Refusal(Tariff.BAD_DATA, "Неизвестный тип расчёта: " + type);
            }
            if (save) {
                Tariff.get().checkForPurchase(p);
            }
            Tariff.Price price = Tariff.get().price(p);
            if (save) {
                if (price.promoRefusal != null) {
                    throw new Tariff.Refusal(Tariff.BAD_PROMO, price.promoRefusal);
                }
                Agreements.Agreement a = Agreements.create(Tariff.money(price.rub));
                return response(0, null, "<Param>" + Xml.el("AGRID", a.id) + Xml.el("AGRISN", a.isn)
                        + Xml.el("PremSumRUB", a.premiumRub) + "</Param>");
            }
            return response(0, price.promoRefusal, "<Param>" + Xml.el("PremSum", Tariff.money(price.sum))
                    + Xml.el("PremSumRUB", Tariff.money(price.rub))
                    + (price.rubFull != null ? Xml.el("PremSumRUBFull", Tariff.money(price.rubFull)) : "") + "</Param>");
        } catch (Tariff.Refusal r) {
            return response(r.code, r.getMessage(), save
                    ? "<Param><AGRID>0</AGRID><AGRISN>0</AGRISN><PremSumRUB>0</PremSumRUB></Param>"
                    : "<Param><PremSum>0</PremSum><PremSumRUB>0</PremSumRUB></Param>");
        }
    }

    private static Tariff.Policy readPolicy(Element agreement) {
        Tariff.Policy p = new Tariff.Policy();
        if (agreement == null) {
            return p;
        }
        p.today = Xml.text(agreement, "datesign");
        p.start = Xml.text(agreement, "datebeg");
        p.end = Xml.text(agreement, "dateend");
        p.days = Xml.text(agreement, "days");
        p.multi = Xml.text(agreement, "multi").equalsIgnoreCase("Y");
        p.currency = Xml.text(agreement, "currency").toUpperCase(Locale.ROOT);
        p.promo = Xml.text(agreement, "promocode");
        p.medical = Xml.text(agreement, "medical");
        p.accident = Xml.text(agreement, "accident");
        p.luggage = Xml.text(agreement, "luggage");
        p.civil = Xml.text(agreement, "civil");
        for (Element t : Xml.all(agreement, "territory")) {
            p.territories.add(Xml.text(t, "shortname"));
        }
        Element insurer = Xml.first(agreement, "insurer");
        if (insurer != null) {
            p.insurer = readPerson(insurer);
        }
        for (Element i : Xml.all(agreement, "insured")) {
            p.insureds.add(readPerson(i));
        }
        return p;
    }

    private static Tariff.Person readPerson(Element e) {
        Tariff.Person person = new Tariff.Person();
        person.firstName = Xml.text(e, "firstname");
        person.lastName = Xml.text(e, "lastname");
        person.birthDate = Xml.text(e, "birthdate");
        person.goal = Xml.text(e, "goal");
        person.phone = Xml.text(e, "phone");
        person.email = Xml.text(e, "email");
        return person;
    }

    private String procisn(Element data) {
        Agreements.Agreement a = Agreements.byIsn(Xml.text(data, "isn"));
        if (a == null) {
            return response(UNKNOWN_AGREEMENT, "Договор не найден", "<processisn>0</processisn>");
        }
        return response(0, null, Xml.el("processisn", Agreements.startProcess(a)));
    }

    private String passWallet(Element data) {
        Agreements.Agreement a = Agreements.byIsn(Xml.text(data, "isn"));
        if (a == null) {
            return response(UNKNOWN_AGREEMENT, "Договор не найден", "<passbookref>0</passbookref>");
        }
        if (!a.paid) {
            return response(NOT_PAID, "Договор " + a.id + " не оплачен", "<passbookref>0</passbookref>");
        }
        return response(0, null, Xml.el("passbookref", server.baseUrl() + "/gate/pass/" + a.id.toLowerCase(Locale.ROOT) + a.isn));
    }

    /** The SOAP answer around response_data. */
    private static String response(int code, String message, String data) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<ExecuteResponse xmlns=\"http://tempuri.org/\"><ExecuteResult><aisgate_response>"
                + "<response_header>" + Xml.el("error_code", code)
                + (message != null ? Xml.el("error_message", message) : "") + "</response_header>"
                + "<response_data>" + data + "</response_data>"
                + "</aisgate_response></ExecuteResult></ExecuteResponse></s:Body></s:Envelope>";
    }

    private static void fault(HttpExchange ex, String code, String message) throws IOException {
        Http.text(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                + Xml.el("faultcode", code) + Xml.el("faultstring", message)
                + "</s:Fault></s:Body></s:Envelope>");
    }
}
