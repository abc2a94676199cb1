/* Stand-in for Play Games' save (the sign-in service is not rebuilt here). */
package w2;

public class a_2 {
    private final String mName;
    private final Contents mContents;

    public a_2(String name, byte[] data) {
        mName = name;
        mContents = new Contents(data);
    }

    public String name() {
        return mName;
    }

    /** Its contents. */
    public Contents Q1() {
        return mContents;
    }

    public static class Contents {
        private byte[] mData;

        Contents(byte[] data) {
            mData = data.clone();
        }

        /** Reads them. */
        public byte[] H0() {
            if (o2.k_2.readFails) {
                throw new IllegalStateException("Contents unreadable");
            }
            return mData.clone();
        }

        /** Writes them. */
        public boolean o1(byte[] data) {
            mData = data.clone();
            return true;
        }
    }
}
