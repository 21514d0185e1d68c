package com.selbero.azimov.services;

import android.support.annotation.NonNull;

import com.selbero.azimov.message.EbApiEndpoint;

/**
 * A call of one of the event API's endpoints (as the logged-in user, as every request to the API
 * root is). The endpoint's URL, postfix included, is taken when the call is built, so the endpoint
 * can be given another postfix for the next call at once.
 */
public class EbApiRequest extends ApiRequest {

    private EbApiRequest(@NonNull EbApiEndpoint endpoint) {
        // The URL is read here, so later postfix changes to the endpoint do not affect this
        // request.
        super(endpoint.getUrl());
    }

    @NonNull
    public static EbApiRequest with(@NonNull EbApiEndpoint endpoint) {
        return new EbApiRequest(endpoint);
    }
}
