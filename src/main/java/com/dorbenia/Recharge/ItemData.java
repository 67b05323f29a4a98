/*
 * The fields are package-private and final, so SpinnerAdapter reads name and imageId directly.
 * imageId is a drawable resource id passed to setImageResource.
 */
package com.dorbenia.Recharge;

/**
 * One row of a recharge spinner: the name and image that SpinnerAdapter shows, and the operator
 * code that the recharge sends.
 */
public class ItemData {
    final String name;
    final String opcode;
    final int imageId;

    public ItemData(String name, String opcode, int imageId) {
        this.name = name;
        this.opcode = opcode;
        this.imageId = imageId;
    }

    public String getOpcode() {
        return opcode;
    }
}
