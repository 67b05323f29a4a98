package com.dorbenia.MoneyTransfer;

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

    @Override
    public String toString(){
        return name;
    }
}
