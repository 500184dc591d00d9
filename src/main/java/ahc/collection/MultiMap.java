package ahc.collection;

/**
 * マルチマップ。 <br/>
 * <br/>
 * Mapとしても動作，同じキーに複数の値を持つことができる。
 */
public interface MultiMap extends Map {
	/**
	 * 指定されたキーのエントリー個数を取得する。
	 * 
	 * @param key
	 *            キー
	 */
	int getCount(Object key);

	/**
	 * 指定されたキーのすべてのエントリー値を取得する。
	 * 
	 * @param key
	 *            キー
	 */
	List getAll(Object key);

	/**
	 * 指定された(key, value)を持つエントリーを削除する。
	 * 
	 * @param key
	 *            キー
	 * @param value
	 *            バリュー
	 */
	boolean remove(Object key, Object value);

	/**
	 * 他のマルチマップの内容を追加する。
	 * 
	 * @param mm
	 *            マルチマップ
	 */
	void putAll(MultiMap mm);

	/**
	 * 同じ性質・ポリシーを持った空のマルチマップを生成する。
	 */
	MultiMap cloneEmptyMultiMap();
}
