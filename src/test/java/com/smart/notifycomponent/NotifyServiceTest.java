/*
 * Robolectric tests that run NotifyService end to end against a real BleService. Each test resets
 * the BLE stack, selects a watch project and binds BleService's binder into the shadow
 * application, so the notify service's bind request resolves to that binder. It also swaps the
 * session's protocol for a SentLog that records outgoing actions and arguments. Notifications are
 * then posted straight to the service's listener callback. The test checks either the recorded
 * commands or the broadcasts the application sent.
 */
package com.smart.notifycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.notify2.NotifyBitmask;
import ble.manager.BleStackReset;
import command.Command;
import device.SentLog;
import device.core.BluetoothState;
import device.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyServiceTest {

    /**
     * Concrete subclass that the tests build. Its getServiceClass returns this subclass, so
     * whatever the base class does with that class refers to the service under test.
     */
    public static class WatchNotifyService extends NotifyService {
        @Override
        protected Class<? extends NotifyService> getServiceClass() {
            return WatchNotifyService.class;
        }
    }

    /** A chat app's notification reaches the bound BLE service as the watch's notify command. */
    @Test
    public void postedChatNotificationIsSentToTheWatch() {
        Application app = RuntimeEnvironment.getApplication();
        BleStackReset.init(app);
        // Stores the watch model in the shared preferences store before any service is built.
        PrefsStore.getInstance().setProject("P600C");
        BleService bleService = Robolectric.buildService(BleService.class).create().get();
        IBinder binder = bleService.onBind(new Intent(app, BleService.class));
        BluetoothState link = ((BleService.BleBinder) binder).getSessionManager();
        SentLog protocol = new SentLog();
        // Replaces the session's protocol with a recorder. Its sent list holds each action and its
        // args list holds the matching argument arrays, so nothing reaches a radio.
        link.setProtocol(protocol);
        // Makes a bindService call for BleService return this binder, so the notify service
        // reaches the same session whose protocol was just replaced.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), binder);

        WatchNotifyService service = Robolectric.buildService(WatchNotifyService.class).create().get();
        // Drains the main looper so that work queued by create, such as the bind result delivered
        // through the shadow, runs before any notification is posted.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = new Notification.Builder(app, "chat").build();
        // Only the package name and id vary between posts here. com.whatsapp is expected to map to
        // the WHATAPP notify type.
        service.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null,
                0, 0, notification, Process.myUserHandle(), null, 0L));

        // A single posted notification must give exactly one command.
        assertEquals(1, protocol.sent.size());
        assertEquals(Action.REQUEST_ACTION_SET_NOTIFY, protocol.sent.get(0));
        // The first argument is the type's bit taken from NotifyBitmask, not the enum value
        // itself.
        assertEquals(NotifyBitmask.bitOf(NotifyType.WHATAPP), protocol.args.get(0)[0]);
    }

    /**
     * A chat message arrives while the phone rings; the watch then declines the call. The call
     * notification's decline is sent, not the chat's reply.
     */
    @Test
    public void watchDeclinesTheRingingCallNotTheLatestChat() {
        Application app = RuntimeEnvironment.getApplication();
        BleStackReset.init(app);
        PrefsStore.getInstance().setProject("P600C");
        BleService bleService = Robolectric.buildService(BleService.class).create().get();
        IBinder binder = bleService.onBind(new Intent(app, BleService.class));
        BluetoothState link = ((BleService.BleBinder) binder).getSessionManager();
        // The recorder only keeps commands off the radio. This test checks broadcasts, not
        // commands.
        link.setProtocol(new SentLog());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), binder);

        WatchNotifyService service = Robolectric.buildService(WatchNotifyService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both intents use request code 0 but carry different actions, so they are distinct
        // PendingIntents and each broadcast can be told apart by its action.
        PendingIntent decline = PendingIntent.getBroadcast(app, 0, new Intent("dialer.DECLINE"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("chat.REPLY"), PendingIntent.FLAG_IMMUTABLE);
        // CATEGORY_CALL marks this as the ringing call, and its only action is Decline.
        Notification call = new Notification.Builder(app, "calls").setCategory(Notification.CATEGORY_CALL)
                .addAction(new Notification.Action.Builder(null, "Decline", decline).build()).build();
        Notification chat = new Notification.Builder(app, "chat")
                .addAction(new Notification.Action.Builder(null, "Reply", reply).build()).build();
        // The call is posted first and the chat second, so the chat is the most recent
        // notification when the watch's hang-up frame arrives.
        service.onNotificationPosted(new StatusBarNotification("com.android.dialer", "com.android.dialer", 1, null,
                0, 0, call, Process.myUserHandle(), null, 0L));
        service.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 2, null,
                0, 0, chat, Process.myUserHandle(), null, 0L));

        // The watch's find-phone frame with byte 8 at 0: hang up.
        link.getDataHandler().dispatch(new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_FIND_PHONE)
                .data(new byte[9]).build());
        // Runs any main-looper work the dispatch queued, so the chosen PendingIntent has been sent
        // before the broadcasts are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> sent = new ArrayList<>();
        // Robolectric records each broadcast the application sent, and only their actions are
        // collected here.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        // The list is used as the message, so a failure shows every action that was sent.
        assertTrue(sent.toString(), sent.contains("dialer.DECLINE"));
        assertFalse(sent.toString(), sent.contains("chat.REPLY"));
    }
}
