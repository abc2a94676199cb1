/* Stand-in for AdMob's load error (the ads service is not rebuilt here). */
package e1;

public class k_2 extends a_2 {
    public k_2(int code, String message) {
        super(code, message);
    }
}
