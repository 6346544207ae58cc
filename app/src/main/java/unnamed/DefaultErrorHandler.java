package unnamed;

/** Receives the errors that RxJavaPlugins.reportError is given. The default one ignores them. */
public class DefaultErrorHandler {
    public void handle(Throwable error) {
    }
}
