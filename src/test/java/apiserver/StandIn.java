package apiserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import androidx.core.content.FileProvider;

import org.gaul.s3proxy.S3Proxy;
import org.gaul.s3proxy.auth.AuthenticationType;
import org.gaul.s3proxy.nio2blob.TransientNio2BlobStore;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.http.HandConfig;
import app.http.HttpCallback;
import app.http.HttpClientHolder;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.util.TaskRunner;
import app.util.TokenManager;
import cn.pritenix.ShadowHealthConnectHost;
import cn.pritenix.app.R;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.UserParse;
import cn.pritenix.request.response.LoginResponse;

/**
 * The app's start against the API stand-in, shared by the tests that run from the start. The stand-in listens
 * on loopback behind {@link ReleaseProxy}, which the JVM's https proxy settings point the release host at, so
 * HandConfig.baseUrl stays the release URL. Account state is cleared before and after each test.
 */
public class StandIn extends ExternalResource {

    private static final String PASSWORD = "standin";

    private ApiServer server;
    private ReleaseProxy proxy;
    /** Where uploads go: S3 (s3proxy with its in-memory store, holding the bucket get_aws_info names) and Cognito. */
    private S3Proxy s3;
    private CognitoIdentity cognito;
    private Consumer<Activity> onScreen = activity -> { };
    /** The screens opened, closed after the test as the phone closes the app (their listeners and timers end). */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        signOut();
        server = new ApiServer().start();
        File keyStore = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(),
                "release-host.p12");
        proxy = new ReleaseProxy(server, URI.create(HandConfig.baseUrl).getHost(), keyStore.getPath(), PASSWORD)
                .start();
        TransientNio2BlobStore bucket = new TransientNio2BlobStore();
        bucket.createContainer("app-uploads");
        s3 = S3Proxy.builder().blobStore(bucket).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.NONE, null, null).virtualHost("s3.amazonaws.com")
                .ignoreUnknownHeaders(true).build();
        s3.start();
        cognito = new CognitoIdentity().start();
        // the hosts the AWS SDK calls for that bucket and its region (us-east-1) and for AwsS3Manager's credentials
        proxy.route("app-uploads.s3.amazonaws.com", s3.getPort())
                .route("cognito-identity.us-east-1.amazonaws.com", cognito.port());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.port()));
        installProviders();
        ShadowHealthConnectHost.install(); // the phone has Health Connect, holding no records yet
    }

    @Override
    protected void after() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
        try {
            drainTasks();
            idle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        signOut();
        ShadowHealthConnectHost.uninstall();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpClientHolder.getInstance().getClient().connectionPool().evictAll();
        proxy.stop();
        server.stop();
        cognito.stop();
        try {
            s3.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's background pool (five threads) finish this test's tasks, so that none reaches the next test's server. */
    private static void drainTasks() throws InterruptedException {
        CountDownLatch all = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            TaskRunner.runTask(() -> {
                all.countDown();
                try {
                    all.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        all.await(10, TimeUnit.SECONDS);
    }

    private static void signOut() {
        AccountPrefs.clearAccountInfo();
        DevicePrefs.clearAll();
        TokenManager.getInstance().saveToken("");
    }

    /** The manifest's content providers, which a phone creates when the app's process starts. */
    private static void installProviders() throws Exception {
        // androidx's FileProvider keeps the first test's app folders in a static cache, which Robolectric keeps
        // across tests; each test is a fresh start of the app, so its cache starts empty.
        Field pathCache = FileProvider.class.getDeclaredField("sCache");
        pathCache.setAccessible(true);
        ((Map<?, ?>) pathCache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /** Called with each screen that the set-up opens, once it has settled. */
    public void onScreen(Consumer<Activity> listener) {
        onScreen = listener;
    }

    public ApiServer server() {
        return server;
    }

    /** An account made on the stand-in through the app's own request, as another phone registers it. */
    public void signUp(String email, String password) throws Exception {
        signUp(email, password, null);
    }

    /** The same, and the account's own user named as the new-account screens name it (update_app_user_info). */
    public void signUp(String email, String password, String name) throws Exception {
        LoginResponse account = AccountParse.parseLoginResponse(
                ask(callback -> AccountRequest.registerByEmail(email, password, "google_play", "DE", callback)));
        if (name != null) {
            AccountPrefs.setAccountId(account.getAccount_id());
            TokenManager.getInstance().saveToken(account.getToken());
            String userId = UserParse.parseUserInfoResponse(
                    ask(callback -> UserRequest.getAppUserInfo(account.getAccount_id(), callback))).get(0).getUser_id();
            UserInfoModel user = new UserInfoModel();
            user.setName(name);
            ask(callback -> UserRequest.updateAppUserInfo(account.getAccount_id(), userId, user, callback));
            signOut();
        }
    }

    /** Sends one of the app's own requests, as another phone would, and returns the stand-in's successful reply. */
    public static String ask(Consumer<HttpCallback> request) throws InterruptedException {
        String[] reply = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        request.accept(new HttpCallback() {
            @Override public void onStart() { }
            @Override public void onSuccess(String response) { reply[0] = response; done.countDown(); }
            @Override public void onFailure(int code, String response) { }
            @Override public void onNetError() { }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the stand-in did not answer");
        }
        return reply[0];
    }

    /** Shown and above 0 px in both directions, as a user can see it. */
    public static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The view inside the root that shows exactly this text where a user can see it (shown, above 0 px each way). */
    public static View find(View root, String text) {
        return firstSeen(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The view inside the root with this id where a user can see it (a screen also holds its hidden tabs' views). */
    public static View shown(View root, int id) {
        return firstSeen(root, view -> view.getId() == id);
    }

    /** The first view inside the root, in layout order, that matches and that a user can see. */
    private static View firstSeen(View root, Predicate<View> matches) {
        if (matches.test(root) && seen(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstSeen(((ViewGroup) root).getChildAt(i), matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view inside the root that shows exactly this text, or the nearest clickable view holding it. */
    public void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Signs in through the app's own screens, from the launcher to home, which it returns. */
    public Activity signIn(String email, String password) throws Exception {
        Activity guide = launch();
        click(guide, R.id.continueTV);
        Activity account = nextActivity(guide);
        type(account, R.id.et_account, email);
        CheckBox agree = account.findViewById(R.id.cb_tcpp);
        if (agree.isShown() && !agree.isChecked()) {
            click(account, R.id.cb_tcpp);
        }
        click(account, cn.pritenix.life.R.id.btn_right);
        Activity passwordScreen = nextActivity(account);
        type(passwordScreen, R.id.et_password, password);
        click(passwordScreen, cn.pritenix.life.R.id.btn_right);
        return nextActivity(passwordScreen);
    }

    /** Opens the launcher as a phone does, waits out the splash, and returns the screen it leads to. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return nextActivity(splash);
    }

    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Activity activity = controller.get();
        idle();
        onScreen.accept(activity);
        return activity;
    }

    /** The activity that the app started next (waiting up to 10 s for the app's own threads), set up; or null. */
    public Activity nextActivity(Activity from) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return open(next);
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Clicks a view of the screen and lets the app handle what follows. */
    public void click(Activity activity, int viewId) throws InterruptedException {
        activity.findViewById(viewId).performClick();
        idle();
    }

    public void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    /** Runs the main looper until the app's requests through the stand-in have come back and been handled. */
    public void idle() throws InterruptedException {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!proxy.quietFor(300) || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Idles until the condition holds, at most five seconds: for what the app's background threads bring to the screen. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean() && i < 50; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    public void idleFor(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        idle();
    }
}
