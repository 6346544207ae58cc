/*
 * Abstract subclass of ByteSequence that declares no members of its own.
 */
package unnamed;

public abstract class AbstractTaskHandler extends ByteSequence {

}
