/*
 * Captures the generic type List<CaseItem> so CaseFragment can hand Gson the full element type.
 */
package ru.vellevan.vzr.fragment;

import java.util.List;

import ru.vellevan.vzr.models.insurance.CaseItem;

class CaseItemListToken extends com.google.gson.reflect.TypeToken<List<CaseItem>> {

    final CaseFragment fragment;

    CaseItemListToken(CaseFragment fragment) {
        this.fragment = fragment;
    }
}
