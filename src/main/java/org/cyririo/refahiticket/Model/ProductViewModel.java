package org.cyririo.refahiticket.Model;

public class ProductViewModel {
    public int productId;
    public String productName;
    public boolean DarcadOrPrice;
    public long ProductPrice;

    /**
     * The parameter DarsadOrPrice is stored in the field DarcadOrPrice. Code must use the field's
     * spelling.
     */
    public ProductViewModel(int productId, String productName, boolean DarsadOrPrice, long ProductPrice){
        this.productId = productId;
        this.productName = productName;
        this.DarcadOrPrice = DarsadOrPrice;
        this.ProductPrice = ProductPrice;
    }
}
