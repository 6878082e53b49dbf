/*
 * KSeF addresses. A system property named "ksef.url." plus the constant's name (set from the
 * settings file) points a constant at another address, such as a local stand-in.
 */
package unnamed;

public enum ApiEndpoints {
    HTTP_API_KSeF_Demo("https://api-demo.ksef.mf.gov.pl/v2"),
    HTTP_API_QR_KSeF_Demo("https://qr-demo.ksef.mf.gov.pl"),
    HTTP_API_KSeF_Production("https://api.ksef.mf.gov.pl/v2"),
    HTTP_API_QR_KSeF_Production("https://qr.ksef.mf.gov.pl");

    private final String url;

    ApiEndpoints(String url) {
        this.url = url;
    }

    public String getUrl() {
        return System.getProperty("ksef.url." + name(), url);
    }
}
