/*
 * Empty class, so an instance carries no fields or data.
 */
package org.cyririo.refahiticket.Retrofit.classes.Requests;

public class ProductsListRequest {

}
