/*
 * Gives the two record-type strings CHECK_IN and CHECK_OUT as constants, plus a singleton
 * instance.
 */
package com.example.melrinex.data;

public final class RecordType {
    public static final String CHECK_IN = "CHECK_IN";
    public static final String CHECK_OUT = "CHECK_OUT";
    public static final RecordType INSTANCE = new RecordType();
}
