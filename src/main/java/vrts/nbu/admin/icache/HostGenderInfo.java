package vrts.nbu.admin.icache;

/**
 * What a host says of itself: its NetBackup release.
 */
public class HostGenderInfo {

    private int releaseNumber_;

    public HostGenderInfo(int releaseNumber) {
	releaseNumber_ = releaseNumber;
    }

    /**
     * The NetBackup release as a number (451000 for 4.5 FP3).
     */
    public int getReleaseNumber() {
	return releaseNumber_;
    }
}
