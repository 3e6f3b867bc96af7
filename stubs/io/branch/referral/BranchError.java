// Stand-in for the Branch deep-link SDK: the error its init callback receives.
package io.branch.referral;

public class BranchError {

    public static final int ERR_BRANCH_INIT_FAILED = -104;

    private final String message;
    private final int errorCode;

    public BranchError(String failMsg, int statusCode) {
        this.message = failMsg;
        this.errorCode = statusCode;
    }

    @Override
    public String toString() {
        return message + " (" + errorCode + ")";
    }
}
