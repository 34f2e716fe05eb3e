package ru.vellevan.vzr.models.utility;

/**
 * One insurance rules document, read with Gson from insurance/ETRCaseRulesList.json: the name
 * shown in the list and the link opened on tap.
 */
public class CaseRuleInfo {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
