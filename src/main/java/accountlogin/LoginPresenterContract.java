package accountlogin;

/**
 * Receives the outcome of a social sign-in from LoginEventBus.
 */
public interface LoginPresenterContract<T> {
    void onSuccess(T info);

    void onError(LoginErrorInfo error);
}
