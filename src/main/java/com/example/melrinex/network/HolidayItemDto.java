/*
 * One holiday entry of the holiday API reply. Only dateName, locdate and isHoliday can be read,
 * while dateKind and seq take part only in equality, hashing and toString.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayItemDto {
    private String dateKind;
    private String dateName;
    /**
     * Boxed, so an absent date stays null rather than becoming 0.
     */
    private Long locdate;
    private String isHoliday;
    /**
     * Boxed as well, so a missing sequence number is null.
     */
    private Integer seq;

    public final String getDateName() {
        return this.dateName;
    }

    public final Long getLocdate() {
        return this.locdate;
    }

    public final String getIsHoliday() {
        return this.isHoliday;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HolidayItemDto)) {
            return false;
        }
        HolidayItemDto holidayItemDto = (HolidayItemDto) obj;
        // Compares all five fields, each with two nulls counting as equal.
        return Intrinsics.areEqual(this.dateKind, holidayItemDto.dateKind) && Intrinsics.areEqual(this.dateName, holidayItemDto.dateName) && Intrinsics.areEqual(this.isHoliday, holidayItemDto.isHoliday) && Intrinsics.areEqual(this.locdate, holidayItemDto.locdate) && Intrinsics.areEqual(this.seq, holidayItemDto.seq);
    }

    /**
     * Folds dateKind, dateName, isHoliday, locdate and seq in that order, each null adding 0, so
     * an item with every field null hashes to 0.
     */
    public final int hashCode() {
        String dateKind = this.dateKind;
        int hashCode = (dateKind == null ? 0 : dateKind.hashCode()) * 31;
        String dateName = this.dateName;
        int hashCode2 = (hashCode + (dateName == null ? 0 : dateName.hashCode())) * 31;
        String isHoliday = this.isHoliday;
        int hashCode3 = (hashCode2 + (isHoliday == null ? 0 : isHoliday.hashCode())) * 31;
        Long locdate = this.locdate;
        int hashCode4 = (hashCode3 + (locdate == null ? 0 : locdate.hashCode())) * 31;
        Integer seq = this.seq;
        return hashCode4 + (seq != null ? seq.hashCode() : 0);
    }

    public final String toString() {
        return "HolidayItemDto(dateKind=" + this.dateKind + ", dateName=" + this.dateName + ", isHoliday=" + this.isHoliday + ", locdate=" + this.locdate + ", seq=" + this.seq + ")";
    }
}
