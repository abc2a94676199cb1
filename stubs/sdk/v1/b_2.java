/* Stand-in for AdMob's reward item (the ads service is not rebuilt here). */
package v1;

public class b_2 {
    private final String mType;
    private final int mAmount;

    public b_2(String type, int amount) {
        mType = type;
        mAmount = amount;
    }

    public String getType() {
        return mType;
    }

    public int a() {
        return mAmount;
    }
}
