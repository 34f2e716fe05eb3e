// Part of the stand-in server (stubs/server): the agreement store of the stand-in insurer
// gateway (agreements saved by SAVEAGR, their payment processes and the payment flag).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Agreements by AGRISN. Numbers keep counting after {@link #clear()}, so an AGRID is never given twice. */
final class Agreements {

    static final class Agreement {
        final String id;
        final String isn;
        final String premiumRub;
        String procisn;
        boolean paid;

        Agreement(String id, String isn, String premiumRub) {
            this.id = id;
            this.isn = isn;
            this.premiumRub = premiumRub;
        }
    }

    private static final Map<String, Agreement> BY_ISN = new LinkedHashMap<>();
    private static long agreementSeq;
    private static long processSeq;

    private Agreements() {
    }

    static synchronized Agreement create(String premiumRub) {
        agreementSeq++;
        Agreement a = new Agreement("TRV" + (1000000 + agreementSeq), String.valueOf(900000000L + agreementSeq), premiumRub);
        BY_ISN.put(a.isn, a);
        return a;
    }

    static synchronized Agreement byIsn(String isn) {
        return BY_ISN.get(isn);
    }

    /** Starts a new payment process for the agreement and returns its id. */
    static synchronized String startProcess(Agreement a) {
        processSeq++;
        a.procisn = String.valueOf(700000000L + processSeq);
        return a.procisn;
    }

    static synchronized boolean markPaid(String agrId) {
        for (Agreement a : BY_ISN.values()) {
            if (a.id.equals(agrId)) {
                a.paid = true;
                return true;
            }
        }
        return false;
    }

    static synchronized List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (Agreement a : BY_ISN.values()) {
            ids.add(a.id);
        }
        return ids;
    }

    static synchronized void clear() {
        BY_ISN.clear();
    }
}
