package ahc.collection;

import ahc.collection.equality.EqualityStrategy;
import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 * Erweiterung von java.util.Map um AHC-spezifische Methoden.
 */

public interface Map
  extends java.util.Map, ReallyCloneable, Serializable
{

  EqualityStrategy getValueEqualityStrategy(); 

  /**
   * Keys are unique and come back as a Set; values may repeat and come back as a plain Collection.
   */
  Set keys();

  Collection vals();

  Set entries();

  Map cloneEmpty();

  Map immutableView();
  /* eine unveraenderbare Sicht (read only) */

  /**
   * fuegt alle paarweise Kombination von keys und values ein.
   */
  void putAll(java.util.List keys, java.util.List vals);

  /** 
   * Fuegt alle nebeneinander stehenden keys und vals ein. D.h. das i-te
   * Element im Feld keys wird unter dem i-ten Element im Feld vals
   * eingefuegt.
   */
  void putAll(Object[] keys, Object[] vals);
}
