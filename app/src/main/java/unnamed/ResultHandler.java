/*
 * Callback that wraps each incoming CompletionObserver in a HistoryRowHandle, subscribes the
 * observer to that handle first, and then hands the handle to the consumer.
 */
package unnamed;

public final class ResultHandler implements TabResult.Callback2 {
	public final ResultConsumer callback;

	@Override // unnamed.TabResult.Callback2
	public final void accept(Object obj) {
		CompletionObserver historyRow = (CompletionObserver) obj;
		HistoryRowHandle handle = new HistoryRowHandle(historyRow);
		historyRow.onSubscribe(handle);
		callback.accept(handle);
	}

	public ResultHandler(ResultConsumer consumer) {
		this.callback = consumer;
	}
}
