/*
 * Declares no fields, so Gson parsing into it keeps nothing from the JSON body.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

public class LoginResponse {
}
