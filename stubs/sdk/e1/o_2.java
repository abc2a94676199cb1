/* Stand-in for AdMob's reward listener (the ads service is not rebuilt here). */
package e1;

public interface o_2 {
    void a(v1.b_2 rewardItem);
}
