package ru.vellevan.vzr.activity.offices;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.officies.Point;

public abstract class AbstractOfficesActivity extends AbstractActivity {

    /**
     * Returns a sort key for a point. Sales plus claims gives -1, claims only gives 1, and
     * anything else gives 0. Ascending order therefore puts combined points first. For example,
     * mode_sales "0,2" with mode_claims "1" gives -1.
     */
    public int getPointType(Point p) {
        /**
         *   Если вид услуги продажа ( 0)
         *       Если вид услуги выплата (1)
         *           в этом пункте можно продать и выплатить
         *           выше остальных по списку
         *       Если вид услуги не выплата
         *           в этом пункте только продажа
         *   Если вид услуги не продажа
         *       Если вид услуги выплата
         *          в этом пункте только выплата - идет после первого
         *
         */
        boolean sales = false, claims = false;

        // Tokens must match exactly, with no trimming: "2, 0" splits into "2" and " 0", so sales
        // stays false.
        String[] modeSales = p.mode_sales.split(",");
        for (String sale : modeSales) {
            if (sale.equals(String.valueOf(0))) {
                sales = true;
                break;
            }
        }

        String[] modeClaims = p.mode_claims.split(",");

        for (String claim : modeClaims) {
            if (claim.equals(String.valueOf(1))) {
                claims = true;
                break;
            }
        }

        if (sales && claims)
            return -1;

        if (!sales && claims)
            return 1;

        return 0;

    }
}
