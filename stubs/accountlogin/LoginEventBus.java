// Stand-in for the Google sign-in hub: no sign-in service here, so it reports itself unavailable and delivers nothing.
package accountlogin;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class LoginEventBus {
    private static final LoginEventBus INSTANCE = new LoginEventBus();
    private final List<LoginPresenterContract<LoginAccountInfo>> receivers = new ArrayList<>();

    public static LoginEventBus getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return false;
    }

    public void onActivityResult(int requestCode, Intent data) {
    }

    public void unregister(LoginPresenterContract<LoginAccountInfo> receiver) {
        receivers.remove(receiver);
    }

    public void clear() {
        receivers.clear();
    }
}
