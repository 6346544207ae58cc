/*
 * printStackTrace writes to standard error; subclasses override handle to send errors elsewhere.
 */
package unnamed;

/**
 * Receives the errors that RxJavaPlugins.reportError is given: those no subscriber could take. The
 * default one prints them.
 */
public class DefaultErrorHandler {
    public void handle(Throwable error) {
        error.printStackTrace();
    }
}
