/*
 * Extends java.util.List with this package's Collection operations, iterator-returning lookups,
 * and empty-clone and read-only view factories.
 */
package ahc.collection;

public interface List extends Collection, java.util.List
{

  boolean prepend( Object elem );

  boolean append( Object elem );

  Iterator first( Object elem );

  Iterator after();

  Iterator end();

  Iterator iter( int n );

  int firstIndexOf(Object elem);

  Iterator last( Object elem );

  List cloneEmptyList();
  
  List immutableListView();
}
