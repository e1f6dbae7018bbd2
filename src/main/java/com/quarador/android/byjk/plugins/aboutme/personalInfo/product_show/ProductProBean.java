/*
 * A plain data holder for one product, with three string fields set through setters and null until
 * set.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

/**
 * 个人信息--产品方案:一条产品(编号、名称、方案说明)。
 */
public class ProductProBean {
    private String productId;
    private String productName;
    private String productdesc;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    @Override
    public String toString() {
        // Leaves out productdesc, so the description text never appears in the printed form.
        return "ProductProBean{productId=" + productId + ", productName=" + productName + "}";
    }
}
