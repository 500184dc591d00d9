/*
 * Stores elements in an array of singly linked chains, picking the chain from the equality
 * strategy's hash. There is no ordering, and duplicates are kept as separate entries because add
 * never compares elements. prepend and append both go through add, which first grows the table
 * when the count has passed the threshold. rehash rebuilds every chain by walking the store with
 * its own iterator. Itr walks buckets in index order and each chain from head to tail, and it
 * shares _modCount with the store so that adds and rehashes made outside it are detected.
 */
package ahc.collection.store;

import ahc.collection.Iterator;
import ahc.collection.equality.EqualityStrategy;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 *
 * <p>Hash implementation of Store</p>
 * <p>sorted : No</p>
 * <p>indexed : No</p>
 * <p>keep_order : No</p>
 * <p>modifiable : Yes</p>
 */
public class HashStore extends AbstractStore
{
    // _buckets は単項リスト
    private Entry[] _buckets;
    /**
     * Fraction of the bucket count allowed to fill before the table grows; fixed for the store's
     * life and reused by rehash and compactSize to recompute _threshold.
     */
    private final double _loadFactor;

    /**
     * Largest size add tolerates without growing; recomputed on every rehash as the bucket count
     * times _loadFactor, truncated.
     */
    private int _threshold;

    /**
     * Number of entries, duplicates included; add raises it and Itr.remove lowers it.
     */
    private int _size = 0;

    /**
     * Raised by add, rehash and iterator remove. Each Itr captures it at construction and throws
     * ConcurrentModificationException when it differs; its own remove keeps it in step.
     */
    private int _modCount = 0;


    public HashStore(EqualityStrategy eqStrat){
        this(eqStrat, 10);
    }

    public HashStore(EqualityStrategy eqStrat, int initialSize){
        this(eqStrat, initialSize, 0.75);
    }

    /**
     * The threshold is truncated to an int: 10 buckets at 0.75 gives 7.5, stored as 7.
     */
    public HashStore(EqualityStrategy eqStrat, int initialSize, double loadFactor){
        super(eqStrat);
        _loadFactor = loadFactor;
        _threshold = (int)(initialSize * loadFactor);
        _buckets = new Entry[initialSize];
    }

    /**
     * <p>preserves_ordering</p>
     */
    public boolean preservesOrdering() {
        return false;
    }

    /**
     * <p>is_sorted</p>
     */
    public boolean isSorted() {
        return false;
    }

    /**
     * <p>prepend</p>
     */
    public void prepend(Object o) {
        add(o);
    }

    /**
     * The new entry goes at the head of its bucket's chain, so of several equal elements first()
     * finds the newest. Growth is checked before the bucket index is taken, because a rehash
     * changes the bucket count and so the index.
     */
    private void add(Object o){
        ensureCapacity();
        int indBucket = getBucket(o);
        _buckets[indBucket] = new Entry(o, _buckets[indBucket]);
        _size ++;
        _modCount ++;
    }

    /**
     * <p>append</p>
     */
    public void append(Object o) {
        add(o);
    }

    /**
     * <p>size</p>
     */
    public int size() {
        return _size;
    }

    /**
     * <p>clear</p>
     */
    public void clear() {
        // Keeps the current bucket count rather than shrinking, and _threshold stays as it was.
        _buckets = new Entry[_buckets.length];
        _size = 0;
    }

    /**
     * <p>before</p>
     */
    public Iterator before() {
        // Starts before the first bucket with no current entry, so hasCurrent is false until next
        // is called.
        return new Itr();
    }

    /**
     * <p>begin</p>
     */
    public Iterator begin() {
        // Moved once onto the first element; on an empty store that single next puts it past the
        // end, so hasCurrent is false.
        Iterator result = new Itr();
        result.next();
        return result;
    }

    /**
     * <p>end</p>
     */
    public Iterator end() {
        throw new UnsupportedOperationException();
    }

    /**
     * <p>after</p>
     */
    public Iterator after() {
        throw new UnsupportedOperationException();
    }

    public Iterator iter(int index) {
        throw new UnsupportedOperationException();
    }

    private int getBucket(Object o, int numBuckets){
        // Clearing the sign bit keeps the index non-negative for negative hashes: a hash of -7
        // becomes 2147483641, which with 10 buckets gives bucket 1.
        return ((_eqStrat.hashCode(o) & Integer.MAX_VALUE) % numBuckets);
    }

    private int getBucket(Object o){
        return getBucket(o, _buckets.length);
    }

    /**
     * <p>first</p>
     */
    public Iterator first(Object o) {
        // Only the one bucket is scanned. The result is an iterator placed on the first equal
        // entry in chain order, or null when none matches.
        int indBucket = getBucket(o);
        for(Entry e = _buckets[indBucket]; e != null; e = e._next){
            if(_eqStrat.equals(e._element, o)){
                return new Itr(indBucket, e);
            }
        }
        return null;
    }

    public void compactSize() {
        // Sizes the table so the current count just fits under the load factor: 6 elements at 0.75
        // gives 8 plus 1, so 9 buckets and a threshold of 6.
        rehash((int)(size() / _loadFactor) + 1);
    }

    private void ensureCapacity(){
        // Checked before inserting, so growth happens on the add that finds the size already above
        // threshold. With 10 buckets and threshold 7, the ninth add sees size 8 and grows to 21
        // buckets with threshold 15.
        if(_size > _threshold){
            rehash(_buckets.length*2 + 1);
        }
    }

    public void rehash() {
        // Rebuilds at the same bucket count, recomputing _threshold.
        rehash(_buckets.length);
    }

    public void rehash(int numBuckets){
        // Raised before before() is called, so the walking iterator captures the new count and its
        // own checks pass, while any other open iterator now fails.
        _modCount ++;

        Entry[] newBuckets = new Entry[numBuckets];
        // 各要素をイテレートしていって privateでダイレクトにつなぐ
        Iterator iter = before();
        while(iter.hasNext()){
            iter.next();
            int indBucket = getBucket(iter.current(), numBuckets);
            // Entries are prepended, so each rebuilt chain holds its elements in reverse order of
            // the walk; the old table stays intact until the swap below.
            newBuckets[indBucket] = new Entry(iter.current(), newBuckets[indBucket]);
        }
        _threshold = (int)(numBuckets * _loadFactor);
        _buckets = newBuckets;
    }

    /**
     * <p>clone_empty</p>
     */
    public Store cloneEmpty() {
        // Starts again at 10 buckets but keeps the equality strategy and load factor.
        return new HashStore(_eqStrat, 10, _loadFactor);
    }



    /**
     * Chain node; _next is null at the tail.
     */
    private static class Entry {
        Object _element;
        Entry _next;

        public Entry(Object element, Entry next){
            _element = element;
            _next = next;
        }
    }

    /**
     * The position is a bucket index plus an entry in that bucket's chain. A null entry means
     * before that bucket's head, and _isAfter marks that next ran past the last bucket.
     */
    private class Itr implements Iterator{
        /**
         * Captured when the iterator is built, then compared with the store's count by current,
         * next and remove.
         */
        private int _expectedModCount = _modCount;
        private int _indBucket = 0;
        private Entry _curEntry = null;
        private boolean _isAfter = false;

        public Itr(){
        }

        private Itr(int indBucket, Entry curEntry){
            _indBucket = indBucket;
            _curEntry = curEntry;
        }

        public void add(Object o) {
            throw new UnsupportedOperationException();
        }


        public boolean hasCurrent() {
            return ((_curEntry != null) && (! _isAfter));
        }

        public Object current() {
            checkRange();
            checkCoModification();
            return _curEntry._element;
        }

        public int currentIndex() {
            throw new UnsupportedOperationException();
        }

        public boolean replace(Object o) {
            throw new UnsupportedOperationException();
        }

        public void set(Object o) {
            replace(o);
        }

        /**
         * Looks ahead without moving or checking for modification. It is true if the current chain
         * continues, or else if a later bucket is non-empty; when no entry is current, the current
         * bucket counts as well.
         */
        public boolean hasNext() {
            int baseInd = _indBucket;
            if(_curEntry != null){
                if(_curEntry._next != null){
                    return true;
                } else {
                    baseInd ++;
                }
            }

            for(int ind = baseInd; ind < _buckets.length; ind ++){
                if(_buckets[ind] != null){
                    return true;
                }
            }
            return false;
        }

        public Object next() {
            checkCoModification();
            if(_curEntry != null){
                if(_curEntry._next != null){
                    _curEntry = _curEntry._next;
                    return _curEntry._element;
                } else {
                    // At a chain's tail, the scan below starts at the following bucket.
                    _indBucket ++;
                    _curEntry = null;
                }
            }

            for(int ind = _indBucket; ind < _buckets.length; ind ++){
                if(_buckets[ind] != null){
                    _indBucket = ind;
                    _curEntry = _buckets[ind];
                    return _curEntry._element;
                }
            }

            // Returns null rather than throwing once the buckets are used up; hasCurrent is false
            // from then on.
            _isAfter = true;
            return null;
        }

        public Object next(int n) {
            // Advances n times and reads the element there: n = 0 returns the current element, and
            // overshooting the end makes current() throw NoSuchElementException.
            for(int i = 0; i < n; i ++){
                next();
            }
            return current();
        }

        public int nextIndex() {
            throw new UnsupportedOperationException();
        }

        public boolean hasPrevious() {
            throw new UnsupportedOperationException();
        }

        public Object previous() {
            throw new UnsupportedOperationException();
        }

        public Object previous(int n) {
            throw new UnsupportedOperationException();
        }

        public int previousIndex() {
            throw new UnsupportedOperationException();
        }

        public void remove() {
            checkRange();
            checkCoModification();

            // Finds the predecessor by walking from the chain's head, since entries link forward
            // only.
            Entry prev = _buckets[_indBucket];
            if(prev == _curEntry){
                _buckets[_indBucket] = _curEntry._next;
                prev = null;
            } else {
                while(prev._next != _curEntry){
                    prev = prev._next;
                }
                prev._next = _curEntry._next;
            }

            _size --;
            _modCount ++;
            // Re-synced so this iterator keeps working after its own removal, while other
            // iterators see the change.
            _expectedModCount = _modCount;

            // Stays before the following entry, on its predecessor in the chain or before the
            // bucket's first entry, so that next() goes on with it.
            _curEntry = prev;
        }

        private void checkRange(){
            if(! hasCurrent()){
               throw new NoSuchElementException();
            }
        }

        private void checkCoModification(){
            if(_expectedModCount != _modCount){
                throw new ConcurrentModificationException();
            }
        }
    }
}
