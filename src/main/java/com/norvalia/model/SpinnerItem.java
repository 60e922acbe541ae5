/*
 * Wraps one description string, set once and read through its getter.
 */
package com.norvalia.model;

public class SpinnerItem {
    private final String description;

    public SpinnerItem(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }
}
