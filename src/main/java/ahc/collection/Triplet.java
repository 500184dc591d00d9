/*
 * Holds three object references and gives them value semantics. Two triplets are equal when their
 * components are pairwise equal, with null matching only null, and hashCode combines the three
 * component hashes in order. TripleKeyCache builds one per lookup as its map key. Changing a
 * component of a stored key through a setter changes its hash and equality, so the entry can no
 * longer be found with an equal triplet.
 */
package ahc.collection;

import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 * A triplet which can be used as domain type and implements
 * the necessary stuff like equals, cloning and serialization.
 */
 
public class Triplet implements ReallyCloneable, Serializable
{
  private Object _first;
  private Object _second;
  private Object _third;

  /*====================================================================*\
	Ctors
  \*--------------------------------------------------------------------*/

  public Triplet()
  {
  }

  public Triplet(Object first, Object second, Object third)
  {
	_first = first;
	_second = second;
	_third = third;
  }

  /*====================================================================*\
	Accessors
  \*--------------------------------------------------------------------*/

  public Object getFirst()
  {
	return _first;
  }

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

  public Object getThird()
  {
	return _third;
  }

  public void setThird(Object third)
  {
	_third = third;
  }

  /*====================================================================*\
	Object overrides
  \*--------------------------------------------------------------------*/

  public String toString()
  {
	return "Triplet [" + _first + ", " + _second + ", " + _third + "]";
  }

  public boolean equals(final Object o)
  {
	if (this == o) {
	  return true;
	}
	if (!(o instanceof Triplet)) {
	  return false;
	}

	final Triplet triplet = (Triplet)o;

	if (_first != null ? !_first.equals(triplet._first) : triplet._first != null) {
	  return false;
	}
	if (_second != null ? !_second.equals(triplet._second) : triplet._second != null) {
	  return false;
	}
	if (_third != null ? !_third.equals(triplet._third) : triplet._third != null) {
	  return false;
	}

	return true;
  }


  public int hashCode()
  {
	int result;
	// A null component counts as 0. For component hashes 1, 2 and 3 the result is (1 * 29 + 2) *
	// 29 + 3 = 902, while (3, 2, 1) gives 2582, so the order of the components matters.
	result = (_first != null ? _first.hashCode() : 0);
	result = 29 * result + (_second != null ? _second.hashCode() : 0);
	result = 29 * result + (_third != null ? _third.hashCode() : 0);
	return result;
  }

  /*====================================================================*\
	ReallyCloneable interface
  \*--------------------------------------------------------------------*/

  public Object clone()
  {
	try {
	  // Object.clone copies the three references, so the copy shares its component objects with
	  // this triplet.
	  return super.clone();
	}
	catch (CloneNotSupportedException e) {
	  throw new InternalError("Should not be thrown: " + e);
	}
  }
}
