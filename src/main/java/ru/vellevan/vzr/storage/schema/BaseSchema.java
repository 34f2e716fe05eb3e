/*
 * Empty base type that the schema classes in this package extend.
 */
package ru.vellevan.vzr.storage.schema;

public class BaseSchema {
}
