/*
 * HTTP statuses that KSeF answers with.
 */
package unnamed;

public enum HttpStatusCode {
    rscPcKSeF_HTTP_OK(200),
    rscPcKSeF_HTTP_CREATED(201),
    rscPcKSeF_HTTP_ACCEPTED(202),
    rscPcKSeF_HTTP_NO_CONTENT(204);

    /**
     * The numeric HTTP status, e.g. rscPcKSeF_HTTP_ACCEPTED gives 202; all four constants are 2xx
     * success codes.
     */
    private final int code;

    HttpStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
