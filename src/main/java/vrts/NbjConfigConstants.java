package vrts;

public interface NbjConfigConstants {
    // name of property to search for NBJAVA_CONF file path
    final static String NBJCONFIG_PROPERTY_NAME = "vrts.NBJAVA_CONF";

    // default file to search for if property is undefined 
    final static String DEFAULT_NBJCONFIG_FN = "nbj.conf";

    final static int MIN_NUMBER_OF_LOCAL_PORTS = 120;

    // default option values, as {option key, value} pairs
    final static String[][] defaultNbjOptionsArray_ = {
                {"BPJAVA_PORT", "13722"},
                {"VNETD_PORT", "13724"},
                {"NBJAVA_CONNECT_OPTION", "0"},
                {"NBJAVA_DIRECT_CONNECT", "0"},
                {"NBJAVA_CLIENT_PORT_WINDOW", "0 0"},
                {"INITIAL_MEMORY", "36M"},
                {"MAX_MEMORY", "512M"},
                {"MEM_USE_WARNING", "80"},
                {"INSTALL_PATH", "/usr/openv/java"},
                {"USE_BPDBJOBS", "0"},
                {"FORCE_IPADDR_LOOKUP", "1"},
                {"SERVER_HOST", ""},
                {"CLIENT_HOST", ""} };
}
