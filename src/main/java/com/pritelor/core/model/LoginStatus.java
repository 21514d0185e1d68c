package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.theme.Theme;
import com.pritelor.core.util.Notifier;

/**
 * Status of log in.
 */
public final class LoginStatus {
  /**
   * One shared notifier for the whole process. Listeners stay registered until they unregister.
   */
  private final static Notifier<IListener> sNotifier = new Notifier<>();

  /**
   * Listener.
   */
  public interface IListener {
    /**
     * The listener has been notified that we have logged in or out.
     *
     * @param status New login status.
     */
    void loginStatusChanged(LoginStatus status);
  }

  /**
   * Types of login state.
   */
  public enum Type {
    /**
     * The user is logged out.
     */
    LOGGED_OUT,

    /**
     * The user is logged in.
     */
    LOGGED_IN
  }

  /**
   * The type of login status.
   */
  private final Type mType;

  /**
   * True when we're about to notify and user is changed.
   */
  private final boolean mIsUserChanged;

  /**
   * CTOR.
   *
   * @param type   Log in status type.
   * @param userChanged True when user has changed.
   */
  public LoginStatus(@NonNull Type type, boolean userChanged) {
    mType = type;
    mIsUserChanged = userChanged;
  }

  /**
   * String representation of a login status.
   */
  @Override
  public String toString() {
    return getClass().getSimpleName() + " " + getType() + " " + (mIsUserChanged ? "user changed" : "user same");
  }

  /**
   * The login status type.
   *
   * @return Log in status type.
   */
  @NonNull
  public Type getType() {
    return mType;
  }

  /**
   * True if the user has changed.
   *
   * @return True when user has changed.
   */
  public boolean isUserChanged() {
    return mIsUserChanged;
  }

  /**
   * Register for login status change notifications.
   */
  public static void registerNotify(@NonNull IListener listener) {
    sNotifier.registerNotify(listener);
  }

  /**
   * Unregister for login status change notifications.
   */
  public static void unregisterNotify(@NonNull IListener listener) {
    sNotifier.unregisterNotify(listener);
  }

  /**
   * Utility to notify everyone that the login status changed.
   */
  private static void notify(@NonNull final LoginStatus loginStatus) {
    // Every listener receives the same immutable LoginStatus instance.
    sNotifier.notify(new Notifier.NotificationRunnable() {
      @Override
      public void run(@NonNull Object listener) {
        ((IListener) listener).loginStatusChanged(loginStatus);
      }
    });
  }

  /**
   * Utility to notify everyone that the login status changed but user stayed the same
   */
  public static void notify(@NonNull Type type) {
    notify(new LoginStatus(type, false));
  }

  /**
   * Utility to notify everyone that the login status changed.
   */
  public static void notify(@NonNull Type type, boolean changedUser) {
    notify(new LoginStatus(type, changedUser));
  }

  /**
   * See if they're currently logged in.
   *
   * @return True when logged in.
   */
  public static boolean isCurrentlyLoggedIn() {
    // Assume log in action.
    return new AuthAction(AuthAction.Type.ACTION_LOG_IN, null).isLoggedIn();
  }

  /**
   * Call this if you guarantee they are logged in.
   *
   * @return Logged in username or null if not logged in or no username.
   */
  @Nullable
  public static String loggedInUserName() {
    // Assume log in action.
    return new AuthAction(AuthAction.Type.ACTION_LOG_IN, null).getCredentials().getUserName();
  }

  /**
   * Will logging out close the app?
   *
   * @return True if it will close the app.
   */
  public static boolean logoutCloses() {
    // Logging out closes the app when login is shown at startup, or in multi-db mode when config
    // says logout returns to the pid picker.
    return Theme.flag("app_login_show_on_startup") ||
        (ConfigReader.isMultiDb() && KV.CONFIG_logout_pops_to_pid_picker());
  }

}
