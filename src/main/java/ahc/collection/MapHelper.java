package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.access.GenericAccessStrategy;
import ahc.collection.equality.EqualityStrategy;
import ahc.collection.equality.EqualsEqualityStrategy;
import ahc.collection.equality.IdentityEqualityStrategy;
import ahc.collection.store.ArrayStore;
import ahc.collection.store.DlinkedStore;
import ahc.collection.store.HashStore;
import ahc.collection.store.Store;

import java.util.Comparator;

/**
 * Map構造関連のファクトリー・コレクション。 <br/>
 * <br/>
 * Map， MultiMap等の構造を直接これを使って用意することはせず， 概ねこのコレクションに静的に定義されているファクトリーメソッドにより用意する。
 */
public class MapHelper {
	/** 等値性戦略：オブジェクトの内容による等しさ */
	public static final EqualityStrategy EQ_EQUALS = new EqualsEqualityStrategy();

	/** 等値性戦略：オブジェクトの参照の等しさ */
	public static final EqualityStrategy EQ_IDENTITY = new IdentityEqualityStrategy();

	/** アクセス戦略：ユニークなキーによるアクセス */
	public static final AccessStrategy ACCESS_UNIQUE = GenericAccessStrategy.create(null, true);

	/** アクセス戦略：キーによるアクセスにより複数のエントリーがある場合 */
	public static final AccessStrategy ACCESS_MULTIPLE = GenericAccessStrategy.create(null, false);

	/**
	 * スレッド安全なマップを生成する。
	 * 
	 * @param inner
	 *            マップ
	 * @return スレッド安全なマップ
	 */
	public static Map synchronizedMap(Map inner) {
		// A null map yields null instead of a wrapper, so callers must check the result before
		// use.
		if (inner == null)
			return null;

		// Only a non-null map reaches the wrapper, which takes the given map as its inner map.
		return SynchronizedMap.create(inner);
	}

	/**
	 * Mapを生成する。
	 */
	public static Map createMap() {
		// The default Map is hash-based, with EQ_EQUALS key equality and unique-key access.
		return createHashMap();
	}

	/**
	 * 指定された値を持った新しいMapを生成する。
	 * 
	 * @param initValues
	 *            初期値
	 */
	public static Map createMap(java.util.Map initValues) {
		// The map is built empty first and then filled from initValues.
		return initialize(createHashMap(), initValues);
	}

	/**
	 * Used by every factory that takes initial values. It returns the same instance it was given,
	 * so the factories can return its result directly.
	 */
	private static Map initialize(Map result, java.util.Map initValues) {
		// Entries go in through this map's own putAll, so its equality and access strategies apply
		// to the initial values as well.
		result.putAll(initValues);
		return result;
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 */
	public static Map createArrayMap() {
		// Array maps default to EQ_EQUALS and ACCESS_UNIQUE, like the hash default.
		return createArrayMap(EQ_EQUALS, ACCESS_UNIQUE);
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param initValues
	 *            初期値
	 */
	public static Map createArrayMap(java.util.Map initValues) {
		return initialize(createArrayMap(), initValues);
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createArrayMap(int initialCapacity) {
		return createArrayMap(EQ_EQUALS, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static Map createArrayMap(EqualityStrategy strat) {
		return createArrayMap(strat, ACCESS_UNIQUE);
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createArrayMap(EqualityStrategy strat, int initialCapacity) {
		return createArrayMap(strat, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 */
	public static Map createArrayMap(Comparator comp) {
		// The comparator is wrapped in EntryKeyComparator before it goes to the access strategy.
		// The unique flag stays true and key equality stays EQ_EQUALS.
		return createArrayMap(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true));
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createArrayMap(Comparator comp, int initialCapacity) {
		// This is the same wrapping as the one-argument comparator overload, with an initial
		// capacity passed to the ArrayStore.
		return createArrayMap(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true),
				initialCapacity);
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static Map createArrayMap(AccessStrategy strat) {
		return createArrayMap(EQ_EQUALS, strat);
	}

	/**
	 * 配列を用いたMapを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createArrayMap(AccessStrategy strat, int initialCapacity) {
		return createArrayMap(EQ_EQUALS, strat, initialCapacity);
	}

	/**
	 * 配列を用いたMapを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param astrat
	 *            アクセス戦略
	 */
	public static Map createArrayMap(EqualityStrategy strat, AccessStrategy astrat) {
		// All array overloads without a capacity end here, and all with a capacity end in the next
		// method.
		return createMap(new ArrayStore(strat), astrat);
	}

	/**
	 * 配列を用いたMapを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param astrat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createArrayMap(EqualityStrategy strat, AccessStrategy astrat, int initialCapacity) {
		return createMap(new ArrayStore(strat, initialCapacity), astrat);
	}

	/**
	 * 順序あるMapを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 */
	public static Map createDlinkedMap() {
		return createDlinkedMap(EQ_EQUALS, ACCESS_UNIQUE);
	}

	/**
	 * 順序あるMapを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。 <br/>
	 * アクセスはすべてUnique-Key戦略で実行される。
	 * 
	 * @param initValues
	 *            初期値
	 */
	public static Map createDlinkedMap(java.util.Map initValues) {
		// Unlike createDlinkedMap(), the defaults are spelled out here rather than delegated to
		// the no-argument overload.
		return initialize(createDlinkedMap(EQ_EQUALS, ACCESS_UNIQUE), initValues);
	}

	/**
	 * 順序あるMapを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static Map createDlinkedMap(EqualityStrategy strat) {
		return createDlinkedMap(strat, ACCESS_UNIQUE);
	}

	/**
	 * 順序あるMapを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。 <br/>
	 * アクセスはすべてUnique-Key戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 */
	public static Map createDlinkedMap(Comparator comp) {
		// The comparator is wrapped in EntryKeyComparator with the unique flag true, as in the
		// array variant.
		return createDlinkedMap(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true));
	}

	/**
	 * 順序あるMapを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static Map createDlinkedMap(AccessStrategy strat) {
		return createDlinkedMap(EQ_EQUALS, strat);
	}

	/**
	 * 順序あるMapを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 */
	public static Map createDlinkedMap(EqualityStrategy eqStrat, AccessStrategy accessStrat) {
		return createMap(new DlinkedStore(eqStrat), accessStrat);
	}

	/**
	 * Hashを用いたMapを生成する。
	 */
	public static Map createHashMap() {
		// This is also what createMap() returns, so changing it changes the general default.
		return createHashMap(EQ_EQUALS);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param initValues
	 *            初期値
	 */
	public static Map createHashMap(java.util.Map initValues) {
		return initialize(createHashMap(EQ_EQUALS), initValues);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createHashMap(int initialCapacity) {
		return createHashMap(EQ_EQUALS, initialCapacity);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static Map createHashMap(int initialCapacity, double alpha) {
		return createHashMap(EQ_EQUALS, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static Map createHashMap(EqualityStrategy strat) {
		return createHashMap(strat, ACCESS_UNIQUE);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createHashMap(EqualityStrategy strat, int initialCapacity) {
		return createHashMap(strat, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static Map createHashMap(EqualityStrategy strat, int initialCapacity, double alpha) {
		return createHashMap(strat, ACCESS_UNIQUE, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static Map createHashMap(AccessStrategy strat) {
		return createHashMap(EQ_EQUALS, strat);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createHashMap(AccessStrategy strat, int initialCapacity) {
		return createHashMap(EQ_EQUALS, strat, initialCapacity);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static Map createHashMap(AccessStrategy strat, int initialCapacity, double alpha) {
		return createHashMap(EQ_EQUALS, strat, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 */
	public static Map createHashMap(EqualityStrategy eqStrat, AccessStrategy accessStrat) {
		// All hash overloads without a capacity or alpha end here.
		return createMap(new HashStore(eqStrat), accessStrat);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static Map createHashMap(EqualityStrategy eqStrat, AccessStrategy accessStrat, int initialCapacity) {
		return createMap(new HashStore(eqStrat, initialCapacity), accessStrat);
	}

	/**
	 * Hashを用いたMapを生成する。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static Map createHashMap(EqualityStrategy eqStrat, AccessStrategy accessStrat, int initialCapacity, double alpha) {
		// initialCapacity and alpha go to HashStore unchanged, and no range check is made here.
		return createMap(new HashStore(eqStrat, initialCapacity, alpha), accessStrat);
	}

	/**
	 * マップを生成する。
	 * 
	 * @param store
	 *            格納方式
	 * @param strat
	 *            アクセス戦略
	 */
	public static Map createMap(Store store, AccessStrategy strat) {
		// Every factory above ends here. No value equality strategy is given, unlike the
		// three-argument overload.
		return new GenericMap(store, strat);
	}

	/**
	 * This is the only factory that sets a value equality strategy, and no other method here calls
	 * it.
	 */
	public static Map createMap(Store store, AccessStrategy strat, EqualityStrategy vEquality) {
		return new GenericMap(store, strat, vEquality);
	}
}
