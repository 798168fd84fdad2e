package com.kwad.sdk.api;

import standin.StandInNetwork;

/**
 * Stand-in for the ks ad SDK's loading: see {@link StandInNetwork}.
 */
public final class KsStandIn extends StandInNetwork {

    public static final KsStandIn NETWORK = new KsStandIn();

    private KsStandIn() {
        super("ks");
    }
}
