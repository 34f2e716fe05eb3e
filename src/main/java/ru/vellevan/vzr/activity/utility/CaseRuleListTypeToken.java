/*
 * Subclass of Gson's TypeToken that captures List<CaseRuleInfo>, so getType() gives Gson the
 * generic element type.
 */
package ru.vellevan.vzr.activity.utility;

import java.util.List;

import ru.vellevan.vzr.models.utility.CaseRuleInfo;

class CaseRuleListTypeToken extends com.google.gson.reflect.TypeToken<List<CaseRuleInfo>> {

    final CaseRulesListActivity activity;

    CaseRuleListTypeToken(CaseRulesListActivity activity) {
        this.activity = activity;
    }
}
