/*
 * Stand-in for the Play services task (the service is not rebuilt here): a task is complete when
 * made, with a result or a failure, and each listener runs as it is added. A continuation runs
 * whether or not the task succeeded; reading a failed task's result throws.
 */
package k3;

public class j_2 {
    private final Object mResult;
    private final Exception mException;

    private j_2(Object result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static j_2 forResult(Object result) {
        return new j_2(result, null);
    }

    public static j_2 forException(Exception exception) {
        return new j_2(null, exception);
    }

    /** Succeeded. */
    public boolean p() {
        return mException == null;
    }

    /** The result. */
    public Object m() {
        if (mException != null) {
            throw new IllegalStateException(mException);
        }
        return mResult;
    }

    /** On completion. */
    public j_2 c(OnCompleteListener listener) {
        listener.a(this);
        return this;
    }

    /** On failure. */
    public j_2 e(OnFailureListener listener) {
        if (mException != null) {
            listener.a(mException);
        }
        return this;
    }

    /** On success. */
    public j_2 g(OnSuccessListener listener) {
        if (mException == null) {
            listener.a(mResult);
        }
        return this;
    }

    /** Continue with. */
    public j_2 i(Continuation continuation) {
        try {
            return forResult(continuation.a(this));
        } catch (Exception e) {
            return forException(e);
        }
    }

    public interface OnCompleteListener {
        void a(j_2 task);
    }

    public interface OnFailureListener {
        void a(Exception e);
    }

    public interface OnSuccessListener {
        void a(Object result);
    }

    public interface Continuation {
        Object a(j_2 task) throws Exception;
    }
}
