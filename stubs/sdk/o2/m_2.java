/* Stand-in for Play Games' player (the sign-in service is not rebuilt here). */
package o2;

public class m_2 {
    private final String mPlayerId;
    private final String mDisplayName;

    public m_2(String playerId, String displayName) {
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    /** Has the player's information. */
    public boolean B0() {
        return true;
    }

    /** Player id. */
    public String J1() {
        return mPlayerId;
    }

    /** Display name. */
    public String t() {
        return mDisplayName;
    }
}
