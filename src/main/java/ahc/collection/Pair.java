package ahc.collection;

import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 * A pair which can be used as domain type and implements
 * the necessary stuff like equals, cloning and serialization.
 */
 
public class Pair implements ReallyCloneable, Serializable
{
  private Object _first;
  private Object _second;

  /*====================================================================*\
	Ctors
  \*--------------------------------------------------------------------*/

  public Pair()
  {
  }

  public Pair(Object first, Object second)
  {
	_first = first;
	_second = second;
  }

  /*====================================================================*\
	Accessors
  \*--------------------------------------------------------------------*/

  public Object getFirst()
  {
	return _first;
  }

  /**
   * Setters change hashCode, so a Pair must not be modified while it is used as a map key.
   */
  public void setFirst(Object first)
  {
	_first = first;
  }

  public Object getSecond()
  {
	return _second;
  }

  public void setSecond(Object second)
  {
	_second = second;
  }

  /*====================================================================*\
	Object overrides
  \*--------------------------------------------------------------------*/

  public String toString()
  {
	return "Pair [" + _first + ", " + _second + "]";
  }

  public boolean equals(final Object o)
  {
	if (this == o) {
	  return true;
	}
	if (!(o instanceof Pair)) {
	  return false;
	}

	final Pair pair = (Pair)o;

	// Null-safe comparison: two nulls count as equal, while a null and a non-null never do.
	if (_first != null ? !_first.equals(pair._first) : pair._first != null) {
	  return false;
	}
	if (_second != null ? !_second.equals(pair._second) : pair._second != null) {
	  return false;
	}

	return true;
  }

  public int hashCode()
  {
	int result;
	result = (_first != null ? _first.hashCode() : 0);
	result = 29 * result + (_second != null ? _second.hashCode() : 0);
	return result;
  }

  /*====================================================================*\
	ReallyCloneable interface
  \*--------------------------------------------------------------------*/

  public Object clone()
  {
	try {
	  // Shallow copy: the clone refers to the same two objects.
	  return super.clone();
	}
	catch (CloneNotSupportedException e) {
	  throw new InternalError("Should not be thrown: " + e);
	}
  }
}
