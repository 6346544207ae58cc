/*
 * Has one method: getStub returns the connected client's proxy as an untyped Object.
 */
package unnamed;

/**
 * A connected client; getStub gives the proxy of its remote service.
 */
public interface ClientHandle {
    Object getStub();
}
