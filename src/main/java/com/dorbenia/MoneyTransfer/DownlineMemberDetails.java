package com.dorbenia.MoneyTransfer;

import java.util.List;

/**
 * toString returns the name, so an ArrayAdapter displays the name.
 */
public  class DownlineMemberDetails {

    public String id;
    public String name;

    public DownlineMemberDetails(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only this setter trims. The constructor stores the name as given.
     */
    public void setName(String name) {
        this.name = name.trim();
    }

    /**
     * The member whose name, trimmed, is name (the last one when names repeat), or null when none
     * is. The transfer screens look up the member their field shows with it.
     */
    public static DownlineMemberDetails named(List<DownlineMemberDetails> members, String name) {
        DownlineMemberDetails found = null;
        for (DownlineMemberDetails member : members) {
            if (member.getName().trim().equals(name)) {
                found = member;
            }
        }
        return found;
    }

    @Override
    public String toString(){
        return name;
    }
}
