// Stand-in for the app's address decryption. It decodes nothing: decrypt() answers the feed's base
// address from the system property "jassdroid.feed", which points at the stub feed server on this
// machine (default http://127.0.0.1:8080/).
package videostatus.dpstatus.uttrayan.jassdroid;

public class CryptoHelper {
    public static final String FEED_PROPERTY = "jassdroid.feed";
    public static final String DEFAULT_FEED = "http://127.0.0.1:8080/";

    private CryptoHelper() {
    }

    public static CryptoHelper getInstance(String password, String salt, byte[] iv) {
        return new CryptoHelper();
    }

    public String decrypt(String encoded) {
        return System.getProperty(FEED_PROPERTY, DEFAULT_FEED);
    }
}
