// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.a is its AdError, an error code and message.
package h.f.b.c.b;

public class a {
    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Code: " + code + " Message: " + message;
    }
}
