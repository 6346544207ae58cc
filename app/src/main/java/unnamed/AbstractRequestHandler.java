/*
 * Abstract handler contract: decide from request parameters whether to handle a request, build a
 * response for a content type, and process a client request.
 */
package unnamed;

public abstract class AbstractRequestHandler {

    public abstract boolean accepts(RequestParams requestParms);

    public abstract HandlerResponse constructResponse(Object acceptableContentType);

    public abstract void handleClientRequest(Object requestParms);
}
