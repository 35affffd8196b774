package backend;

/** A refusal: the server answers {"code":code,"msg":msg}. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A plain refusal with code 400. */
    public ApiError(String msg) {
        this(400, msg);
    }
}
