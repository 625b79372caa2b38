/*
 * Clears the stored tokens, then opens LoginActivity as the only activity in a new task.
 */
package org.cyririo.refahiticket.Retrofit;

import android.content.Context;
import android.content.Intent;

import org.cyririo.refahiticket.Activiy.LoginActivity;

public class SessionManager {
    public static void logout(Context context) {
        TokenManager tokenManager = TokenManager.getInstance(context);
        tokenManager.clear();

        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK removes the
        // screens already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
