/*
 * Empty class with no fields, so an instance carries no data.
 */
package org.cyririo.refahiticket.Retrofit.classes.Requests;

public class GetUserInfoRequest {
}
