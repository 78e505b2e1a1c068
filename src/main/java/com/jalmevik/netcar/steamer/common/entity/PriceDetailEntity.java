/*
 * One price line of a fare: a price in fen kept as a string, a ticket count and a ticket type.
 * Unlike its neighbours it is not Serializable.
 */
package com.jalmevik.netcar.steamer.common.entity;

/**
 * 价格明细：票价（分）、张数、票种
 */
public class PriceDetailEntity {

    /**
     * A string amount, so callers must parse it before doing any arithmetic.
     */
    private String price;
    private int count;
    private String type;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
