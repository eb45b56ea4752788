package es.zenravia.cocinacasera.settings;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import es.zenravia.cocinacasera.common.data.CocinaCaseraSharedPreferences;

/***
 * Esta clase maneja las notificaciones
 * push Notification extender to handle push notifications
 */
public class OneSignalNotificationExtenderPushHandler extends NotificationExtenderService {

    /***
     * Se ejecuta cuando se recibe una notificación de un nuevo post.
     * Si las notificaciones están desactivadas en Ajustes de la aplicación
     * se oculta la notificación
     * Handle incoming push notification
     * @return Return true if you treated this notification (hiding it), return false if you want the notification displayed (even if just partial)
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // Returning true marks the notification as handled, which hides it. It shows only while
        // push is enabled in the app's preferences, read again on every notification.
        return !new CocinaCaseraSharedPreferences().getPushEnabled();
    }
}
