/*
 * Holds a role name with an id. In the activation test, the third role sends userTypeID 3 to
 * getUpline and Role RETAILER with the activation.
 */
package com.dorbenia.Recharge;

/**
 * A role of the activation screen. toString gives the name, which the spinner shows and the
 * activation sends as Role; the id asks for the uplines of that role.
 */
public class Upline {
    private final String name;
    private final String id;

    public Upline(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
