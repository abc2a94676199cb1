/* Stand-in for AdMob's ad error (the ads service is not rebuilt here). */
package e1;

public class a_2 {
    private final int mCode;
    private final String mMessage;

    public a_2(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "Code: " + mCode + " Message: " + mMessage;
    }
}
