/*
 * Holds an output byte buffer and the count of bytes written into it.
 */
package ru.vellevan.vzr.util;

abstract class Base64Coder {

    public byte[] output;
    public int outputLength;
}
