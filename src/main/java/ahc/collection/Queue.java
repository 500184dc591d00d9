/*
 * Declares a cloneable, serializable value-only queue with the same no-wait, boolean-wait and
 * millisecond-limit forms of remove and peek as PriorityQueue, but without keys.
 */
package ahc.collection;

import ahc.exception.TimeoutException;
import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 * キュー。 <br/>
 * <br/>
 * value値は任意のオブジェクトになっている
 */
public interface Queue extends ReallyCloneable, Serializable {
	void add(Object value);

	Object remove();

	Object remove(boolean wait) throws InterruptedException;

	Object remove(int waitMills) throws InterruptedException, TimeoutException;

	Object peek();

	Object peek(boolean wait) throws InterruptedException;

	Object peek(int waitMills) throws InterruptedException, TimeoutException;

	int size();

	boolean isEmpty();

	void clear();

	boolean isThreadSafe();

	Queue cloneEmpty();
}
