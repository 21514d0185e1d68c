/*
 * Makes this app's product supply an AuthorityACL as its attendee API, creating a new instance on
 * every getAttendeeApi call.
 */
package com.selbero.austincitylimits;

import android.content.Context;

import com.pritelor.core.model.Product;
import com.selbero.azimov.services.AttendeeApi;

public class ProductCustom extends Product {

    protected ProductCustom(Context context) {
        super(context);
    }

    @Override
    public AttendeeApi getAttendeeApi() {
        return new AuthorityACL();
    }
}
