/*
 * Empty subclass of BaseSchema that several schema classes extend.
 */
package ru.vellevan.vzr.storage.schema;

public class VersionedSchema extends BaseSchema {
}
