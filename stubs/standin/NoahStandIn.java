package standin;

/**
 * Stand-in for the noah ad network's SDK: see {@link StandInNetwork}.
 */
public final class NoahStandIn extends StandInNetwork {

    public static final NoahStandIn NETWORK = new NoahStandIn();

    private NoahStandIn() {
        super("noah");
    }
}
