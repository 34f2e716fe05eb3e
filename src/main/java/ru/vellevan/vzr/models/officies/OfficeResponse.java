/*
 * Maps one filial element of an XML response with Simple XML into public fields: identifiers,
 * name, coordinates, address, schedules and several repeated lists. Every element is optional.
 * Phone, fax, metro, email and rule values sit as repeated entries under their own wrapper path
 * and land in lists of strings.
 */
package ru.vellevan.vzr.models.officies;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "filial")
public class OfficeResponse {

    /**
     * Информация про офис
     *
     */

    @Element(name = "isn", required = false)
    public String isn;
    @Element(name = "regionisn", required = false)
    public String regionIsn;
    @Element(name = "classisn", required = false)
    public String classIsn;
    @Element(name = "officename", required = false)
    public String officeName;
    /**
     * The coordinates stay as strings here, unlike the Double fields of OfficeRegion, so they must
     * be parsed before any numeric use.
     */
    @Element(name = "longitude", required = false)
    public String longitude;
    @Element(name = "latitude", required = false)
    public String latitude;
    @Element(name = "techservice", required = false)
    public String techService;
    /**
     * Each list reads item children inline under its wrapper path. A missing wrapper leaves the
     * list null, so check it before iterating.
     */
    @ElementList(entry = "item", inline = true, required = false)
    @Path("phone")
    public List<String> phoneList;
    @ElementList(entry = "item", inline = true, required = false)
    @Path("fax")
    public List<String> faxList;
    @ElementList(entry = "item", inline = true, required = false)
    @Path("metro")
    public List<String> metroStationsList;
    @ElementList(entry = "item", inline = true, required = false)
    @Path("email")
    public List<String> emailList;
    @Element(name = "address", required = false)
    public String address;
    @Element(name = "addressremark", required = false)
    public String addressRemark;
    /**
     * pointType is a primitive int, so a missing element leaves it at 0 rather than null.
     */
    @Element(name = "pointtype", required = false)
    public int pointType;
    /**
     * The tag names use the spelling shedule and must match the XML exactly, even though the Java
     * field names are spelled differently.
     */
    @Element(name = "shedule", required = false)
    public String schedule;
    @Element(name = "closedoffice", required = false)
    public String closedOffice;
    @Element(name = "holidayshedule", required = false)
    public String holidaySchedule;
    /**
     * This tag is camel-cased, unlike the others, and tags are matched case-sensitively.
     */
    @Element(name = "sheduleRemark", required = false)
    public String scheduleRemark;

    /**
     * Rules come from val entries, not item entries, under the rule path.
     */
    @ElementList(entry = "val", inline = true, required = false)
    @Path("rule")
    public List<String> rulesList;


}
