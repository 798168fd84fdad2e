package com.qq.e.comm;

import standin.StandInNetwork;

/**
 * Stand-in for the gdt ad SDK's loading: see {@link StandInNetwork}.
 */
public final class GdtStandIn extends StandInNetwork {

    public static final GdtStandIn NETWORK = new GdtStandIn();

    private GdtStandIn() {
        super("gdt");
    }
}
