/*
 * Describes one insurance case type by its id, name, colour, links and image. It is Serializable,
 * so a whole item can be passed under the key DATA_CASE_ITEM.
 */
package ru.vellevan.vzr.models.insurance;

import java.io.Serializable;

public class CaseItem implements Serializable {

    public final static String DATA_CASE_ITEM = CaseItem.class.getName() + ".DATA_CASE_ITEM";

    /**
     * These are the known id values, one for each case kind.
     */
    public final static int ID_MEDIC = 1;
    public final static int ID_ACCIDENT = 2;
    public final static int ID_LOST_LAGGUGE = 3;
    public final static int ID_TRIP_CANCEL = 4;

    public int id;
    public String name;
    public String color;
    public String link;
    public String linkDoc;
    public String image;
}
