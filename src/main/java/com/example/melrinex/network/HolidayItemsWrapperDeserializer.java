package com.example.melrinex.network;

/**
 * Declares no members, so it adds no behaviour of its own.
 */
public final class HolidayItemsWrapperDeserializer {
}
