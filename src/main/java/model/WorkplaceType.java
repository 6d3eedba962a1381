package model;

/**
 * Workplace type of the worker profile, stored by name. Ordinals 0 to 2 map to the three radio
 * buttons; UNSET means no type chosen yet.
 */
public enum WorkplaceType {
    GENERAL,
    UNDER_FIVE,
    AGRICULTURE,
    UNSET
}
