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
 * MultiMap構造関連のファクトリー・コレクション。 <br/>
 * <br/>
 * マルチマップの構造を直接これを使って用意することはせず， このコレクションに静的に定義されているファクトリーメソッドによりMapを用意する。
 */
public class MultiMapHelper {
	/** 等値性戦略：オブジェクトの内容による等しさ */
	public static final EqualityStrategy EQ_EQUALS = new EqualsEqualityStrategy();
	/**
	 * Reference equality. This is a separate instance from the one in MapHelper.
	 */
	public static final EqualityStrategy EQ_IDENTITY = new IdentityEqualityStrategy();

	/**
	 * This is private, unlike MapHelper.ACCESS_UNIQUE. Every default here uses unique-key access
	 * for the inner map; multiple values per key come from the GenericMultiMap wrapper, not from
	 * the access strategy.
	 */
	private static final AccessStrategy ACCESS_UNIQUE = GenericAccessStrategy.create(null, true);

	/**
	 * マルチマップを生成する。
	 */
	public static MultiMap createMultiMap() {
		// The default multimap is hash-based with EQ_EQUALS.
		return createHashMultiMap();
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 */
	public static MultiMap createArrayMultiMap() {
		return createArrayMultiMap(EQ_EQUALS, ACCESS_UNIQUE);
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createArrayMultiMap(int initialCapacity) {
		return createArrayMultiMap(EQ_EQUALS, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static MultiMap createArrayMultiMap(EqualityStrategy strat) {
		return createArrayMultiMap(strat, ACCESS_UNIQUE);
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createArrayMultiMap(EqualityStrategy strat, int initialCapacity) {
		return createArrayMultiMap(strat, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 */
	public static MultiMap createArrayMultiMap(Comparator comp) {
		// The comparator is wrapped in EntryKeyComparator, the unique flag stays true, and
		// equality stays EQ_EQUALS.
		return createArrayMultiMap(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true));
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createArrayMultiMap(Comparator comp, int initialCapacity) {
		return createArrayMultiMap(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true),
				initialCapacity);
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static MultiMap createArrayMultiMap(AccessStrategy strat) {
		return createArrayMultiMap(EQ_EQUALS, strat);
	}

	/**
	 * 配列を用いたマルチマップを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createArrayMultiMap(AccessStrategy strat, int initialCapacity) {
		return createArrayMultiMap(EQ_EQUALS, strat, initialCapacity);
	}

	/**
	 * 配列を用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param astrat
	 *            アクセス戦略
	 */
	public static MultiMap createArrayMultiMap(EqualityStrategy strat, AccessStrategy astrat) {
		// All array overloads without a capacity end here.
		return createMultiMap(new ArrayStore(strat), astrat);
	}

	/**
	 * 配列を用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param astrat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createArrayMultiMap(EqualityStrategy strat, AccessStrategy astrat, int initialCapacity) {
		// initialCapacity goes to ArrayStore unchanged.
		return createMultiMap(new ArrayStore(strat, initialCapacity), astrat);
	}

	/**
	 * 順序あるマルチマップを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。 <br/>
	 * アクセスはすべてUnique-Key戦略で実行される。
	 */
	public static MultiMap createDlinkedMultiMap() {
		return createDlinkedMultiMap(EQ_EQUALS, ACCESS_UNIQUE);
	}

	/**
	 * 順序あるマルチマップを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static MultiMap createDlinkedMultiMap(EqualityStrategy strat) {
		return createDlinkedMultiMap(strat, ACCESS_UNIQUE);
	}

	/**
	 * 順序あるマルチマップを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。 <br/>
	 * アクセスはすべてUnique-Key戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 */
	public static MultiMap createDlinkedMultiMap(Comparator comp) {
		return createDlinkedMultiMap(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true));
	}

	/**
	 * 順序あるマルチマップを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static MultiMap createDlinkedMultiMap(AccessStrategy strat) {
		return createDlinkedMultiMap(EQ_EQUALS, strat);
	}

	/**
	 * 順序あるマルチマップを生成する。 <br/>
	 * <br/>
	 * このMapはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 */
	public static MultiMap createDlinkedMultiMap(EqualityStrategy eqStrat, AccessStrategy accessStrat) {
		// This is the only Dlinked entry point that builds a store. There is no Dlinked overload
		// with a capacity.
		return createMultiMap(new DlinkedStore(eqStrat), accessStrat);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 */
	public static MultiMap createHashMultiMap() {
		return createHashMultiMap(EQ_EQUALS);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createHashMultiMap(int initialCapacity) {
		return createHashMultiMap(EQ_EQUALS, initialCapacity);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static MultiMap createHashMultiMap(int initialCapacity, double alpha) {
		return createHashMultiMap(EQ_EQUALS, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static MultiMap createHashMultiMap(EqualityStrategy strat) {
		return createHashMultiMap(strat, ACCESS_UNIQUE);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createHashMultiMap(EqualityStrategy strat, int initialCapacity) {
		return createHashMultiMap(strat, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static MultiMap createHashMultiMap(EqualityStrategy strat, int initialCapacity, double alpha) {
		return createHashMultiMap(strat, ACCESS_UNIQUE, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static MultiMap createHashMultiMap(AccessStrategy strat) {
		return createHashMultiMap(EQ_EQUALS, strat);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createHashMultiMap(AccessStrategy strat, int initialCapacity) {
		return createHashMultiMap(EQ_EQUALS, strat, initialCapacity);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static MultiMap createHashMultiMap(AccessStrategy strat, int initialCapacity, double alpha) {
		return createHashMultiMap(EQ_EQUALS, strat, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 */
	public static MultiMap createHashMultiMap(EqualityStrategy eqStrat, AccessStrategy accessStrat) {
		return createMultiMap(new HashStore(eqStrat), accessStrat);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiMap createHashMultiMap(EqualityStrategy eqStrat, AccessStrategy accessStrat, int initialCapacity) {
		return createMultiMap(new HashStore(eqStrat, initialCapacity), accessStrat);
	}

	/**
	 * Hashを用いたマルチマップを生成する。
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
	public static MultiMap createHashMultiMap(EqualityStrategy eqStrat, AccessStrategy accessStrat, int initialCapacity,
			double alpha) {
		// initialCapacity and alpha go to HashStore without a range check.
		return createMultiMap(new HashStore(eqStrat, initialCapacity, alpha), accessStrat);
	}

	/**
	 * This is private. Callers with their own Store must build the Map themselves and use the
	 * public overload below.
	 */
	private static MultiMap createMultiMap(Store store, AccessStrategy strat) {
		// The store and access strategy form an inner GenericMap, which is then wrapped.
		return createMultiMap(new GenericMap(store, strat));
	}

	/**
	 * This wraps any Map, including one from MapHelper. The given map becomes the backing
	 * structure, so its equality and access strategies decide key matching.
	 */
	public static MultiMap createMultiMap(Map map) {
		return new GenericMultiMap(map);
	}
}
