package ahc.collection;

/**
 * マルチセット。 <br/>
 * <br/>
 * セットとしても動作，同じ要素を複数持つことができる。
 */
public interface MultiSet extends Set {
	/**
	 * 指定された要素の個数を取得する。
	 * 
	 * @param object
	 *            要素
	 */
	int getCount(Object object);

	/**
	 * マルチセットからオブジェクトを1つ削除する。
	 * 
	 * @return true: オブジェクトが存在したため削除された, false: 該当オブジェクトをセットが含まなかった
	 */
	boolean removeSingle(Object object);

	/**
	 * 指定したMultiSetを結合する。
	 * 
	 * @param anotherSet
	 *            マルチセット
	 */
	void addAll(MultiSet anotherSet);

	/**
	 * 指定した MultiSet と等価な要素について可能な限り削除する。 （等価な要素が存在しない場合，自身は変化しない）
	 * 
	 * @param anotherSet
	 *            マルチセット
	 */
	void removeAll(MultiSet anotherSet);

	/**
	 * 指定したコレクション内の要素について，自身に含まれていれば 1 つのみ削除する。
	 */
	boolean removeAllSingle(java.util.Collection c);

	/**
	 * 同じ性質・ポリシーを持った空のマルチセットを生成する。
	 */
	MultiSet cloneEmptyMultiSet();
}
