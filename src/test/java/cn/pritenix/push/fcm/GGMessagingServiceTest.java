/*
 * Drives GGMessagingService through handleIntent, using the intent actions Firebase uses for a
 * refreshed token and for an incoming message. One test checks that the new token is stored on the
 * signed-in account on the server. The other checks that a message's title and body extras come
 * out as a posted notification. The StandIn rule supplies the server, the accounts and the app
 * launch that each test sets up before delivery.
 */
package cn.pritenix.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.StandIn;

/** Firebase messages, delivered to the manifest's messaging service as FCM delivers them. */
@RunWith(RobolectricTestRunner.class)
public class GGMessagingServiceTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /** A new registration token reaches the signed-in account on the server. */
    @Test
    public void newTokenReachesTheServer() throws Exception {
        // Signing up and then in gives the service a current account to attach the token to.
        standIn.signUp("push@example.org", "pw123456");
        standIn.signIn("push@example.org", "pw123456");

        // The NEW_TOKEN action with the value in the "token" extra is what the service reads as a
        // refreshed token.
        Robolectric.buildService(GGMessagingService.class).create().get()
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        // idle() lets pending work run before the server's copy of the account is read.
        standIn.idle();

        assertTrue(standIn.server().holds("push@example.org").getJSONArray("push_tokens").contains("token-2"));
    }

    /** A data message shows its title and body as a notification. */
    @Test
    public void dataMessageShowsANotification() throws Exception {
        // This test signs no one in; only the launched app is needed to show a notification.
        standIn.launch();

        Robolectric.buildService(GGMessagingService.class).create().get()
                .handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                        .putExtra("title", "Weight").putExtra("body", "A new weighing arrived"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted has to carry the message's title and body.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Weight", shadowOf(shown).getContentTitle());
        assertEquals("A new weighing arrived", shadowOf(shown).getContentText());
    }
}
