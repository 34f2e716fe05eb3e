/*
 * Supplies the parts of each SOAP call and a signed payment link, with every choice switched
 * between two endpoint sets by testMode. The constructor reads a Mustache envelope template from
 * assets once. buildSoapBody fills that template with the payload and namespace values, and
 * getSoapAction and getBaseUrl return the header and URL that match it. buildPaymentUrl appends an
 * MD5 signature over the payment fields and a random salt.
 */
package ru.vellevan.vzr.net;

import android.content.Context;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ru.vellevan.vzr.util.AssetReader;
import ru.ingos.travel.R;

/**
 * Builder helps to retrieve URL closing with necessary information
 * Profile url from string resources and returns url + parameters
 */
public class ServiceUrlBuilder {
    private Context context;
    /**
     * Every public method branches on this flag, so the body, header, base URL and payment link
     * always agree with each other.
     */
    private boolean testMode = false;
    private String schemeTemplate;

    public ServiceUrlBuilder(Context context) {
        this.context = context;
        schemeTemplate = AssetReader.readAsset(context, "policy/ETRSchemeRequest.mustache");
    }

    public String buildSoapBody(String requestBody) {
        // The template is recompiled on each call; args supplies the namespace URL and prefix, the
        // test flag, and the payload under aisGateBody.
        Template t = Mustache.compiler().compile(schemeTemplate);
        Map<String, Object> args = new HashMap<>();

        args.put("url", testMode ? "https://soap.insurer.example/services" : "http://tempuri.org/");
        args.put("tag", testMode ? "ser" : "tem");
        args.put("test", testMode);
        args.put("aisGateBody", requestBody);

        return t.execute(args);
    }

    public String getBaseUrl() {
        return testMode ? context.getString(R.string.api_base_test_url) : context.getString(R.string.api_base_url);
    }

    public String buildPaymentUrl(String isn, String id, String amount, String procisn) {
        // A fresh UUID on every call, so two links for the same payment differ in salt and
        // signature.
        String salt = UUID.randomUUID().toString();

        // Arguments are consumed in the order id, isn, amount, procisn, salt, signature. The test
        // pattern has only three %s, and String.format ignores the extra arguments.
        return String.format(testMode
                ? "http://pay-test.insurer.example/v1/content/PayStart.aspx?id=%s&isn=%s&amount=%s&type=Mobile&bill=IGS"
                : "https://pay.insurer.example/v1/Content/PayStartSig.aspx?id=%s&isn=%s&amount=%s&procisn=%s&provider=RSB&bill=IGS&clientType=Mobile&type=Agreement&salt=%s&sig=%s",
                id,
                isn,
                amount,
                procisn,
                salt,
                computeSignature(
                        id,
                        isn,
                        amount,
                        procisn,
                        salt));
    }

    /**
     * Возвращает в виде пары заголовок и значение заголовка SOAPAction
     */
    public Map.Entry<String, String> getSoapAction() {
        String res = testMode ? "https://soap.insurer.example/services/IAisGate/Execute" : "http://tempuri.org/Execute";

        return new AbstractMap.SimpleEntry<>("SOAPAction", res);
    }

    private String computeSignature(String id, String isn, String amount, String procisn, String salt) {
        // Fields are joined with semicolons in an order that differs from the URL: amount first,
        // then id, isn and procisn, then salt, with fixed tokens between them.
        String target = "{PAYMENT_SIGNATURE_SECRET};"
                + amount + ";IGS;Mobile;"
                + id + ";" + isn + ";" + procisn + ";RSB;"
                + salt + ";Agreement";

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digester.reset();
        digester.update(target.getBytes());

        byte[] digest = digester.digest();
        BigInteger bigInt = new BigInteger(1, digest);
        // Signum 1 makes the digest read as a positive number. toString(16) drops leading zeros,
        // so a digest whose first byte is 0x0a gives 31 digits, which the loop pads back to 32.
        String hashtext = bigInt.toString(16);
        // Zero pad to the full 32 chars.
        while (hashtext.length() < 32) {
            hashtext = "0" + hashtext;
        }
        return hashtext;
    }
}
