package cn.pritenix.uinew.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import app.util.StoragePaths;
import cn.pritenix.app.R;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.home.view.WorkoutBimHomeBoxView;

/** A signed-in account whose devices were paired on another phone, and the screens' texts and taps. */
final class DataScreens {
    private DataScreens() { }

    /** Signs in, fills in the profile, adds a device of each "kind/type name/market type/MAC[/colour]" as its pairing does, opens the app again. */
    static Activity homeWith(StandIn standIn, String... devices) throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        standIn.signIn("ann@example.org", "pw123456");
        // The profile that the registering phone filled in.
        StandIn.ask(cb -> UserRequest.updateAppUserInfoIntroNew(AccountPrefs.getAccountId(), "", "Ann", "female", "1990-01-01",
                "165", "60", cb));
        for (String device : devices) {
            String[] part = device.split("/");
            DeviceModel model = new DeviceModel();
            model.setType_name(part[1]);
            model.setMarket_type(part[2]);
            model.setTag_name(part[1]);
            model.setMac(part[3]);
            model.setSn(part[3]);
            model.setColor(part.length > 4 ? part[4] : null);
            if (part[0].equals("scale")) {
                StandIn.ask(cb -> DeviceRequest.addDeviceOfScale(AccountPrefs.getAccountId(), model, cb));
            } else if (part[0].equals("watch")) {
                StandIn.ask(cb -> DeviceRequest.addDeviceOfWatch(AccountPrefs.getAccountId(), model, cb));
            } else if (part[0].equals("bottle")) {
                StandIn.ask(cb -> DeviceRequest.addDeviceOfBottle(AccountPrefs.getAccountId(), model, cb));
            } else if (part[0].equals("intimate")) {
                StandIn.ask(cb -> DeviceRequest.addDeviceOfIntimate(AccountPrefs.getAccountId(), model, cb));
            } else {
                StandIn.ask(cb -> DeviceRequest.addDeviceOfBpm(AccountPrefs.getAccountId(), part[2], part[1], part[3], cb));
            }
        }
        standIn.idle();
        return standIn.launch();
    }

    /** The texts the screen shows where a user can see them, one a line. */
    static String shown(View view) {
        StringBuilder text = new StringBuilder();
        if (StandIn.seen(view) && view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The views a user can see whose text starts with this text, in screen order. */
    static List<View> withText(View view, String text, List<View> found) {
        if (StandIn.seen(view) && view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    /** The first view of the type inside the view. */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that shows this text. */
    static View row(View root, String text) {
        View view = withText(root, text, new ArrayList<>()).get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The CSV file the app writes to share (on a background thread), read once the screen has handed it on. */
    static String exportedCsv(StandIn standIn, Activity screen) throws Exception {
        standIn.await(() -> Shadows.shadowOf(screen).getNextStartedActivity() != null);
        File[] files = new File(StoragePaths.getShareDir()).listFiles((dir, name) -> name.endsWith(".csv"));
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    /** Taps the first shown view whose text starts with this text, or the nearest clickable view holding it. */
    static void tap(StandIn standIn, View root, String text) throws InterruptedException {
        View view = withText(root, text, new ArrayList<>()).get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        standIn.idle();
    }

    /** Opens the home workout card's menu and taps its item with this text. */
    static void tapWorkoutMenu(StandIn standIn, Activity home, String item) throws InterruptedException {
        first(home.getWindow().getDecorView(), WorkoutBimHomeBoxView.class).findViewById(R.id.vg_card).performClick();
        standIn.idle();
        Dialog menu = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            menu = shown instanceof BottomMenuBox ? shown : menu;
        }
        tap(standIn, menu.getWindow().getDecorView(), item);
    }
}
