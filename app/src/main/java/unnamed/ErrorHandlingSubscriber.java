package unnamed;

public class ErrorHandlingSubscriber extends CoroutineBase<NoResult> {
    public ErrorHandlingSubscriber(JobContext jobContext, boolean z) {
        super(jobContext, z);
    }

    @Override
    public final boolean handleException(Throwable th) {
        ExceptionHandlers.handleUncaught(context, th);
        return true;
    }
}
