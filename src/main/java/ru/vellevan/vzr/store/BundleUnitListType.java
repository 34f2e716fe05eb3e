package ru.vellevan.vzr.store;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;

/**
 * Вспомогательный класс для получения списка BundleUnit
 */
final class BundleUnitListType extends TypeToken<List<BundleUnit>> {
}
