package accountlogin;

/**
 * Why a social sign-in failed, as shown to the user.
 */
public class LoginErrorInfo {
    private final String message;

    public LoginErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
