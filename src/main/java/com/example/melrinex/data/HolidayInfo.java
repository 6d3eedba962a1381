/*
 * Holds one holiday as an immutable value: its date, type, name and whether it was added manually.
 * equals and hashCode both cover all four fields, so holidays differing only in the manual flag
 * are unequal.
 */
package com.example.melrinex.data;

import java.time.LocalDate;
import java.util.Objects;

/**
 * A public holiday.
 */
public final class HolidayInfo {
    private final LocalDate date;
    private final HolidayType type;
    private final String name;
    private final boolean isManuallyAdded;
    
    public HolidayInfo(LocalDate date, HolidayType type, String name, boolean isManuallyAdded) {
        super();
        this.date = date;
        this.type = type;
        this.name = name;
        this.isManuallyAdded = isManuallyAdded;
    }
    
    public final LocalDate getDate() {
        return date;
    }
    
    public final HolidayType getType() {
        return type;
    }
    
    public final String getName() {
        return name;
    }
    
    public final boolean isManuallyAdded() {
        return isManuallyAdded;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HolidayInfo)) {
            return false;
        }
        HolidayInfo info = (HolidayInfo) other;
        // Objects.equals treats two null dates as equal instead of throwing.
        if (!Objects.equals(date, info.date)) {
            return false;
        }
        // Enum constants are singletons, so reference comparison is enough.
        if (type != info.type) {
            return false;
        }
        if (!Objects.equals(name, info.name)) {
            return false;
        }
        return isManuallyAdded == info.isManuallyAdded;
    }
    
    @Override
    public final int hashCode() {
        // Folds the fields in the fixed order date, type, name, flag, multiplying by 31 between
        // steps. The result is ((date·31 + type)·31 + name)·31 + flag, where Boolean.hashCode
        // gives 1231 for true and 1237 for false.
        int result = date.hashCode() * 31;
        result = (type.hashCode() + result) * 31;
        result = (name.hashCode() + result) * 31;
        return Boolean.hashCode(isManuallyAdded) + result;
    }
    
    @Override
    public final String toString() {
        return "HolidayInfo(date=" + date + ", type=" + type + ", name=" + name + ", isManuallyAdded=" + isManuallyAdded
                + ")";
    }
}
