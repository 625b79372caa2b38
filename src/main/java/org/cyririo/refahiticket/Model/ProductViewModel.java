/*
 * Holds a product id and name, a boolean DarsadOrPrice flag and a long ProductPrice, all passed to
 * the constructor in that order and stored unchanged.
 */
package org.cyririo.refahiticket.Model;

public class ProductViewModel {
    public int productId;
    public String productName;
    public boolean DarsadOrPrice;
    public long ProductPrice;

    public ProductViewModel(int productId, String productName, boolean DarsadOrPrice, long ProductPrice){
        this.productId = productId;
        this.productName = productName;
        this.DarsadOrPrice = DarsadOrPrice;
        this.ProductPrice = ProductPrice;
    }
}
