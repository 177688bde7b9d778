/*
 * Sets the endpoint and the form keys pid and flag; execute's first two arguments give their
 * values in that order.
 */
package com.garnovo.zuxtrawish;

/**
 * Posts a product id and a flag and returns the stock count of that product.
 */
public class GetLeads extends PostTask {
    public GetLeads() {
        super("https://service.example/pbbd/getleads.php", "pid", "flag");
    }
}
