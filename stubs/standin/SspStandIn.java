package standin;

/**
 * Stand-in for the ssp ad network's SDK: see {@link StandInNetwork}.
 */
public final class SspStandIn extends StandInNetwork {

    public static final SspStandIn NETWORK = new SspStandIn();

    private SspStandIn() {
        super("ssp");
    }
}
