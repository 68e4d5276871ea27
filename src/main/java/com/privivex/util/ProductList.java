package com.privivex.util;

/** The products that the demo can buy: items[i] is shown, ids[i] and goods[i] are sent for it. */
public class ProductList {
    public static final String[] items = {"60 diamonds (6.00)", "300 diamonds (30.00)", "Starter pack (1.00)"};
    public static final String[] ids = {"PRODUCT_60", "PRODUCT_300", "PRODUCT_STARTER"};
    public static final String[] goods = {"60 diamonds", "300 diamonds", "Starter pack"};
}
