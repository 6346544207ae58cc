/*
 * Abstract generic queue built on AbstractQueue that declares no members of its own.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class BaseQueue<E> extends AbstractQueue<E> {

}
