package ahc.util;

/** A <code>Cloneable</code> whose <code>clone()</code> is public and is meant to return a full and complete
 copy of the object. */
public interface ReallyCloneable extends Cloneable {
    /** returns a full and complete copy of this object. */
    Object clone();

}
