package standin;

/**
 * Stand-in for the vv ad network's SDK: see {@link StandInNetwork}.
 */
public final class VvStandIn extends StandInNetwork {

    public static final VvStandIn NETWORK = new VvStandIn();

    private VvStandIn() {
        super("vv");
    }
}
