/*
 * Declares a cloneable, serializable queue whose entries are added as a key and a value, with
 * remove and peek offered in three forms: no wait, a boolean wait flag, or an int millisecond
 * limit. Each form also has a variant that takes a search key, and size, isEmpty and clear have
 * key-taking variants too.
 */
package ahc.collection;

import ahc.exception.TimeoutException;
import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 * 順序を持ったキュー。 <br/>
 * <br/>
 * value値は任意のオブジェクトになっている
 */
public interface PriorityQueue extends ReallyCloneable, Serializable {
	/**
	 * プライオリティキューにキーと値を入れる。
	 * 
	 * @param key
	 *            キー
	 * @param value
	 *            着目オブジェクト
	 */
	boolean add(Object key, Object value);

	Object remove();

	/**
	 * Only the waiting forms declare InterruptedException; the int-limit forms add
	 * TimeoutException for a limit that runs out.
	 */
	Object remove(boolean wait) throws InterruptedException;

	Object remove(int waitMills) throws InterruptedException, TimeoutException;

	/* 検索キーおよびタイミングを指定しての取り出し */

	Object remove(Object key);

	Object remove(Object key, boolean wait) throws InterruptedException;

	Object remove(Object key, int waitMills) throws InterruptedException, TimeoutException;

	/* peek */

	Object peek();

	Object peek(boolean wait) throws InterruptedException;

	Object peek(int waitMills) throws InterruptedException, TimeoutException;

	/* 検索キーを指定してのpeek */

	Object peek(Object key);

	Object peek(Object key, boolean wait) throws InterruptedException;

	Object peek(Object key, int waitMills) throws InterruptedException, TimeoutException;

	/* ユーティリティ群 */

	int size();

	int size(Object key);

	boolean isEmpty();

	boolean isEmpty(Object key);

	void clear();

	void clear(Object key);

	void setAcceptanceThreshold(Object key);

	boolean isThreadSafe();

	/**
	 * Returns a PriorityQueue, so the result is usable through this same interface.
	 */
	PriorityQueue cloneEmpty();
}
