package com.selbero.azimov.otto;

/**
 * Asks the screen to open or toggle its drawer on the given side.
 */
public class DrawerOpenRequest {

    public enum RequestType {
        toggle, open
    }

    /**
     * Any gravity value is accepted; nothing here checks that a drawer exists on that side.
     */
    private final int mGravity;
    private final RequestType mRequestType;

    /**
     * @param gravity the drawer's side, a {@link android.view.Gravity} constant
     */
    public DrawerOpenRequest(int gravity, RequestType requestType) {
        mGravity = gravity;
        mRequestType = requestType;
    }

    public int getGravity() {
        return mGravity;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }
}
