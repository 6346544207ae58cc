/*
 * Transfer states, with a lookup from an ordinal back to its constant.
 */
package unnamed;

public enum TransferStatus {

	START, COMPLETE, FAILED, IN_PROGRESS, UNKNOWN, IN_PROGRESS_TO_CLOUD_STORAGE;

	/**
	 * Searches values() in order, so 2 gives FAILED, and any number outside 0 to 5 throws
	 * IllegalArgumentException.
	 */
	public static TransferStatus fromOrdinal(int n) {
		for (TransferStatus transferStatus : TransferStatus.values()) {
			if (transferStatus.ordinal() == n) {
				return transferStatus;
			}
		}
		throw new IllegalArgumentException(EnumUtils.concat("Invalid ordinal - ", n));
	}

}
