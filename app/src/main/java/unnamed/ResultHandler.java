package unnamed;

public final class ResultHandler implements TabResult.Callback2 {
	public final HandleConsumer callback;

	@Override // unnamed.TabResult.Callback2
	public final void accept(Object obj) {
		HistoryRow historyRow = (HistoryRow) obj;
		HistoryRowHandle handle = new HistoryRowHandle(historyRow);
		// The handle is attached to the row before the consumer sees it, so the consumer can reach
		// it through the row.
		historyRow.setHandle(handle);
		callback.accept(handle);
	}

	public ResultHandler(HandleConsumer consumer) {
		this.callback = consumer;
	}
}
