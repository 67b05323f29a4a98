package com.dorbenia;

import android.content.Context;
import android.content.Intent;

/**
 * Constants for device registration with the server, plus the broadcast that carries messages to
 * the UI.
 */
public final class CommonUtilities {

    // give your server registration url here
    static final String SERVER_URL = UserInfo.COMMON_URL+"updateAndroidDeviceIDForGCMNotification.asmx/updateDeviceId";

    // Google project id
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "Sample";

    static final String DISPLAY_MESSAGE_ACTION =
            "android.notification.DISPLAY_MESSAGE";

    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers must register for DISPLAY_MESSAGE_ACTION and read the text from EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);

        context.sendBroadcast(intent);

    }

}
