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
 * MultiSet構造関連のファクトリー・コレクション。 <br/>
 * <br/>
 * マルチセットの構造を直接これを使って用意することはせず， このコレクションに静的に定義されているファクトリーメソッドでマルチセットを用意する。
 */
public class MultiSetHelper {
	/** 等値性戦略：オブジェクトの内容による等しさ */
	public static final EqualityStrategy EQ_EQUALS = new EqualsEqualityStrategy();
	/**
	 * Reference equality. This is a separate instance from the ones in the other helpers.
	 */
	public static final EqualityStrategy EQ_IDENTITY = new IdentityEqualityStrategy();

	/**
	 * This is private. The defaults give the inner map unique-key access; element counts are kept
	 * by the GenericMultiSet wrapper.
	 */
	private static final AccessStrategy ACCESS_UNIQUE = GenericAccessStrategy.create(null, true);

	/**
	 * マルチセットを生成する。
	 */
	public static MultiSet createMultiSet() {
		// The default multiset is hash-based with EQ_EQUALS.
		return createHashMultiSet();
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 */
	public static MultiSet createArrayMultiSet() {
		return createArrayMultiSet(EQ_EQUALS, ACCESS_UNIQUE);
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createArrayMultiSet(int initialCapacity) {
		return createArrayMultiSet(EQ_EQUALS, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static MultiSet createArrayMultiSet(EqualityStrategy strat) {
		return createArrayMultiSet(strat, ACCESS_UNIQUE);
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createArrayMultiSet(EqualityStrategy strat, int initialCapacity) {
		return createArrayMultiSet(strat, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 */
	public static MultiSet createArrayMultiSet(Comparator comp) {
		// The comparator is wrapped in EntryKeyComparator, the unique flag stays true, and
		// equality stays EQ_EQUALS.
		return createArrayMultiSet(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true));
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてUniqueKey戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createArrayMultiSet(Comparator comp, int initialCapacity) {
		return createArrayMultiSet(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true),
				initialCapacity);
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static MultiSet createArrayMultiSet(AccessStrategy strat) {
		return createArrayMultiSet(EQ_EQUALS, strat);
	}

	/**
	 * 配列を用いたマルチセットを生成する。 <br/>
	 * <br/>
	 * アクセスはすべてkey.equals()で実行される。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createArrayMultiSet(AccessStrategy strat, int initialCapacity) {
		return createArrayMultiSet(EQ_EQUALS, strat, initialCapacity);
	}

	/**
	 * 配列を用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param astrat
	 *            アクセス戦略
	 */
	public static MultiSet createArrayMultiSet(EqualityStrategy strat, AccessStrategy astrat) {
		// All array overloads without a capacity end here.
		return createMultiSet(new ArrayStore(strat), astrat);
	}

	/**
	 * 配列を用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param astrat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createArrayMultiSet(EqualityStrategy strat, AccessStrategy astrat, int initialCapacity) {
		return createMultiSet(new ArrayStore(strat, initialCapacity), astrat);
	}

	/**
	 * 順序あるマルチセットを生成する。 <br/>
	 * <br/>
	 * このマルチセットはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。 <br/>
	 * アクセスはすべてUnique-Key戦略で実行される。
	 */
	public static MultiSet createDlinkedMultiSet() {
		return createDlinkedMultiSet(EQ_EQUALS, ACCESS_UNIQUE);
	}

	/**
	 * 順序あるマルチセットを生成する。 <br/>
	 * <br/>
	 * このマルチセットはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static MultiSet createDlinkedMultiSet(EqualityStrategy strat) {
		return createDlinkedMultiSet(strat, ACCESS_UNIQUE);
	}

	/**
	 * 順序あるマルチセットを生成する。 <br/>
	 * <br/>
	 * このマルチセットはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。 <br/>
	 * アクセスはすべてUnique-Key戦略で実行される。
	 * 
	 * @param comp
	 *            キー用比較器
	 */
	public static MultiSet createDlinkedMultiSet(Comparator comp) {
		return createDlinkedMultiSet(EQ_EQUALS, GenericAccessStrategy.create(new EntryKeyComparator(comp), true));
	}

	/**
	 * 順序あるマルチセットを生成する。 <br/>
	 * <br/>
	 * このマルチセットはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static MultiSet createDlinkedMultiSet(AccessStrategy strat) {
		return createDlinkedMultiSet(EQ_EQUALS, strat);
	}

	/**
	 * 順序あるマルチセットを生成する。 <br/>
	 * <br/>
	 * このマルチセットはDoublyLinkedListによりを持っており， イテレータにより順序を保ったアクセスが可能となっている。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 */
	public static MultiSet createDlinkedMultiSet(EqualityStrategy eqStrat, AccessStrategy accessStrat) {
		// This is the only Dlinked entry point that builds a store. There is no Dlinked overload
		// with a capacity.
		return createMultiSet(new DlinkedStore(eqStrat), accessStrat);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 */
	public static MultiSet createHashMultiSet() {
		return createHashMultiSet(EQ_EQUALS);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createHashMultiSet(int initialCapacity) {
		return createHashMultiSet(EQ_EQUALS, initialCapacity);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static MultiSet createHashMultiSet(int initialCapacity, double alpha) {
		return createHashMultiSet(EQ_EQUALS, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 */
	public static MultiSet createHashMultiSet(EqualityStrategy strat) {
		return createHashMultiSet(strat, ACCESS_UNIQUE);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createHashMultiSet(EqualityStrategy strat, int initialCapacity) {
		return createHashMultiSet(strat, ACCESS_UNIQUE, initialCapacity);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            等値性戦略
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static MultiSet createHashMultiSet(EqualityStrategy strat, int initialCapacity, double alpha) {
		return createHashMultiSet(strat, ACCESS_UNIQUE, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 */
	public static MultiSet createHashMultiSet(AccessStrategy strat) {
		return createHashMultiSet(EQ_EQUALS, strat);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createHashMultiSet(AccessStrategy strat, int initialCapacity) {
		return createHashMultiSet(EQ_EQUALS, strat, initialCapacity);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param strat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 * @param alpha
	 *            負荷係数
	 */
	public static MultiSet createHashMultiSet(AccessStrategy strat, int initialCapacity, double alpha) {
		return createHashMultiSet(EQ_EQUALS, strat, initialCapacity, alpha);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 */
	public static MultiSet createHashMultiSet(EqualityStrategy eqStrat, AccessStrategy accessStrat) {
		return createMultiSet(new HashStore(eqStrat), accessStrat);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
	 * 
	 * @param eqStrat
	 *            等値性戦略
	 * @param accessStrat
	 *            アクセス戦略
	 * @param initialCapacity
	 *            初期要素数
	 */
	public static MultiSet createHashMultiSet(EqualityStrategy eqStrat, AccessStrategy accessStrat, int initialCapacity) {
		return createMultiSet(new HashStore(eqStrat, initialCapacity), accessStrat);
	}

	/**
	 * Hashを用いたマルチセットを生成する。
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
	public static MultiSet createHashMultiSet(EqualityStrategy eqStrat, AccessStrategy accessStrat, int initialCapacity,
			double alpha) {
		// initialCapacity and alpha go to HashStore without a range check.
		return createMultiSet(new HashStore(eqStrat, initialCapacity, alpha), accessStrat);
	}

	/**
	 * This is public, unlike the matching private method in MultiMapHelper, so a caller may supply
	 * any Store.
	 */
	public static MultiSet createMultiSet(Store store, AccessStrategy strat) {
		return createMultiSet(new GenericMap(store, strat));
	}

	/**
	 * The given map becomes the backing structure of the multiset, and its strategies decide
	 * element matching.
	 */
	public static MultiSet createMultiSet(Map map) {
		return new GenericMultiSet(map);
	}
}
