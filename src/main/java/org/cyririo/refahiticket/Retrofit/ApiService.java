/*
 * Declares the back end's HTTP endpoints as Retrofit methods, for use with a Retrofit instance
 * built by ApiClient. Every path starts with "/", so Retrofit resolves it against the host root of
 * the base URL. Each method returns a Call that sends nothing until it is executed or enqueued.
 * The Gson converter decodes the body into the declared type, so a count endpoint must return a
 * bare JSON number and login a JSON string. A @Query argument passed as null is left out of the
 * URL, while int and long arguments are always sent.
 */
package org.cyririo.refahiticket.Retrofit;

import java.util.List;

import org.cyririo.refahiticket.Retrofit.classes.Requests.RefreshTokenRequest;
import org.cyririo.refahiticket.Retrofit.classes.Responses.AccessTokenResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.BaseResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.CheckTicketResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetAllOrganizationsResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetCashCollectionResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetConfirmedOrdersResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetOrderDetailsResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetPersonInfoWrapperResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetPreOrderDetailsResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetReservedOrdersResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetShopProductResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetUserInfoResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.RefreshTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    // Authentication endpoints
    @GET("/panel/api/Accountapi/Login")
    Call<String> login(@Query("mobile") String mobile);

    /**
     * Posts to the same path as login, but with a JSON body serialized by Gson, so the HTTP method
     * is what tells the two calls apart.
     */
    @POST("/panel/api/Accountapi/Login")
    Call<RefreshTokenResponse> refreshToken(@Body RefreshTokenRequest request);

    /**
     * The caller supplies the whole Authorization header text as this argument.
     */
    @POST("/panel/api/Accountapi/GetAccessToken")
    Call<AccessTokenResponse> accessToken(@Header("Authorization") String auth);

    // Protected endpoints
    @GET("/Panel/api/ShopApi/GetPersonByMobile")
    Call<GetPersonInfoWrapperResponse> getPersonInfo(@Query("mobile") String mobile);

    /**
     * Each of the four count endpoints takes no arguments and returns a single integer.
     */
    @GET("/Panel/api/ShopApi/GetShopProductNumber")
    Call<Integer> servicesNum();

    @GET("/Panel/api/ShopApi/GetShopReserveNumber")
    Call<Integer> reservedNum();

    @GET("/Panel/api/ShopApi/ShopTodayOrderNumber")
    Call<Integer> todayOrdersNum();

    @GET("/Panel/api/ShopApi/GetShopOrderNumber")
    Call<Integer> totalOrdersNum();

    @GET("/Panel/api/ShopApi/RequestPayShop")
    Call<BaseResponse> withdrawalRequest();

    @POST("/panel/api/Accountapi/GetUserInfo")
    Call<GetUserInfoResponse> getUserInfo();

    /**
     * The body is a JSON array, decoded straight into a list of the nested ProductInfo type.
     */
    @GET("/Panel/api/ShopApi/GetShopProduct")
    Call<List<GetShopProductResponse.ProductInfo>> getShopProducts();

    @POST("/Panel/api/ShopApi/GetAcceptCode")
    Call<BaseResponse> getAcceptCode(@Query("personId") String personId);

    @POST("/Panel/api/ShopApi/GetAcceptCodeWithSubPerson")
    Call<BaseResponse> getAcceptCodeWithSubPerson(@Query("subPersonId") String subPersonId);

    /**
     * Posts to CreateOrder. productPrice is a long, so prices beyond the int range fit. For
     * example, personId 5, productId 9, orderNumber 1 and a null subPersonId send only those three
     * values plus productPrice.
     */
    @POST("/Panel/api/ShopApi/CreateOrder")
    Call<GetOrderDetailsResponse> getOrderDetails(
            @Query("personId") int personId,
            @Query("productId") int productId,
            @Query("orderNumber") int orderNumber,
            @Query("productPrice") long productPrice,
            @Query("subPersonId") String subPersonId
    );

    /**
     * The filter arguments are int and long, so a zero is sent rather than omitted, and only
     * subPersonId can be left out.
     */
    @GET("/Panel/api/ShopApi/DetailsPreOrder")
    Call<GetPreOrderDetailsResponse> getPreOrderDetails(
            @Query("personId") int personId,
            @Query("sazmanGroupId") int sazmanGroupId,
            @Query("filterProductId") int filterProductId,
            @Query("filterNumber") int filterNumber,
            @Query("filterProductPrice") long filterProductPrice,
            @Query("subPersonId") String subPersonId
    );

    @POST("/Panel/api/ShopApi/PayOrder")
    Call<BaseResponse> payOrder(@Query("orderId") int orderId);

    @POST("/Panel/api/ShopApi/DeleteOrder")
    Call<BaseResponse> deleteOrder(@Query("orderId") long orderId);

    /**
     * getOrderInfo reads a ticket by its accept code, and submitOrder posts the same int code to
     * AcceptTicket.
     */
    @GET("/Panel/api/ShopApi/CheckTicket")
    Call<CheckTicketResponse> getOrderInfo(@Query("acceptCode") int acceptCode);

    @POST("/Panel/api/ShopApi/AcceptTicket")
    Call<BaseResponse> submitOrder(@Query("acceptCode") int acceptCode);

    @GET("/Panel/api/ShopApi/GetAllSazman")
    Call<List<GetAllOrganizationsResponse>> getAllOrganizations();

    /**
     * Paging uses page and pageSize. For example, page 2 with pageSize 20 appends
     * page=2&pageSize=20, and null date or filter strings are dropped from the query.
     */
    @GET("/Panel/api/ShopApi/OrderListFilterByData")
    Call<List<GetConfirmedOrdersResponse>> getConfirmedOrders(
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate,
            @Query("filterSazmanId") String filterSazmanId,
            @Query("sortDirection") String sortDirection,
            @Query("sortField") String sortField,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Takes the same parameters as getConfirmedOrders but calls the reserve list endpoint.
     */
    @GET("/Panel/api/ShopApi/ReserveListFilterByData")
    Call<List<GetReservedOrdersResponse>> getReservedOrders(
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate,
            @Query("filterSazmanId") String filterSazmanId,
            @Query("sortDirection") String sortDirection,
            @Query("sortField") String sortField,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Sent as POST with every filter in the query string and no body. filterPersonFamily and
     * filterOrderId are strings, so passing null for either drops it.
     */
    @POST("/Panel/api/ShopApi/TransactionNaghdiListFilterByData")
    Call<List<GetCashCollectionResponse>> getCashCollections(
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate,
            @Query("filterPersonFamily") String filterPersonFamily,
            @Query("filterOrderId") String filterOrderId,
            @Query("filterSazmanId") String filterSazmanId,
            @Query("sortDirection") String sortDirection,
            @Query("sortField") String sortField,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );
}
