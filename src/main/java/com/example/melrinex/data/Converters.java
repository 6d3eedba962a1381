/*
 * Declares a final class that has no fields, constructors or methods of its own.
 */
package com.example.melrinex.data;

public final class Converters {
}
