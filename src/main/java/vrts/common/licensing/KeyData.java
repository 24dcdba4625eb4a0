package vrts.common.licensing;

class KeyData {
    /*
        class contains license key information.
    */
    String date_added;
    String key;
    String product;
    String count;
    String server;
    String[][] feature;
    String valid;
    String expiration;
}
