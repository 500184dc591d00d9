package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.access.GenericAccessStrategy;
import ahc.collection.access.TransparentAccessStrategy;
import ahc.collection.equality.EqualityStrategy;
import ahc.collection.equality.EqualsEqualityStrategy;
import ahc.collection.equality.IdentityEqualityStrategy;
import ahc.collection.store.ArrayStore;
import ahc.collection.store.DlinkedStore;
import ahc.collection.store.Store;

import java.util.Comparator;

public class ListHelper
{


  /**
   * These statics must stay above EMPTY: static fields initialize in textual order, and EMPTY
   * calls createArrayList, which reads them.
   */
  public static final EqualityStrategy EQ_EQUALS = 
    new EqualsEqualityStrategy();
  public static final EqualityStrategy EQ_IDENTITY =
    new IdentityEqualityStrategy();


  public static final AccessStrategy ACCESS_TRANSPARENT =
      TransparentAccessStrategy.INSTANCE;


  public static List synchronizedList(List list) {
    return SynchronizedList.create(list);
  }

  /**
   * A read-only view of a fresh empty array list, shared by all callers.
   */
  public static final List EMPTY = createList().immutableListView();

  /**
   * The default list is array-backed, uses equals equality and transparent access.
   */
  public static List createList() { return createArrayList(); }

    public static List createList(java.util.Collection initValues) { return initialize(createArrayList(), initValues); }

  public static List createList(Object[] initValues) { return initialize(createArrayList(), initValues); }

  /**
   * The collection is passed straight to addAll, unlike the array form, which treats null as no
   * values.
   */
  private static List initialize(List list, java.util.Collection initValues) {
    list.addAll(initValues);
    return list;
  }

  private static List initialize(List list, Object[] initValues) {
    if (initValues!=null) {
	for (int i = 0; i < initValues.length; i++)
	    list.add(initValues[i]);
    }
    return list;
  }

  public static List createArrayList() {
    return createArrayList(EQ_EQUALS,ACCESS_TRANSPARENT);
  }

  public static List createArrayList(java.util.Collection initValues) { return  initialize(createArrayList(EQ_EQUALS,ACCESS_TRANSPARENT), initValues); }

  public static List createArrayList(Object[] initValues) { return  initialize(createArrayList(EQ_EQUALS,ACCESS_TRANSPARENT), initValues); }

  public static List createArrayList(int initialSize) {
    return createArrayList(EQ_EQUALS,ACCESS_TRANSPARENT,initialSize);
  }


  /**
      erzeugt ArrayListe, die automatisch sortiert wird; doppelte
      Elemente sind erlaubt.
   */
  public static List createArrayList(Comparator comp) 
  {
    return createArrayList(comp, false);
  }

  /**
      erzeugt ArrayListe, die automatisch sortiert wird; doppelte
      Elemente sind erlaubt.
   */
  public static List createArrayList(Comparator comp, int initialSize) 
  {
    return createArrayList(comp, false, initialSize);
  }

  /**
      erzeugt ArrayListe, die automatisch sortiert wird.
      @param noDuplicates falls <TT>true</TT>, wird verhindert,
      daß mehrere Elemente mit demselben Schlüssel in der Liste landen
   */
  public static List createArrayList(Comparator comp, boolean noDuplicates) 
  {
    return createArrayList(EQ_EQUALS, GenericAccessStrategy.create(comp, noDuplicates));
  }

  /**
      erzeugt ArrayListe, die automatisch sortiert wird.
      @param noDuplicates falls <TT>true</TT>, wird verhindert,
      daß mehrere Elemente mit demselben Schlüssel in der Liste landen
   */
  public static List createArrayList(Comparator comp, boolean noDuplicates, int initialSize) 
  {
    return createArrayList(EQ_EQUALS, GenericAccessStrategy.create(comp, noDuplicates), initialSize);
  }

  public static List createArrayList(EqualityStrategy eqStrat,
                                     AccessStrategy accessStrat)
  {
    return createList(new ArrayStore(eqStrat), accessStrat);
  }

  public static List createArrayList(EqualityStrategy eqStrat,
                                     AccessStrategy accessStrat,
				     int initialSize)
  {
    return createList(new ArrayStore(eqStrat,initialSize), accessStrat);
  }

  public static List createDlinkedList() {
    return createDlinkedList(EQ_EQUALS, ACCESS_TRANSPARENT);
  }

  public static List createDlinkedList(java.util.Collection initValues) { return  initialize(createDlinkedList(EQ_EQUALS,ACCESS_TRANSPARENT), initValues); }

  public static List createDlinkedList(Object[] initValues) { return  initialize(createDlinkedList(EQ_EQUALS,ACCESS_TRANSPARENT), initValues); }

  /**
      erzeugt DlinkedListe, die automatisch sortiert wird; doppelte
      Elemente sind erlaubt.
   */
  public static List createDlinkedList(Comparator comp)
  {
    return createDlinkedList(comp, false);
  }

  /**
      erzeugt DlinkedListe, die automatisch sortiert wird.
      @param noDuplicates falls <TT>true</TT>, wird verhindert,
      daß mehrere Elemente mit demselben Schlüssel in der Liste landen
   */
  public static List createDlinkedList(Comparator comp, boolean noDuplicates)
  {
    return createDlinkedList(EQ_EQUALS, GenericAccessStrategy.create(comp, noDuplicates));
  }

  public static List createDlinkedList(EqualityStrategy eqStrat,
                                       AccessStrategy accessStrat)
  {
    return createList(new DlinkedStore(eqStrat), accessStrat);
  }

  /**
   * All factories end here; the store and strategy given are handed to GenericCollection as they
   * are.
   */
  public static List createList(Store storage,
                                    AccessStrategy strategy)
  {
    return new GenericCollection(storage, strategy);
  }
}
