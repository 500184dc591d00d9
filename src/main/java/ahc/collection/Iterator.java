package ahc.collection;

import java.util.ListIterator;

/**
   Diese Schnittstelle definiert einen <I>bidirektionalen</I> Iterator.
*/

public interface Iterator
    extends ForwardIterator, ListIterator
{

  /**
    Den Iterator um <I>n</I> Schritte zur&uuml;ckbewegen.
  */
  Object previous(int n);

}
