// Stand-in for the Play app-update library's AppUpdateInfo.
package w4;

public final class a_2 {
    private final int availableVersionCode;
    private final int updateAvailability;

    public a_2(int availableVersionCode, int installedVersionCode) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = availableVersionCode > installedVersionCode ? 2 : 1;
    }

    /** The store's version code. */
    public int availableVersionCode() {
        return availableVersionCode;
    }

    /** 2 when the store has a newer version, else 1. */
    public int updateAvailability() {
        return updateAvailability;
    }
}
