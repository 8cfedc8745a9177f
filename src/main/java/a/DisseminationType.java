package a;

/**
 * How a V2X message is disseminated.
 */
public enum DisseminationType {

    /**
     * The only constant this enum defines.
     */
    TOPO_SCOPED_BROADCAST
}
